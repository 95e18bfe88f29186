/*
 * Kinds of node that the contacts XML tree can contain.
 */
package com.beldaren.cmcccontacts.Data;

public enum TXmlNodeType {
	TNodeRoot, //根节点
	TNodeDepartment,//部门
	TNodePerson,//人员
	TNodeInfoItem,//字段容器
	TNodeOlist,
	TNodeCompany
}

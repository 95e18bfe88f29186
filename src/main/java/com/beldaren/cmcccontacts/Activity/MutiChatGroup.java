/*
 * Holds one expandable-list group: a header MutiChatItem plus a raw list of children. getChild
 * casts each child to MutiChatItem, and childCount gives the list size that the adapter's
 * getChildrenCount returns.
 */
package com.beldaren.cmcccontacts.Activity;

import java.util.List;

/**
 * 可扩展列表的分组类
 */
public final class MutiChatGroup {
	private MutiChatItem header;	// 标头
	private List children;			// 子

	final  MutiChatActivity activity;
	
	/** 构造函数，初始化 */
	public MutiChatGroup(MutiChatActivity activity, MutiChatItem header, List children) {
		this.activity = activity;	// 所属的多人聊天页面
		
		this.header = header;		// 组群的组头
		this.children = children;	// 组群的子项
	}

    /** 计算子项的数目 */
	public int childCount() {
		return children.size();
	}

	public MutiChatItem getChild(int location) {
		return (MutiChatItem) children.get(location);
	}
	public MutiChatItem getHeader() {
		return header;
	}
}

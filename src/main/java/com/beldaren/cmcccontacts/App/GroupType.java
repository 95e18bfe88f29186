/*
 * Kinds of contact group; TGroupBase is the root group.
 */
package com.beldaren.cmcccontacts.App;

public enum GroupType {
    TGroupBase, // 根分组
    TGroupTel,
    TGroupOther,
}

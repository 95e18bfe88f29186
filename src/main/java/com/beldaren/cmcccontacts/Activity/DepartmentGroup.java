/*
 * Pairs a header ContactItem2 with its child rows for the expandable adapter. getChild casts each
 * element, so the list must hold only ContactItem2, and getChildCount needs a non-null list.
 */
package com.beldaren.cmcccontacts.Activity;

import java.util.List;

//定义 一个 可以显示 组名、子名 的组项
public final class DepartmentGroup {

	private ContactItem2 header;
	private List children;
	final MutiPhoneActivity activity;

	public DepartmentGroup(MutiPhoneActivity mutiphoneactivity,
			ContactItem2 header1, List list) {
		super();
		this.activity = mutiphoneactivity;
		header = header1;
		children = list;
	}

	public final int getChildCount() {
		return children.size();
	}

	public final ContactItem2 getChild(int i) {
		return (ContactItem2) children.get(i);
	}

	public final ContactItem2 getHeader() {
		return header;
	}

}

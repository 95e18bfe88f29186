/*
 * Orders group records by ascending status only; equal statuses compare as 0, so a stable sort
 * such as Collections.sort keeps their order, which gives GroupListAdapter one header per status
 * run.
 */
package com.beldaren.cmcccontacts.Activity;

import java.util.Comparator;

final class GroupSortComparator implements Comparator{

	GroupSortComparator(LCGroupListUI activity){
		this.owner = activity;
	}
	final LCGroupListUI owner;
	public int compare(Object lhs, Object rhs) {
		com.beldaren.cmcccontacts.Bean.MessageRecord lhsGroup = (com.beldaren.cmcccontacts.Bean.MessageRecord)lhs;
		com.beldaren.cmcccontacts.Bean.MessageRecord rhsGroup = (com.beldaren.cmcccontacts.Bean.MessageRecord)rhs;
		if(lhsGroup.getStatus() > rhsGroup.getStatus()){
			return 1;
		}else if(lhsGroup.getStatus() < rhsGroup.getStatus()){
			return -1;
		}
		return 0;
		
	}

}

/*
 * Orders MessageBase objects by ascending time, so a sort with it puts the oldest message first
 * and equal times compare as 0. Arguments that are not MessageBase objects make the cast throw.
 */
package com.beldaren.cmcccontacts.export;

import com.beldaren.cmcccontacts.Bean.MessageBase;

import java.util.Comparator;

final class MessageComparator implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		MessageBase aMessage = (MessageBase) a;
		MessageBase bMessage = (MessageBase) b;
		if (aMessage.getTime() > bMessage.getTime()) {
			return 1;
		} else if (aMessage.getTime() < bMessage.getTime()) {
			return -1;
		}
		return 0;
	}
}

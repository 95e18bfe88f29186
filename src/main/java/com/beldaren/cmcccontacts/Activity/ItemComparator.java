/*
 * Orders MessageBase items by ascending getTime for LCCompanyNewsActivity. It returns -1, 0 or 1
 * from comparisons rather than a subtraction, so large time gaps cannot overflow an int.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Bean.MessageBase;

import java.util.Comparator;

final class ItemComparator implements Comparator {
    final LCCompanyNewsActivity activity;

    private ItemComparator(LCCompanyNewsActivity lcCompanyNewsActivity) {
        activity = lcCompanyNewsActivity;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
		MessageBase q1 = (MessageBase) obj;
		MessageBase q2 = (MessageBase) obj1;
		// e.g. times 5 and 9 give -1, times 9 and 5 give 1, and equal times give 0.
		return q1.getTime() <= q2.getTime() ? ((int) (q1.getTime() >= q2.getTime() ? 0 : -1)) : 1;
	}

    ItemComparator(LCCompanyNewsActivity lcCompanyNewsActivity, byte byte0) {
        this(lcCompanyNewsActivity);
    }
}

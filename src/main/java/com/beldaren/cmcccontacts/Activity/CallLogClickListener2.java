/*
 * Places a phone call to the number of a call-log entry when that entry is selected, using the
 * navigation activity as the calling context.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Adapter.CallLogSelectListener;
import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class CallLogClickListener2
    implements CallLogSelectListener
{

    /**
     * Hands the entry's number straight to PhoneUtils.call, with no check here on whether the
     * number is null or empty.
     */
    @Override
    public final void onCallLogSelected(CallLogBean calllogbean)
    {
        PhoneUtils.call(activity, calllogbean.getNumber());
    }

    CallLogClickListener2(LCNavActivity lcnavactivity)
    {
        activity = lcnavactivity;
    }

    final LCNavActivity activity;
}

/*
 * Call log selection callback that dials the selected entry's number through PhoneUtils.call, with
 * the dial activity as the context.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Adapter.CallLogSelectListener;
import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class CallLogItemClickListener2 implements CallLogSelectListener {
    final LCDialUI activity;

    CallLogItemClickListener2(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final void onCallLogSelected(CallLogBean callLogBean) {
        // The number is passed on exactly as the bean holds it.
        PhoneUtils.call(activity, callLogBean.getNumber());
    }
}

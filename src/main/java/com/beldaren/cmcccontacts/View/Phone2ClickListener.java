/*
 * Click handler that passes the value of one map entry, read as a string, to PhoneUtils.call
 * together with the owning ServiceManagerPopwindow's context.
 */
package com.beldaren.cmcccontacts.View;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

import java.util.Map;

final class Phone2ClickListener implements View.OnClickListener {
    final ServiceManagerPopwindow popwindow;
    private final Map.Entry entry;

    Phone2ClickListener(ServiceManagerPopwindow popwindow, Map.Entry entry) {
        this.popwindow = popwindow;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view)
    {
        PhoneUtils.call(popwindow.context, (String)entry.getValue());
    }

}

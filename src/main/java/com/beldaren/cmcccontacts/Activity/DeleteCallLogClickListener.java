/*
 * Deletes call log entries matching the value given at construction, reports how many went, and
 * closes the details screen unless the delete signalled an error.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class DeleteCallLogClickListener implements View.OnClickListener {
    final LCCallLogDetails details;
    private final String name;

    DeleteCallLogClickListener(LCCallLogDetails details, String name) {
        this.details=details;
        this.name=name;
    }

    public final void onClick(View v) {
        String name = this.name;

        int deleteCount = PhoneUtils.deleteCallLogByNumber(details, name);
        // Only -1 is treated as an error; a count of 0 still shows a toast and closes the screen.
        if (deleteCount != -1) {
            Toast.makeText(details, "\u5220\u9664"+name+"\u7684"+deleteCount+"\u6761\u8bb0\u5f55", Toast.LENGTH_SHORT).show();
            // 无记录则直接返回
            details.finish();
        } else {
            Toast.makeText(details, "\u5220\u9664\u6570\u636e\u65f6\u53d1\u751f\u9519\u8bef", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed on both outcomes.
        details.dismissDialog();
    }
}

/*
 * Long-press handler for call log rows. It reads the CallLogBean tagged on the row's name view and
 * opens an action list dialog, storing it in the activity's dialog field so the menu handlers can
 * close it with dismissDialog. A row whose name is blank gets a six-item menu handled by
 * CallLogMenuListener, which includes add contact. A named row gets a five-item menu handled by
 * UnknownCallLogMenuListener.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class CallLogLongClickListener implements AdapterView.OnItemLongClickListener {
    final LCDialUI activity;

    /**
     * call log 的长按监听
     * */
    CallLogLongClickListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        // The bean comes from the view tag, not from the adapter position, so the row layout must
        // tag its name view with a CallLogBean.
        CallLogBean log = (CallLogBean) view.findViewById(R.id.call_log_name).getTag();
        String name = ((CallLogBean) log).getName();
        if (ChatTextUtils.isBlank(name)) {
            activity.dialog = DialogUtils.createListDialog(
                    activity,
                    "未知号码",
                    new String[]{"删除", "呼叫" + ((CallLogBean) log).getNumber(), "呼叫前编辑号码", "发送短信", "添加联系人", "复制号码"},
                    new CallLogMenuListener(this, position, (CallLogBean) log),
                    activity.screenWidth
            );
            // Returning true consumes the long press, so no normal item click fires as well.
            return true;
        }
        activity.dialog = DialogUtils.createListDialog(
                activity,
                name,
                new String[]{"删除", "呼叫" + ((CallLogBean) log).getNumber(), "呼叫前编辑号码", "发送短信", "复制号码"},
                new UnknownCallLogMenuListener(this, position, (CallLogBean) log),
                activity.screenWidth
        );
        return true;
    }
}

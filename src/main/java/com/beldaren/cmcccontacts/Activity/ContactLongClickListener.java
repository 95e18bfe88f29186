/*
 * Long-press handler for contact rows. It reads the TPerson tagged on the row's photo view and,
 * when one is present, opens a five-item action dialog titled with the contact's name, with taps
 * handled by ContactMenuListener.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class ContactLongClickListener implements AdapterView.OnItemLongClickListener {
    final LCDialUI activity;

    /**
     * 联系人长点击监听
     * */
    ContactLongClickListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        TPerson item = (TPerson) view.findViewById(R.id.call_info_photo).getTag();
        boolean z;
        // A row without a TPerson tag returns false, so the long press is not consumed and no
        // dialog opens.
        if (item == null) {
            z = false;
        } else {
            // The dialog is stored on the activity so that ContactMenuListener can close it
            // through dismissDialog.
            activity.dialog = DialogUtils.createListDialog(
                    activity,
                    item.name(),
                    new String[]{
                            "呼叫" + item.getDefaultPhoneNumber(),
                            "呼叫前编辑号码",
                            "发送短信",
                            "查看详细",
                            "复制号码"
                    },
                    new ContactMenuListener(this, item),
                    activity.screenWidth
            );
            z = true;
        }
        return z;
    }
}

/*
 * Handles taps in the dial screen's three-item popup, in the same order as PopupMenuAdapter2:
 * group SMS, V-net invite and phone meeting. The popup is dismissed first. Index 0 then opens the
 * SMS recipient selection screen for a result. Indices 1 and 2 first check the stored login flag
 * and show a login dialog instead when it is not set.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class DialPopupItemListener implements AdapterView.OnItemClickListener {
    final LCDialUI activity;

    /**
     * 拨号弹出菜单
     * */
    DialPopupItemListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        activity.popupWindow.dismiss();
        switch (position) {
            case 0:
                intent.putExtra("title", "短信群发");
                int i = 4000;
                // Up to 4000 recipients can be picked, and the result comes back with request code
                // 4.
                intent.putExtra("maxSelectedNumber", i);
                intent.putExtra("rootCandidates", ContactGroups.collectHandles(true));
                intent.putExtra("select_mode", 1);
                intent.putExtra("type", 0);
                intent.setClass(activity, LCSuperSMSNewUI.class);
                activity.startActivityForResult(intent, 4);
                return;

            case 1:
                // Any value other than exactly loginok counts as not logged in.
                if (!Settings.getSetting("CheckLoginParams").equals("loginok")) {
                    DialogUtils.showLoginDialog(activity, activity.screenWidth);
                    return;
                }
                Intent intent2 = new Intent(activity.getApplicationContext(), LCVnetInvite.class);
                activity.startActivity(intent2);
                return;

            case 2:
                if (!Settings.getSetting("CheckLoginParams").equals("loginok")) {
                    DialogUtils.showLoginDialog(activity, activity.screenWidth);
                    return;
                }
                // Reuses the empty intent created at the top, now pointed at the meeting history
                // screen.
                intent.setClass(activity, LCMeetinghistoryrestoreUI.class);
                activity.startActivity(intent);
                return;

            default:
                return;

        }
    }
}

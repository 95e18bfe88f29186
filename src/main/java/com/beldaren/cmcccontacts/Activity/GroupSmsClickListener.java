/*
 * Opens the group SMS picker rooted at the user's own department, capped at 30 selected
 * recipients, and waits for its result under request code 200.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.App.AppDataManager;

final class GroupSmsClickListener implements View.OnClickListener {
    final LCBrowserUI activity;

    GroupSmsClickListener(LCBrowserUI activity) {
        this.activity=activity;
    }

    public final void onClick(View v) {
        // The root child's name is resolved to a department whose handle becomes the only root
        // candidate.
        final String channelID = AppDataManager.getUserRootChild().name();
        Intent i_SuperSms = new Intent();
        i_SuperSms.putExtra("title", "\u77ed\u4fe1\u7fa4\u53d1");
        i_SuperSms.putExtra("maxSelectedNumber", 30);
        i_SuperSms.putExtra(
                "rootCandidates",
                new int[] { AppDataManager
                .getSubDepartByName(channelID)
                .getHandle() });
        i_SuperSms.putExtra("select_mode", 1);
        i_SuperSms.putExtra("type", 101);
        i_SuperSms.setClass(activity, LCSuperSMSNewUI.class);
        activity.startActivityForResult(i_SuperSms, 200);
    }
}

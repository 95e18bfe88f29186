/*
 * Opens LCRecSmsCategoryUI from LCSuperSmsGroupSendUI with request code 13. Unlike
 * GroupTagClickListener, it passes no tag extra.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class SuperSmsGroupCategoryClickListener
        implements View.OnClickListener
{
    public final void onClick(View arg0)
    {
        Intent intent = new Intent();
        intent.setClass(activity, LCRecSmsCategoryUI.class);
        activity.startActivityForResult(intent, 13);
    }

    SuperSmsGroupCategoryClickListener(
            LCSuperSmsGroupSendUI superSmsGroupSendNewUI)
    {
        activity = superSmsGroupSendNewUI;
    }

    final LCSuperSmsGroupSendUI activity;
}

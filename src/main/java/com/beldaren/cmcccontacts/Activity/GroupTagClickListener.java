/*
 * Opens LCRecSmsCategoryUI for a result with request code 13 and passes the clicked view's tag as
 * the "tag" extra.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class GroupTagClickListener
        implements View.OnClickListener
{

    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity, LCRecSmsCategoryUI.class);

        String content = (Integer) v.getTag() + "   1";
        // The view's tag must be an Integer, or this cast throws a ClassCastException.
        intent.putExtra("tag", (Integer) v.getTag());
        activity.startActivityForResult(intent, 13);
    }

    GroupTagClickListener(
            LCSuperSmsGroupSendNewUI superSmsGroupSendNewUI)
    {
        activity = superSmsGroupSendNewUI;
    }

    final LCSuperSmsGroupSendNewUI activity;
}

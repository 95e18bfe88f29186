/*
 * Returns the chosen group record to the caller of the selection activity, marked with selectTab 1
 * and result code -1 (RESULT_OK), and then finishes the activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageRecord;

final class GroupSelectListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        // PersonSelectListener uses selectTab 0, so the caller can tell a group pick from a person
        // pick by this extra.
        intent.putExtra("selectTab", 1);
        intent.putExtra("selectGroup", group);
        activity.setResult(-1, intent);
        activity.finish();
    }

    GroupSelectListener(LCPersonOrCircleSelectActivity lcpersonorcircleselectactivity, MessageRecord messagerecord)
    {
        activity = lcpersonorcircleselectactivity;
        group = messagerecord;
    }

    final LCPersonOrCircleSelectActivity activity;
    private final MessageRecord group;
}

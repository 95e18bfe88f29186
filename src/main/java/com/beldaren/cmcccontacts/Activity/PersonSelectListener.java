/*
 * Returns the chosen person to the caller of the selection activity, marked with selectTab 0 and
 * result code -1 (RESULT_OK), and then finishes the activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TPerson;

final class PersonSelectListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        // selectTab 0 marks a person pick, while GroupSelectListener uses 1 for a group pick.
        intent.putExtra("selectTab", 0);
        intent.putExtra("select_person", person);
        activity.setResult(-1, intent);
        activity.finish();
    }

    PersonSelectListener(LCPersonOrCircleSelectActivity lcpersonorcircleselectactivity, TPerson tperson)
    {
        activity = lcpersonorcircleselectactivity;
        person = tperson;
    }

    final LCPersonOrCircleSelectActivity activity;
    private final TPerson person;
}

/*
 * Long-pressing a selected-person chip removes that person from selectedPersons, then redraws the
 * chips and the list, so the row's add button shows again. The view tag must be the TPerson.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class SuperSmsRemoveLongClickListener
        implements View.OnLongClickListener
{
    public final boolean onLongClick(View v)
    {
        activity.selectedPersons.remove(v.getTag());
        activity.refreshSelected();
        activity.listAdapter.notifyDataSetChanged();
        return true;
    }

    SuperSmsRemoveLongClickListener(LCSuperSMSNewUI superSMSNewUI)
    {
        activity = superSMSNewUI;
    }

    final LCSuperSMSNewUI activity;
}

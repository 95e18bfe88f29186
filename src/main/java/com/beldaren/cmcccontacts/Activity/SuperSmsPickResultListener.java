/*
 * Returns one chosen person to the caller. The TPerson goes in the select_person extra, selectTab
 * is set to 0, and the activity finishes with RESULT_OK. Passing a TPerson to putExtra compiles
 * only because TPerson is Serializable or Parcelable.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TPerson;

final class SuperSmsPickResultListener
        implements View.OnClickListener
{

    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.putExtra("select_person", person);
        intent.putExtra("selectTab", 0);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    SuperSmsPickResultListener(LCSuperSMSNewUI superSMSNewUI,
            TPerson person)
    {
        this.activity = superSMSNewUI;
        this.person = person;
    }

    final LCSuperSMSNewUI activity;

    private final TPerson person;
}

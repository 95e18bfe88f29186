/*
 * Runs when the user confirms selecting a whole department. Persons are added one at a time with
 * trySelectPerson until one is refused. For up to 300 persons this runs on the UI thread, then the
 * selection view is refreshed and the dialog is dismissed. Larger departments show a
 * non-cancelable progress dialog and hand the same loop to SelectPersonsLoadRunnable on a new
 * thread.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.ArrayList;

final class SelectDepartmentConfirmListener
        implements View.OnClickListener
{
    public final void onClick(View v)
    {
        ArrayList<TPerson> persons = department.getPersons();
        if (persons.size() <= 300)
        {
            for (TPerson p : persons)
            {
                boolean result = parent.adapter.activity.trySelectPerson(p);
                // A refused person stops the loop, and persons added before it stay selected.
                if (!result)
                {
                    break;
                }
            }

            parent.adapter.activity.refreshSelected();
            parent.adapter.activity.tipDialog.dismiss();
        }
        else
        {
            // Large departments are selected on a worker thread
            parent.adapter.activity.tipDialog.dismiss();
            parent.adapter.activity.progressDialog.setMessage("正在加载数据...");
            parent.adapter.activity.progressDialog.startAnimation();
            parent.adapter.activity.progressDialog.setCancelable(false);
            parent.adapter.activity.progressDialog.show();

            new Thread(new SelectPersonsLoadRunnable(this, persons)).start();
        }
    }

    SelectDepartmentConfirmListener(
            ContactItemAddClickListener parent, TDepartment department)
    {
        this.parent = parent;
        this.department = department;
    }

    final ContactItemAddClickListener parent;
    private final TDepartment department;
}

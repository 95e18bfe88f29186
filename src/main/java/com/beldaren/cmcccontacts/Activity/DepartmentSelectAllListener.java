package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;

/**
 * Selects the department's persons in order and stops at the first one selectPerson refuses.
 * Persons already added remain selected.
 */
final class DepartmentSelectAllListener
        implements View.OnClickListener
{
    public final void onClick(View v)
    {
        // Stop at the first person that cannot be selected
        for (TPerson person : department.getPersons())
        {
            boolean r = parent.owner.activity.selectPerson(person);
            if (!r)
            {
                break;
            }
        }
        parent.owner.activity.confirmDialog.dismiss();
    }

    DepartmentSelectAllListener(PersonClickListener cgroupHolder,
            TDepartment fenzu)
    {
        parent = cgroupHolder;
        department = fenzu;
    }

    final PersonClickListener parent;
    private final TDepartment department;
}

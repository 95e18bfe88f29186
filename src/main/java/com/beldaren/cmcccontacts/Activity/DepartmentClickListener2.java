/*
 * Opens DepartInfoActivity for the department whose list position is stored in the clicked view's
 * tag. The department is handed over through the static DepartInfoActivity.currentDepartment field
 * rather than the intent, so that field is set before startActivity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;

final class DepartmentClickListener2
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity, DepartInfoActivity.class);
        // The tag must be an Integer and the item at that position a TDepartment; otherwise the
        // casts throw.
        int j = ((Integer)view.getTag()).intValue();
        DepartInfoActivity.currentDepartment = (TDepartment)adapter.items.get(j);
        adapter.activity.startActivity(intent);
    }

    DepartmentClickListener2(ContactListAdapter2 contactlistadapter2)
    {
        adapter = contactlistadapter2;
    }

    final ContactListAdapter2 adapter;
}

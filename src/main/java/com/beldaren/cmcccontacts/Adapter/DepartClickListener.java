/*
 * Click listener that opens the department detail screen for the one department captured at
 * construction, using the owning ContactAdapter's context to start the activity.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.DepartInfoActivity;
import com.beldaren.cmcccontacts.Data.TDepartment;

/**
 *  打开部门详情界面监听器 
 */
final class DepartClickListener implements View.OnClickListener
{
    final ContactAdapter adapter;
    private final TDepartment department;

    DepartClickListener(ContactAdapter adapter, TDepartment department)
    {
        this.adapter = adapter;
        this.department = department;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent(adapter.context, DepartInfoActivity.class);
        // The department is handed over through a static field, not the intent, so it must be set
        // before startActivity is called.
        DepartInfoActivity.currentDepartment = department;
        adapter.context.startActivity(intent);
    }
}

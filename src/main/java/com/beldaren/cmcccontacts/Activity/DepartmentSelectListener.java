/*
 * Runs when the user confirms selecting a whole department. A department of up to 300 people is
 * selected on the UI thread, then the selection strip is refreshed and the dialog closed. A larger
 * one closes the dialog, shows a progress dialog that cannot be cancelled, and hands the list to
 * AddPersonsRunnable on a new thread, which reports back through the activity's handler.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.ArrayList;

final class DepartmentSelectListener implements View.OnClickListener {
    final PersonRowClickListener owner;

    private final TDepartment department;

    DepartmentSelectListener(PersonRowClickListener owner, TDepartment dept) {
        this.owner = owner;
        this.department = dept;
    }

    @Override
    public final void onClick(View v) {
        ArrayList persons = this.department.getPersons();
        // At the threshold, a department of 300 takes this synchronous path and one of 301 takes
        // the background path.
        if (persons.size() <= 300) {
            ArrayList al = persons;
            for (TPerson person : (ArrayList<TPerson>) al) {
                // When trySelect returns false the loop stops, so every member after the first
                // rejected one stays unselected.
                if (!this.owner.owner.activity.trySelect(person)) {
                    break;
                }
            }
            // 刷新下面空间的显示
            this.owner.owner.activity.refreshSelected();

            // 整个部门选择
            this.owner.owner.activity.confirmDialog.dismiss();
        } else {
            this.owner.owner.activity.confirmDialog.dismiss();
            // 显示进度
            this.owner.owner.activity.progressDialog.setMessage("正在加载数据...");
            this.owner.owner.activity.progressDialog.startAnimation();
            // The dialog is not cancelable, so the user cannot dismiss it while the worker thread
            // is still adding people.
            this.owner.owner.activity.progressDialog.setCancelable(false);
            this.owner.owner.activity.progressDialog.show();
            // 人数较多时在后台线程中选择
            new Thread(new AddPersonsRunnable(this, persons)).start();
        }
    }
}

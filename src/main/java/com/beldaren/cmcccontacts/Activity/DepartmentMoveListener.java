/*
 * Keeps LCCompanyOrderActivity's subDepartments list in step with a drag reorder by removing the
 * entry at the old position and inserting it at the destination, e.g. moving 0 to 2 in A, B, C
 * gives B, C, A.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Data.TDepartment;

final class DepartmentMoveListener implements
        com.beldaren.cmcccontacts.View.OnScrollPositionListener {
    final LCCompanyOrderActivity activity;

    DepartmentMoveListener(LCCompanyOrderActivity lcCompanyOrderActivity) {
        activity = lcCompanyOrderActivity;
    }

    @Override
	public final void onPageScrolledTo(int position, int destPosition) {
		TDepartment department = (TDepartment) activity.subDepartments.remove(position);
		activity.subDepartments.add(destPosition, department);
	}
}

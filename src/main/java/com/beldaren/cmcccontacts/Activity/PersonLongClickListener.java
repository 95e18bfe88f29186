/*
 * On a long press, removes a person from the selection, using the pressed view's tag as the person
 * to remove. It then refreshes the selection strip and the person list.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class PersonLongClickListener implements View.OnLongClickListener {
    private final LCACTShareSelectPersonUI activity;

    PersonLongClickListener(LCACTShareSelectPersonUI activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // 移除这个人员
        this.activity.selectedPersons.remove(v.getTag());
        // 刷新下面空间的显示
        this.activity.refreshSelected();
        // 刷新人员列表
        this.activity.personAdapter.notifyDataSetChanged();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

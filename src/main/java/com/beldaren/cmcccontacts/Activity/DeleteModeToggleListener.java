/*
 * In edit mode it flips the member grid's delete mode and redraws the grid, so each member's
 * delete badge appears or disappears and the toggle cell's label switches. Outside edit mode it
 * only shows a toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

final class DeleteModeToggleListener implements View.OnClickListener {
    DeleteModeToggleListener(MemberGridAdapter memberGridAdapter) {
        super();
        this.adapter = memberGridAdapter;
    }

    @Override
    public final void onClick(View view) {
        boolean z = false;
        if (this.adapter.editMode) {
            MemberGridAdapter gridAdapter = this.adapter;
            if (!this.adapter.deleteMode) {
                z = true;
            }
            gridAdapter.deleteMode = z;
            this.adapter.notifyDataSetChanged();
            return;
        }
        Toast.makeText(this.adapter.owner, "请在编辑模式下进行操作！", Toast.LENGTH_SHORT).show();
    }
    
    final MemberGridAdapter adapter;

}

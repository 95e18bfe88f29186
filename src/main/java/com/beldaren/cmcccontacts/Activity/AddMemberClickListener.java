/*
 * Handles a tap on the member grid's "add" cell by passing it to the adapter's PersonCallback
 * through onEmpty().
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.PersonCallback;

final class AddMemberClickListener implements View.OnClickListener {
    AddMemberClickListener(MemberGridAdapter memberGridAdapter, int i) {
        super();
        this.adapter = memberGridAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // editMode is read when the tap happens, so toggling it after the cell was bound still
        // takes effect. Outside edit mode a toast asks the user to switch to edit mode.
        if (this.adapter.editMode) {
            if (this.adapter.memberListener != null) {
                PersonCallback callback = this.adapter.memberListener;
                int i = this.position;
                callback.onEmpty();
            }
            return;
        }
        Toast.makeText(this.adapter.owner, "请在编辑模式下进行操作！", Toast.LENGTH_SHORT).show();
    }

    private final int position;
    
    final MemberGridAdapter adapter;
}

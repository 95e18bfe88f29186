/*
 * Click handler that only dismisses the helper's current dialog, leaving the message and list
 * untouched.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final MessageItemHelper adapter;

    DismissClickListener(MessageItemHelper msgHelper) {
        this.adapter = msgHelper;
    }

    @Override
    public final void onClick(View view) {
        adapter.dialog.dismiss();
    }
}

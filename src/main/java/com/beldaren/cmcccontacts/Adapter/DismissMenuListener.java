/*
 * Closes the adapter's shared dialog on click, without acting on any message.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

final class DismissMenuListener
    implements android.view.View.OnClickListener {
    final MessageAdapter adapter;

    DismissMenuListener(MessageAdapter messageadapter) {

        adapter = messageadapter;
    }

    public final void onClick(View view) {
        adapter.dialog.dismiss();
    }
}

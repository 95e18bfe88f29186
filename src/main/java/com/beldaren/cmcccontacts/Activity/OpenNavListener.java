/*
 * Click listener that starts LCNavActivity from the recent contacts screen the adapter holds,
 * using that screen as the intent's context.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开 nav 的监听器
 */
final class OpenNavListener implements View.OnClickListener {
    final RecentContactsAdapter owner;

    OpenNavListener(RecentContactsAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent lCNavActivityLauncher = new Intent(owner.contactsUi, LCNavActivity.class);
        owner.contactsUi.startActivity(lCNavActivityLauncher);
    }
}

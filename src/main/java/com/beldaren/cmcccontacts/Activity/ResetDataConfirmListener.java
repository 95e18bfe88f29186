/*
 * Confirms the data reset: it reloads the initial data and closes the dialog that its owning
 * ResetDataClickListener stored in the fragment.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.AppDataManager;

final class ResetDataConfirmListener implements View.OnClickListener {
    final ResetDataClickListener owner;

    ResetDataConfirmListener(ResetDataClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The reset runs before the dismiss, so the dialog stays open while resetData runs.
        AppDataManager.resetData();
        this.owner.fragment.dialog.dismiss();
    }
}

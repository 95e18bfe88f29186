/*
 * Cancel button of the score-mall exchange confirmation: it dismisses the activity's dialog
 * without starting an exchange.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class ExchangeCancelClickListener implements View.OnClickListener {
    final LCScoreMallActivity activity;

    ExchangeCancelClickListener(LCScoreMallActivity lcscoremallactivity) {
        super();
        activity = lcscoremallactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
    }
}

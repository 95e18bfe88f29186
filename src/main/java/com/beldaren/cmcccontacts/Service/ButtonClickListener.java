/*
 * Click handler that closes the floating call view through the static
 * CallStateOverlay.dismissCallView, whichever view was clicked.
 */
package com.beldaren.cmcccontacts.Service;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final CallStateOverlay overlay;

    ButtonClickListener(CallStateOverlay service) {
        this.overlay = service;
    }

    @Override
    public final void onClick(View view) {
        CallStateOverlay.dismissCallView();
    }
}

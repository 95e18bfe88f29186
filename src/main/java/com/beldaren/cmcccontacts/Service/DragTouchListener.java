/*
 * Lets the user drag the floating call view. Every touch event stores its raw screen position on
 * the overlay. A press also records the window's starting position and the press point, and both
 * moves and the release call updateCallViewPosition with the fields set here.
 */
package com.beldaren.cmcccontacts.Service;

import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {
    final CallStateOverlay overlay;

    DragTouchListener(CallStateOverlay service) {
        this.overlay = service;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates are screen-based, so they stay consistent while the window itself moves.
        this.overlay.callRawX = event.getRawX();
        this.overlay.callRawY = event.getRawY();
        switch (event.getAction()) {
            case 0:
                this.overlay.callWinX = (float) CallStateOverlay.callParams.x;
                this.overlay.callWinY = (float) CallStateOverlay.callParams.y;
                this.overlay.callDownX = this.overlay.callRawX;
                this.overlay.callDownY = this.overlay.callRawY;
                break;
            case 1:
                this.overlay.updateCallViewPosition();
                // After the final reposition, the press point is reset to 0.
                this.overlay.callDownX = 0.0f;
                this.overlay.callDownY = 0.0f;
                break;
            case 2:
                this.overlay.updateCallViewPosition();
                break;
        }
        // Returning true consumes the press, which Android requires before it delivers the
        // following move and release events to this listener.
        return true;
    }
}

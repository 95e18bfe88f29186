/*
 * On touch, asks the touched view's ancestors not to intercept the gesture, so an outer scroll
 * view does not take it over. Returning false leaves the event to the view itself.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.MotionEvent;
import android.view.View;

final class ScrollDisallowTouchListener
        implements View.OnTouchListener
{

    public final boolean onTouch(View v,
            MotionEvent event)
    {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    ScrollDisallowTouchListener(
            LCSuperSmsGroupSendNewUI superSmsGroupSendNewUI)
    {
        activity = superSmsGroupSendNewUI;
    }

    final LCSuperSmsGroupSendNewUI activity;
}

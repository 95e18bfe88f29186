/*
 * Touch listener that, on each touch, inflates an sms_group_list_item layout, finds the parent of
 * its scroll_child view and calls requestDisallowInterceptTouchEvent(false) on it. Returning false
 * leaves the event unconsumed, so the touched view still handles it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.beldaren.cmcccontacts.R;

final class ScrollAllowTouchListener
        implements View.OnTouchListener
{
    public final boolean onTouch(View v,
            MotionEvent event)
    {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(
                R.layout.sms_group_list_item, null);
        layout.findViewById(R.id.scroll_child).getParent()
                .requestDisallowInterceptTouchEvent(false);
        return false;
    }

    ScrollAllowTouchListener(
            LCSuperSmsGroupSendNewUI superSmsGroupSendNewUI)
    {
        activity = superSmsGroupSendNewUI;
    }

    final LCSuperSmsGroupSendNewUI activity;
}

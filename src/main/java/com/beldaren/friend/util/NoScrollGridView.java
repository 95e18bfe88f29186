/*
 * GridView that measures its full content height instead of the height its parent offers.
 */
package com.beldaren.friend.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    // Measure at the largest possible height so all rows are shown without scrolling
    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        // 536870911 equals Integer.MAX_VALUE >> 2; with AT_MOST the grid takes whatever height its
        // rows need, up to that bound.
        super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }
}

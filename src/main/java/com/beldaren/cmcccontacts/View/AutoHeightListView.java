/*
 * Makes a ListView measure itself at the full height of all its rows by replacing the height spec
 * it receives with a very large AT_MOST bound; the width spec is passed through unchanged.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoHeightListView extends ListView
{
    public AutoHeightListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AutoHeightListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AutoHeightListView(Context context)
    {
        super(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
      // Shifting right by two keeps the size inside the bits a MeasureSpec reserves for size,
      // because the top two bits hold the mode.
      int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

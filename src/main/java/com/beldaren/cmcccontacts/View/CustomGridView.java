/*
 * A grid view that measures itself tall enough to show every row instead of scrolling inside
 * itself.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {
  
  public CustomGridView(Context context) {
    super(context);
  }
  
  public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  public CustomGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Let the grid grow to show all its rows.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        MeasureSpec.AT_MOST);
    // Integer.MAX_VALUE >> 2 fits in MeasureSpec's size bits, so this AT_MOST limit lets the grid
    // take its full content height.
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
  
}

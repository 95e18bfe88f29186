/*
 * Adds no behaviour; the constructors only forward to ExpandableListView so the view can be built
 * in code or inflated from XML.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {
  
  public CustomExpandableListView(Context context, AttributeSet attrs,
                                  int defStyle) {
    super(context, attrs, defStyle);
  }
  
  public CustomExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public CustomExpandableListView(Context context) {
    super(context);
  }
  
}

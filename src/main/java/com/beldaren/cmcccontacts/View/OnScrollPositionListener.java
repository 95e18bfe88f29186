/*
 * Callback told which page was scrolled to and its horizontal pixel offset.
 */
package com.beldaren.cmcccontacts.View;

public interface OnScrollPositionListener {

    public void onPageScrolledTo(int position, int xOffsetPixels);

}

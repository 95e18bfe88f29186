/*
 * Single-method callback that receives two int values when a page changes.
 */
package com.beldaren.cmcccontacts.View;

public interface RangeChangeListener
{

    public abstract void onPageChanged(int i, int j);
}

/*
 * Receives the grid's new selectedCount after each image is checked or unchecked.
 */
package com.beldaren.friend.circle;

/**
 * 选中图片数量变化的监听
 */
public abstract interface SelectionListener
{
    public abstract void onSelectionChanged(int count);
}

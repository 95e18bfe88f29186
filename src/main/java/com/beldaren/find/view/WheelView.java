/*
 * Adds listener bookkeeping to TosGallery. When the base class reports a centred item,
 * onCenterItemChanged passes on its position only if it differs from currentItem, then tells each
 * listener in the order added.
 */
package com.beldaren.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the item in the middle is the current item, and WheelChangeListeners are told
 * when another one comes to rest there.
 */
public class WheelView extends TosGallery {
	/**
	 * A raw list that keeps duplicates, so a listener added twice, under either method name, is
	 * called twice.
	 */
	private final List changeListeners = new ArrayList();
	/**
	 * Starts at 0, so a list that first settles on item 0 tells no listener.
	 */
	private int currentItem;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(WheelChangeListener listener) {
		changeListeners.add(listener);
	}

	// The same listeners and adapter, under the names the halls screen gives them
	public void addChangeListener(WheelChangeListener listener) {
		changeListeners.add(listener);
	}

	public void setViewAdapter(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public ListAdapter getViewAdapter() {
		return getAdapter();
	}

	/**
	 * The item shown in the middle, or the last one that came to rest there while nothing is shown.
	 */
	public int getCurrentItem() {
		View child = centerChild();
		// Returns the last settled position, 0 before any change, while no child is laid out.
		return child == null ? currentItem : getPositionForView(child);
	}

	@Override
	protected void onCenterItemChanged(int position) {
		if (position == currentItem) {
			return;
		}
		currentItem = position;
		for (int i = 0; i < changeListeners.size(); i++) {
			((WheelChangeListener) changeListeners.get(i)).onWheelChanged(position);
		}
	}
}

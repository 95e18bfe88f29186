package com.beldaren.cmcccontacts.Adapter;

/**
 * Callback fired when the conversation cursor reports a content change.
 */
public interface ContentChangeListener {

	public void onDataChanged();

}

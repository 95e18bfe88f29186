/*
 * A single callback with no arguments; what refreshing does is up to the implementer.
 */
package com.beldaren.cmcccontacts.View;

/**
 * Told when a pull-to-refresh list is pulled down past its header and released.
 */
public interface OnRefreshListener {
	void onRefresh();
}

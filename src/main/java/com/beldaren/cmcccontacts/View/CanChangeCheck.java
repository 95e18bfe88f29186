/*
 * Callback interface whose one method reports whether a change is allowed.
 */
package com.beldaren.cmcccontacts.View;

public interface CanChangeCheck {
	public boolean canChange();
}

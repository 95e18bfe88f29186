/*
 * Callback interface whose one method reports whether switching is currently allowed.
 */
package com.beldaren.cmcccontacts.View;

public interface CanSwitchCheck {

    public boolean canSwitch();

}

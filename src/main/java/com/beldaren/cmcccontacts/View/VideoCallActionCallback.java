/*
 * Receives the label picked in YellowPageTypeViewRight's list.
 */
package com.beldaren.cmcccontacts.View;

public interface VideoCallActionCallback
{

    public abstract void onSelected(String s);
}

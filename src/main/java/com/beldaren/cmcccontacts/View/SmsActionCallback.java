package com.beldaren.cmcccontacts.View;

/**
 * Receives the path and then the name picked in DistanceListView's right list.
 */
public interface SmsActionCallback
{

    public abstract void onNameSelected(String s);

    public abstract void onPathSelected(String s);
}

/*
 * Receiver for the drag, fling and scale events that TouchDetector subclasses report.
 */
package com.beldaren.cmcccontacts.View;

public interface GestureCallback
{

    public abstract void onDrag(float f, float f1);

    public abstract void onFling(float f, float f1, float f2, float f3);

    public abstract void onScale(float f, float f1, float f2);
}

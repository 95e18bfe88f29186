/*
 * Callback with a single no-argument method, onDone, used to signal completion.
 */
package com.beldaren.cmcccontacts.Service;

public abstract interface DoneCallback
{
  public abstract void onDone();
}

/*
 * Single-method callback; LoadTask passes it the decrypted reply, or null on failure.
 */
package com.beldaren.cmcccontacts.Tools;

public interface ResultCallback {
    
    public abstract void onResult(Object result);

}

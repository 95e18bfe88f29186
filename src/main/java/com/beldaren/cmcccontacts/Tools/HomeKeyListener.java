/*
 * Callback that HomeKeyReceiver invokes when a close-system-dialogs broadcast gives the home-key
 * reason.
 */
package com.beldaren.cmcccontacts.Tools;

public interface HomeKeyListener {  
    public abstract void onHomeKey();  
}

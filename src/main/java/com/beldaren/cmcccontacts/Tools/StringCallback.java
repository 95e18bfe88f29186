/*
 * Callback that receives a chosen file path as a string.
 */
package com.beldaren.cmcccontacts.Tools;

public interface StringCallback {
    void onPathChosen(final String path);
}

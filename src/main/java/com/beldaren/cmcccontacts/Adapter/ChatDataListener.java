/*
 * Callbacks through which ChatMessageAdapter reports data and content changes.
 */
package com.beldaren.cmcccontacts.Adapter;

public interface ChatDataListener {

    public abstract void onDataChanged();

    public abstract void onContentsChanged();
}

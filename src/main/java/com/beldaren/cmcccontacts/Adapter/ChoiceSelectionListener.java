/*
 * Callback that receives the index of the row the user chose.
 */
package com.beldaren.cmcccontacts.Adapter;

public interface ChoiceSelectionListener {
    void onSelected(int position);
}

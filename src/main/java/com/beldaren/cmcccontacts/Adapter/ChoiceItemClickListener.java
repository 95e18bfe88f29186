/*
 * Turns a tap on a choice row into a selection: the row's Integer tag, set in
 * ChoiceListAdapter.getView, becomes the selected index, the adapter redraws, and the listener is
 * told.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;

final class ChoiceItemClickListener implements View.OnClickListener {
    final ChoiceListAdapter adapter;

    ChoiceItemClickListener(ChoiceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Retrieve the position tag stored on the view
        this.adapter.selected = ((Integer)v.getTag()).intValue();
        this.adapter.setSelection(this.adapter.selected);
        // The external listener is optional; with none set, only the adapter's state changes.
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onSelected(this.adapter.selected);
        }
    }
}

/*
 * Tracks the selected call log row: the adapter gets the old and new positions, then the static
 * selectedIndex is updated. Because the field is static, the value is shared by every LCDialUI
 * instance.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * dial item 的点击事件
 */
final class DialItemClickListener implements AdapterView.OnItemClickListener {
    final LCDialUI activity;

    /**
     * dial item 的点击事件
     * */
    DialItemClickListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (activity.callLogAdapter != null) {
            // The old index must be read here, before the next line overwrites it.
            activity.callLogAdapter.setSelectedPosition(LCDialUI.selectedIndex, position);
        }
        LCDialUI.selectedIndex = position;
    }
}

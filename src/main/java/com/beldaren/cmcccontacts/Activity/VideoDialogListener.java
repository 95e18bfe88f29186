/*
 * Picker callback that shows the selected label in the activity's typeView.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.View.VideoCallActionCallback;

final class VideoDialogListener implements VideoCallActionCallback {
    
    /**
     * 黄页类型页面
     */
    final LCYellowPagesType owner;
    
    VideoDialogListener(LCYellowPagesType owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSelected(String address) {
        // Only the label is applied here; no path or area value is updated from this callback.
        LCYellowPagesType.onTabSelected(owner, owner.typeView, address);
    }

}

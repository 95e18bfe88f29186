package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.View.CallActionCallback;

/**
 * Links the area picker: the label goes to areaView and the value to onAreaChosen.
 */
final class CallDialogListener implements CallActionCallback {
    
    /**
     * 黄页类型页面
     */
    final LCYellowPagesType owner;
    
    CallDialogListener(LCYellowPagesType owner) {
        this.owner = owner;
    }
    
    @Override
    public void onLabelChosen(String address) {
        owner.showSelectedText(owner.areaView, address);
    }
    
    @Override
    public void onValueChosen(String phoneNumber) {
        owner.onAreaChosen(phoneNumber);
    }

}

package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.View.SmsActionCallback;

/**
 * Links the distance picker: the label goes to distanceView and the chosen value to
 * updateAreaName.
 */
final class SmsDialogListener implements SmsActionCallback {
    
    /**
     * 黄页类型页面
     */
    final LCYellowPagesType owner;
    
    SmsDialogListener(LCYellowPagesType owner) {
        this.owner = owner;
    }
    
    @Override
    public void onNameSelected(String address) {
        LCYellowPagesType.onTabSelected(owner, owner.distanceView, address);
    }
    
    @Override
    public void onPathSelected(String phoneNumber) {
        LCYellowPagesType.updateAreaName(owner, phoneNumber);
    }
    
}

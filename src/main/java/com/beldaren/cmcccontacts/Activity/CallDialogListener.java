package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.View.CallActionCallback;

/**
 * Links the area picker: the label goes to areaView and the value to updatePathStr.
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
    public void onNameSelected(String address) {
        LCYellowPagesType.onTabSelected(owner, owner.areaView, address);
    }
    
    @Override
    public void onPathSelected(String phoneNumber) {
        LCYellowPagesType.updatePathStr(owner, phoneNumber);
    }

}

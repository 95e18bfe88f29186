/*
 * Keeps the activity's searchText equal to the latest content of the watched text field.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher2 implements TextWatcher {
    
    /**
     * 当前页面
     */
    final LCYellowPagesUI activity;
    
    SearchTextWatcher2(LCYellowPagesUI activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the CharSequence reference the field hands over on each change; the before and
        // after hooks do nothing.
        activity.searchText = s;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Click handler that opens the city picker screen and waits for its result.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;

final class CityPickClickListener implements View.OnClickListener {
    
    /**
     * 当前页面
     */
    final LCYellowPagesUI activity;
    
    CityPickClickListener(LCYellowPagesUI activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        mIntent.setClass(activity, LCYellowPagesCityUI.class);
        // Request code 0; the chosen city comes back through this activity's onActivityResult.
        activity.startActivityForResult(mIntent, 0);
    }
}

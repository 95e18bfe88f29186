/*
 * Click handler that closes the yellow pages screen it was built with.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class BackClickListener7 implements View.OnClickListener {
    
    /**
     * 当前页面
     */
    final LCYellowPagesUI activity;
    
    BackClickListener7(LCYellowPagesUI activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Finishing pops this screen and returns to the one below it.
        activity.finish();
    }
}

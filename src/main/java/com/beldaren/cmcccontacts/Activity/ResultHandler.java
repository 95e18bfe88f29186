/*
 * Runs on the looper of the thread that created it and, for message 1, binds activity.items to
 * dataList through a new YellowPagesAdapter2.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
    /**
     * 当前页面
     */
    final LCYellowPagesUI activity;
    
    ResultHandler(LCYellowPagesUI activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Null or empty items leave the current adapter in place, so the list keeps what
                // it showed before; other message codes are ignored.
                if (activity.items != null && activity.items.size() > 0) {
                    /* 建立适配器并绑定资料数组 */
                    YellowPagesAdapter2 mesAdapter = new YellowPagesAdapter2(activity,
                            activity, activity.items);
                    activity.dataList.setAdapter(mesAdapter);
                }
                break;
        }
    }
}

/*
 * Click handler for the follow button on the account detail screen. The activity's state string
 * decides the action. "0" follows at once through a background FollowRequestTask. Any other value
 * opens a confirmation dialog whose buttons lead to CancelFollowClickListener or
 * DismissDialogListener2.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;

final class FollowClickListener implements View.OnClickListener{
	final LCPublicDetailedUI activity;
	
	FollowClickListener(LCPublicDetailedUI activity)
	{
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        // An offline click starts nothing; it only posts -4 for the network toast.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            activity.handler.sendEmptyMessage(-4);
        }
        else{
            if(activity.state.equals("0"))
            {
                activity.progressDialog = DialogUtils.showLoadingDialog(activity, "正在操作");
                activity.progressDialog.setCancelable(true);
                Thread thread = new Thread(new FollowRequestTask(this));
                thread.start();
            } else
            {
                activity.dialog = DialogUtils.createConfirmDialog(activity, "提示",
                        "取消", "确定", "确定取消关注吗？", new CancelFollowClickListener(this), new DismissDialogListener2(this), activity.screenWidth);
            }
        }
    }
}

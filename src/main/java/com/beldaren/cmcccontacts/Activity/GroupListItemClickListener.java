/*
 * Handles taps on the group list. In choose mode, the tapped group goes back to the caller, after
 * a confirmation dialog when showTips is set. Otherwise, the group chat screen opens for that
 * group.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class GroupListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    GroupListItemClickListener(LCGroupListUI activity)
    {
        super();
        owner = activity;
    }

    final LCGroupListUI owner;

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
    	com.beldaren.cmcccontacts.Bean.MessageRecord group = (com.beldaren.cmcccontacts.Bean.MessageRecord)owner.groupListView.getAdapter().getItem(position);
        if(group != null)
        {
            if(owner.chooseMode)
            {
				if (owner.showTips) {
					// The dialog's confirm button returns the group the same way as the else
					// branch, and its cancel button only dismisses. The dialog is stored in
					// owner.dialog so the cancel handler can find it.
					owner.dialog = DialogUtils.createConfirmDialog(owner, "提示",
							"取消", "确定", "确定将消息转发到群："
							+  group.getBody() + "吗？", new ForwardGroupClickListener(this,group),
							new DismissForwardDialogClickListener(this),owner.screenWidth);
				}else {
					Intent intent = new Intent();
					intent.putExtra("selectGroup", group);
					owner.setResult(Activity.RESULT_OK, intent);
					owner.finish();
				}
            } else
            {
                Intent intent = new Intent(owner, LCGroupChatUI.class);
                intent.putExtra("group", group);
                owner.startActivity(intent);
            }
        }
    }
}

/*
 * Turns the results of the group-edit background jobs into UI feedback on the handler's thread.
 * Each message carries a ValueBundle in obj and an operation code in what: 0 quit, 1 delete group,
 * 2 basic-info edit, 3 add members, 4 kick members. Success means a title of "success". Success
 * paths toast, broadcast to other screens, and either update the owner's member lists or finish
 * the owner. Failures toast and leave the lists as they were.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.ValueBundle;

final class GroupEditHandler extends Handler {
    GroupEditHandler(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    @Override
    public final void handleMessage(Message message) {
        ValueBundle valueBundle = (ValueBundle) message.obj;
        // The progress dialog is closed before the switch, so any code closes it, even one not
        // listed. obj is cast and read without a null check.
        owner.progressDialog.dismiss();
        switch (message.what) {
            case 0:
                if (valueBundle.getTitle().equals("success")) {
                    Toast.makeText(LCApplication.appContext, "退出圈子成功！", Toast.LENGTH_SHORT).show();
                    owner.sendBroadcast(new Intent("com.beldaren.legendcontact.action.quit_group_success"));
                    // Quit and delete both broadcast quit_group_success and start_msg_timer, in
                    // opposite orders, and then close the screen.
                    owner.sendBroadcast(new Intent("com.beldaren.legendcontact.action.start_msg_timer"));
                    this.owner.finish();
                    break;
                }
                Toast.makeText(LCApplication.appContext, "退出圈子失败,请重试！", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (valueBundle.getTitle().equals("success")) {
                    Toast.makeText(LCApplication.appContext, "删除圈子成功！", Toast.LENGTH_SHORT).show();
                    owner.sendBroadcast(new Intent("com.beldaren.legendcontact.action.start_msg_timer"));
                    owner.sendBroadcast(new Intent("com.beldaren.legendcontact.action.quit_group_success"));
                    this.owner.finish();
                    break;
                }
                Toast.makeText(LCApplication.appContext, "删除圈子失败,请重试！", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (valueBundle.getTitle().equals("success")) {
                    Toast.makeText(LCApplication.appContext, "修改圈子基本信息成功", Toast.LENGTH_SHORT).show();
                    owner.sendBroadcast(new Intent("com.beldaren.legendcontact.action.modify_group_base_info_success"));
                    // After a successful info edit, edit mode is toggled and then
                    // applyEditsToGroup runs.
                    this.owner.toggleEditMode();
                    this.owner.applyEditsToGroup();
                    break;
                }
                // Failures for codes 2 to 4 show the reply key followed by a retry prompt.
                Toast.makeText(LCApplication.appContext, new StringBuilder(String.valueOf(valueBundle.getKey())).append(",请重试！").toString(), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (valueBundle.getTitle().equals("success")) {
                    Toast.makeText(LCApplication.appContext, "增加圈子成员成功", Toast.LENGTH_SHORT).show();
                    owner.sendBroadcast(new Intent("com.beldaren.legendcontact.action.modify_group_base_info_success"));
                    this.owner.toggleEditMode();
                    // Added persons join originalMembers, and the pending list is emptied so the
                    // next AddMembersRunnable sends only people added after this point.
                    this.owner.originalMembers.addAll(this.owner.addPersons);
                    this.owner.addPersons.clear();
                    break;
                }
                Toast.makeText(LCApplication.appContext, new StringBuilder(String.valueOf(valueBundle.getKey())).append(",请重试！").toString(), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                if (valueBundle.getTitle().equals("success")) {
                    Toast.makeText(LCApplication.appContext, "删除圈子成员成功", Toast.LENGTH_SHORT).show();
                    owner.sendBroadcast(new Intent("com.beldaren.legendcontact.action.modify_group_base_info_success"));
                    this.owner.toggleEditMode();
                    // Removed persons leave both members and originalMembers before removePersons
                    // is emptied. removeAll matches them by TPerson.equals.
                    this.owner.members.removeAll(this.owner.removePersons);
                    this.owner.originalMembers.removeAll(this.owner.removePersons);
                    this.owner.removePersons.clear();
                    break;
                }
                Toast.makeText(LCApplication.appContext, new StringBuilder(String.valueOf(valueBundle.getKey())).append(",请重试！").toString(), Toast.LENGTH_SHORT).show();
                break;
        }
        // The grid is refreshed after every message, whatever the outcome.
        this.owner.memberAdapter.notifyDataSetChanged();
    }

    final LCGroupEditUI owner;
}

/*
 * Creates a new group on the server off the UI thread. onPreExecute shows a progress dialog naming
 * the group. doInBackground builds a MessageRecord from the owner's inputs, members and avatar
 * choice, sends it with GroupService.createGroup, and saves it locally when the reply key contains
 * "success". onPostExecute closes the dialog and then either toasts the failure or finishes the
 * owner with the record as its result. The record is kept in groupInfo between the background and
 * UI steps.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.export.GroupService;

final class CreateGroupTask extends AsyncTask<Object, Integer, Object> {
    private CreateGroupTask(LCGroupEditUI lCGroupEditUI) {
        super();
        owner = lCGroupEditUI;
    }

    CreateGroupTask(LCGroupEditUI lCGroupEditUI, byte b) {
        this(lCGroupEditUI);
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        String str = "success";
        this.groupInfo = new MessageRecord();
        this.groupInfo.setExtra(owner.groupIntroInput.getText().toString());
        // The member count goes in send state, the intro in extra, the name in body and the
        // work/life type (owner.mode) in status.
        this.groupInfo.setSendState(owner.members.size());
        this.groupInfo.setBody(owner.groupNameInput.getText().toString());
        this.groupInfo.setStatus(Integer.valueOf(owner.mode));
        this.groupInfo.setKind((byte) 1);
        this.groupInfo.setCount(0);
        this.groupInfo.setSubject(Settings.getSetting("UserName"));
        this.groupInfo.setPriority(0);
        // The avatar is encoded the same way as in AvatarPickListener: "-2" for the default-avatar
        // drawable id, otherwise the avatarNumbers entry.
        if (owner.avatarIndex == R.drawable.group_default_avatar) {
            this.groupInfo.setName("-2");
        } else {
            this.groupInfo.setName(String.valueOf(owner.avatarNumbers[owner.avatarIndex]));
        }
        this.groupInfo.setNumber(owner.getMemberPhoneNumbers());
        this.groupInfo.setAttachments(owner.members);
        ValueBundle createGroup = GroupService.createGroup(this.groupInfo);
        // A local save needs a non-null reply whose key contains "success". The new id is read
        // from getFirst() as trimmed text, and Long.parseLong throws on a non-numeric value.
        if (!(createGroup == null || TextUtils.isEmpty(createGroup.getKey()) || !createGroup.getKey().contains(str))) {
            this.groupInfo.setId(Long.parseLong(createGroup.getFirst().toString().trim()));
            GroupService.saveLocalGroup(this.groupInfo);
        }
        return createGroup;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ValueBundle valueBundle = (ValueBundle) obj;
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // A null reply, or a key containing neither "success" nor "error", is shown as a
        // connection failure. For an "error" key, the second colon-separated part is shown as the
        // message.
        if (valueBundle == null || !valueBundle.getKey().contains("success")) {
            if (valueBundle == null || !valueBundle.getKey().contains("error")) {
                Toast.makeText(owner, "与服务器连接失败！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner, valueBundle.getKey().split(":")[1], Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent();
            // The id is parsed again here, trimmed as in the background save.
            this.groupInfo.setId(Long.valueOf(valueBundle.getFirst().toString().trim()).longValue());
            intent.putExtra("newCreateGroup", this.groupInfo);
            // Returns RESULT_OK (-1) with the record under "newCreateGroup", and broadcasts a
            // request to start the message timer before the owner closes.
            owner.setResult(-1, intent);
            owner.sendBroadcast(new Intent("com.beldaren.legendcontact.action.start_msg_timer"));
            owner.finish();
            this.groupInfo = null;
        }
        super.onPostExecute((Object) valueBundle);
    }

    private MessageRecord groupInfo;
    
    private ProgressDialog progressDialog;
    
    final LCGroupEditUI owner; //外部类引用，不是静态

    @Override
    protected final void onPreExecute() {
        this.progressDialog = new ProgressDialog(owner);
        this.progressDialog.setMessage("正在创建圈子：" + owner.groupNameInput.getText().toString() + ",请稍等...");
        this.progressDialog.show();
        super.onPreExecute();
    }

}

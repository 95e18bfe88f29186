/*
 * Runs on the UI thread and turns every worker result posted to the activity's handler into UI
 * changes. Messages are told apart in two ways. A ValueBundle in obj is a head upload result from
 * HeadDownloadRunnable, which leaves what at 0. The what codes come from the runnables: 101 and
 * 100 from ProfileFetchRunnable, 201 and 200 from BirthdaySaveRunnable. Every message first
 * dismisses the progress and loading dialogs, so each background job ends its spinner whatever the
 * outcome.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.model.BaseResponse;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.cmcccontacts.model.UnitInfo;
import com.beldaren.cmcccontacts.model.UnitResponse;

final class MasterInfoHandler extends Handler {
    final LCMasterInfoUI activity;
    
    MasterInfoHandler(LCMasterInfoUI ui) {
        activity = ui;
    }

    @Override
    public final void handleMessage(Message message) {
        // Either dialog may not exist for a given flow, so each is null-checked before dismissing.
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        
        Object messageObject = message.obj;
        if(messageObject instanceof ValueBundle) {
            ValueBundle value;
            value = (ValueBundle)message.obj;
            if(value != null) {
                // On success the new name under "pic" is saved as MasterHeadName and a
                // header-update broadcast is sent. The head bitmap is reloaded, and the user's
                // avatar is removed from AvatarCache and saved again in the database under
                // UserName.
                if(value.getTitle().equals("success")) {
                    LCMasterInfoUI.clearHeadCache();
                    value.getMap().get("pic").toString();
                    Settings.setSetting("MasterHeadName", 
                            value.getMap().get("pic").toString());
                    Settings.commit();
                    
                    Intent intent = new Intent("com.beldaren.legendcontact.action.update_master_header");
                    activity.sendBroadcast(intent);
                    
                    activity.loadHeadBitmap();
                    AvatarCache.removeAvatar(Settings.getSetting("UserName"));
                    DbManager.getDatabase().saveMemberAvatar(
                            Settings.getSetting("UserName"), 
                            value.getMap().get("pic").toString());
                } else if(value.getTitle().equals("error3")) {
                    // An "error3" result opens a retry dialog whose text is the bundle's key
                    // followed by a question. Confirm restarts the upload and cancel just closes
                    // the dialog; other failure titles show nothing.
                    activity.headDialog = DialogUtils.createConfirmDialog(
                            activity, 
                            "错误", 
                            "取消", 
                            "确定", 
                            (new StringBuilder(String.valueOf(value.getKey()))).append(",是否重新上传？").toString(), 
                            new ConfirmRetryClickListener(this), 
                            new DismissClickListener3(this), 
                            activity.screenWidth);
                }
            }
        }
        
        // loadingDialog is stopped and dismissed for every message, upload results included.
        if(activity.loadingDialog != null) {
            activity.loadingDialog.stopAnimation();
            activity.loadingDialog.dismiss();
        }
        
        // 101 carries the decrypted profile JSON as a String; upload messages have what 0 and
        // never enter this or the later branches.
        if(message.what == 101) {               
            UnitResponse resp;
            resp = JsonParser.parseUnitResponse((String)message.obj);
            
            if(resp.getCode().equals("0")) {                   
                // Exactly one unit with exactly one department skips the chooser and opens
                // LCSelfMaintenance at positions 0,0. For example, 1 unit with 1 department goes
                // straight there, while 1 unit with 2 departments, or 2 units, opens
                // LCMasterInfoList.
                if(resp.getUnits().size() == 1 && ((UnitInfo) resp.getUnits().get(0)).getDepartments().size() == 1) {
                    Intent intent = new Intent(activity, LCSelfMaintenance.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("masterinfo", resp);
                    bundle.putInt("unitposition", 0);
                    bundle.putInt("departposition", 0);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, LCMasterInfoList.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("masterinfo", resp);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            } else {
                // Code "3" is also passed to handleLttCode as "3:" plus the message. Every
                // non-zero code finishes the activity and toasts the server message.
                if(resp.getCode().equals("3"))
                    AppDataManager.handleLttCode((new StringBuilder(String.valueOf(resp.getCode()))).append(":").append(resp.getMessage()).toString());
                activity.finish();
                Toast toast = Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_SHORT);
                toast.show();
            }
        }
        
        // 100 is the failure code from the profile fetch.
        if(message.what == 100) {
            Toast.makeText(activity, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
        
        // 201 carries the decrypted reply to a birthday save. Only code "0" writes
        // LCMasterInfoUI.selectedBirthday into the view and into the UserBirthday setting.
        if(message.what == 201) {
            String data = (String)message.obj;
            BaseResponse resp = new BaseResponse();
            
            resp = JsonParser.parseBase(data);
            if(resp.getCode().equals("0")) {
                activity.birthdayView.setText(LCMasterInfoUI.selectedBirthday);
                Settings.init(activity);
                Settings.setSetting("UserBirthday", LCMasterInfoUI.selectedBirthday);
                Settings.commit();
                
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        
        // 200 is the failure code from the birthday save.
        if(message.what == 200) {
            Toast.makeText(activity, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}

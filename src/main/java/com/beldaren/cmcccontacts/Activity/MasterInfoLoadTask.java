/*
 * Loads the user's own profile in the background and updates the info screen when done.
 * doInBackground calls WebApi.fetchMyInfo. On success it downloads the head image named under
 * "pic" into the app's master directory, records it as MasterHeadName, broadcasts a header update
 * and returns "OK". On failure it returns the bundle's key. onPostExecute shows that key as a
 * toast, or on "OK" fills the birthday and count views from Settings.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.export.WebApi;

import java.io.File;
import java.util.HashMap;

final class MasterInfoLoadTask extends AsyncTask {
    final LCMasterInfoUI activity;

    @Override
    protected final Object doInBackground(Object params[]) {
        
        ValueBundle value;
        HashMap map = null;
        String headName;
        String response = "";
        Settings.getSetting("UserName");
        value = WebApi.fetchMyInfo();
        if(value.getTitle().equals("success")) {
            map = value.getMap();
            // A missing map or "pic" leaves the head as it is but still counts as success.
            if(map != null && map.get("pic") != null) {
                headName = map.get("pic").toString();
                
                String headSource = (new StringBuilder("http://server.example/uploadhead/")).append(headName).toString();
                // The name must be a single path segment before it is used as the target file
                // name. A failed check or failed download skips saving the setting and the
                // broadcast.
                if(isPlainFileName(headName) && WebApi.downloadFile(headSource, headName, "/data/data/com.beldaren.cmcccontacts/master/", true)) {
                    Settings.setSetting("MasterHeadName", headName);
                    Settings.commit();
                    LCApplication.appContext.sendBroadcast(new Intent("com.beldaren.legendcontact.action.update_master_header"));
                }
            }
            response = "OK";
            
        } else {
            // "error33" also passes "3:" plus the key to handleLttCode; every failure returns the
            // key as the result text.
            if(value.getTitle().equals("error33"))
                AppDataManager.handleLttCode((new StringBuilder("3:")).append(value.getKey()).toString());
            response = value.getKey();
        }
        
        return response;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The result is always a String: either "OK" or the failure key.
        String msg = (String) obj; 
        super.onPostExecute(msg);

        // The loading view and animation are stopped on both outcomes.
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingAnimation.stop();
        
        if(msg.equals("OK")) {
            // Birthday and count are read from Settings, not from the result; blank values get
            // placeholder text instead.
            String birthday = Settings.getSetting("UserBirthday");
            String self = Settings.getSetting("UserCounts");
            if(ChatTextUtils.isBlank(birthday))
                activity.birthdayView.setText("点击设置");
            else
                activity.birthdayView.setText(birthday);
            
            if(ChatTextUtils.isBlank(self))
                activity.countsView.setText("暂无数据");
            else
                activity.countsView.setText(self);
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    MasterInfoLoadTask(LCMasterInfoUI ui) {
        super();
        activity = ui;
    }

    /**
     * Same single-segment rule as in HeadDownloadRunnable: "x.jpg" passes, while "../x.jpg" and
     * "a\\b" fail.
     */
    private static boolean isPlainFileName(String name) {
        return name.length() > 0 && !name.equals(".") && !name.equals("..")
                && name.indexOf('\\') < 0 && new File(name).getName().equals(name);
    }
    
}

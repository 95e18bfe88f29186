/*
 * Fetches the list of share choices on a background thread. It sends the stored user name,
 * password and unit id to the getChoice endpoint as JSON encrypted by DesCrypto, decrypts the
 * reply and posts it as message 0 on mainUI.uiHandler. ShareHandler's case 0 parses that string
 * into companyList and builds the selection dialog.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.model.JsonParser;

final class ShareChoiceThread extends Thread {
    final LCMainUI mainUI;

    ShareChoiceThread(LCMainUI mainUI) {
        this.mainUI = mainUI;
    }

    @Override
    public final void run() {
        String str1 = "";
        Map<String, String> localMap = new HashMap<String, String>();
        localMap.put("username", Settings.getSetting("UserName"));
        localMap.put("pass", Settings.getSetting("Password"));
        localMap.put("unitid",
                AppDataManager.getUserRootChild().getLocalId());
        // If building or encrypting the body fails, the body becomes an empty string and the
        // request is still made.
        try {
            String str2 = JsonParser.toJson(localMap);
            str1 = "装机分享1=" + str2;
            str1 = DesCrypto.encrypt(str2);
        } catch (Exception localException1) {
            localException1.printStackTrace();
            str1 = "";
        }
        String str3 = HttpHelper.postForm(
                "http://www.vendor.example:41322/ClientManager/ShareController/getChoice.do",
                str1);
        String str4 = "";
        // If decryption fails, the message carries an empty string, and case 0 then skips building
        // the dialog.
        try {
            str4 = DesCrypto.decrypt(str3);
        } catch (Exception localException2) {
            localException2.printStackTrace();
        }
        str1 = "装机分享2=" + str4;
        Message localMessage = mainUI.uiHandler.obtainMessage();
        localMessage.obj = str4;
        localMessage.what = 0;
        mainUI.uiHandler.sendMessage(localMessage);
    }
}

/*
 * Background step of the share flow. It collects the account type of every visible entry in
 * mainUI.companyList and sends that list, with the stored user name, password and unit id, to the
 * firstShare endpoint as JSON encrypted by DesCrypto. It decrypts the reply and posts it as
 * message 2 on mainUI.uiHandler. The visible flags it reads are the ones toggled by
 * ShareItemClickListener2 while the selection dialog is open.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.model.AccountInfo;
import com.beldaren.cmcccontacts.model.JsonParser;

final class FirstShareThread extends Thread {
    final ShareHandler handler;

    FirstShareThread(ShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        String personNums = "";
        String str1 = "";
        Map<String, String> localMap = new HashMap<String, String>();
        localMap.put("username", Settings.getSetting("UserName"));
        localMap.put("pass", Settings.getSetting("Password"));

        // Builds a comma-separated list with no leading comma: visible entries with types A, B and
        // C give "A,B,C", and if no entry is visible the value stays empty.
        for (int i = 0; i < handler.mainUI.companyList.size(); i++) {
            AccountInfo accountInfo = (AccountInfo) handler.mainUI.companyList.get(i);
            if (accountInfo.isVisible()) {
                if (ChatTextUtils.isBlank(personNums)) {
                    personNums = accountInfo
                            .getAccountType();
                } else {
                    personNums = personNums
                            + ","
                            + accountInfo.getAccountType();
                }
            }
        }
        localMap.put("phones", personNums);
        localMap.put("unitid", AppDataManager.getUserRootChild().getLocalId());
        // If building the JSON or encrypting it fails, the body falls back to an empty string and
        // the request is still sent.
        try {
            String str2 = JsonParser.toJson(localMap);
            str1 = "装机分享1=" + str2;
            str1 = DesCrypto.encrypt(str2);
        } catch (Exception localException1) {
            localException1.printStackTrace();
            str1 = "";
        }
        String str3 = HttpHelper.postForm("http://www.vendor.example:41322/ClientManager/ShareController/firstShare.do", str1);
        String str4 = "";
        // A failed decryption leaves str4 empty, so message 2 still goes out, carrying an empty
        // string.
        try {
            str4 = DesCrypto.decrypt(str3);
        } catch (Exception localException2) {
            localException2.printStackTrace();
        }
        Message localMessage = handler.mainUI.uiHandler.obtainMessage();
        localMessage.obj = str4;
        localMessage.what = 2; // share result
        handler.mainUI.uiHandler.sendMessage(localMessage);
    }
}

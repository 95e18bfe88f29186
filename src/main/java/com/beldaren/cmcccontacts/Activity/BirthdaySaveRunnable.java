/*
 * Saves the chosen birthday to the server on a worker thread and reports the outcome to the
 * activity's handler. It puts the stored UserName and Password plus the birthday into a JSON map,
 * encrypts it with DesCrypto, posts it to updateUrl and decrypts the reply. Success sends what 201
 * with the decrypted text in obj; any network or decryption failure sends 200.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

final class BirthdaySaveRunnable implements Runnable {
    String birthday;
    String requestData;
    String responseData;
    final LCMasterInfoUI activity;

    public BirthdaySaveRunnable(LCMasterInfoUI ui, String birthday) {
        activity = ui;
        this.birthday = birthday;
    }

    @Override
    public final void run() {
        Map<String,String> req = new HashMap<String,String>();
        // The message is taken from the activity's handler, so the sendMessage at the end reaches
        // MasterInfoHandler's 201/200 branches.
        Message msg = activity.handler.obtainMessage();
        
        req.put("phone", Settings.getSetting("UserName"));
        req.put("pass", Settings.getSetting("Password"));
        req.put("birthday", birthday);
        try {
            requestData = DesCrypto.encrypt(JsonParser.toJson(req));
        } catch (Exception e) { 
            e.printStackTrace();
        }
        
        String response = HttpHelper.postForm(activity.updateUrl, requestData);
        // A null reply and the literal "ERROR" reply are both treated as failure.
        if(response == null || response.equals("ERROR")) { 
            msg.what = 200;
        } else {
            try { 
                responseData = DesCrypto.decrypt(response); 
                msg.what = 201; 
                msg.obj = responseData;
            } catch (Exception e) { 
                e.printStackTrace();
                msg.what = 200;
            }
        }
        activity.handler.sendMessage(msg);
    }
}

/*
 * Fetches the user's profile on a worker thread and reports to the activity's handler. It sends
 * what 101 with the decrypted JSON in obj, or 100 when the request or decryption fails. The
 * request is the stored UserName and Password under the keys userphone and password, DES-encrypted
 * and form-posted to queryUrl. MasterInfoHandler reads 101 and opens the unit or department
 * screens.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

final class ProfileFetchRunnable implements Runnable {
    String requestData;
    String responseData;
    final LCMasterInfoUI activity;
    
    ProfileFetchRunnable(LCMasterInfoUI ui) {
        activity = ui;
    }

    @Override
    public final void run() {
       
        Map<String,String> req = new HashMap<String,String>();
        Message msg = activity.handler.obtainMessage();
        
        req.put("userphone", Settings.getSetting("UserName"));
        req.put("password", Settings.getSetting("Password"));
        try {
            requestData = DesCrypto.encrypt(JsonParser.toJson(req)); 
        } catch (Exception e) { 
            e.printStackTrace(); 
            // requestData is reset to null so the check below can detect a failed encryption.
            requestData = null;
        }
        
        // A toast must be shown on the UI thread, so it is posted through the handler; the method
        // carries on to the request after posting it.
        if(requestData == null) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "参数错误！", Toast.LENGTH_SHORT).show();
                }
            });
        }
        
        String response = HttpHelper.postForm(activity.queryUrl, requestData);
        // A null reply and the literal "ERROR" reply both count as failure.
        if(response == null || response.equals("ERROR")) { 
            msg.what = 100;
        } else {
            try { 
                responseData = DesCrypto.decrypt(response); 
                msg.what = 101; 
                msg.obj = responseData;
            } catch (Exception e) { 
                e.printStackTrace();
                msg.what = 100;
            }
        }
        activity.handler.sendMessage(msg);
    }
}

/*
 * Runs one goods exchange off the UI thread. The stored username, password and the goods egid go
 * into a map, which is turned into JSON, encrypted by DesCrypto and posted to the activity's
 * exchangeUrl. onPostExecute gets the encrypted reply on the UI thread, dismisses the loading
 * dialog, decrypts the reply and has the activity parse it into an ExchangeResult. Code "0"
 * updates the balance text and shows a success toast. Any other code shows the server message, and
 * a null reply or a thrown exception shows a fixed toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.HttpHelper;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;

final class ExchangeTask extends AsyncTask {
    final LCScoreMallActivity activity;

    ExchangeTask(LCScoreMallActivity lcscoremallactivity) {
        super();
        activity = lcscoremallactivity;
    }

    /**
     * Returns the encrypted reply, or null when encryption or the post throws; the exception is
     * only logged. Only as[0] is read, so the task must be executed with at least one argument.
     */
    private String requestExchange(String as[]) {
        HashMap hashmap = new HashMap();
        hashmap.put("phone", Settings.getSetting("UserName"));
        hashmap.put("pass", Settings.getSetting("Password"));
        hashmap.put("egid", as[0]);
        String s2 = JsonParser.toJson(hashmap);
        String s = null;
        String s1;
        try {
            s1 = DesCrypto.encrypt(s2);
            String s3 = HttpHelper.postForm(activity.exchangeUrl, s1);
            s1 = s3;
        }
        catch(Exception e) {
            e.printStackTrace();
            s1 = s;
        }
        return s1;
    }

    @Override
    protected final Object doInBackground(Object... aobj) {
        // AsyncTask delivers the varargs as an Object array, so each element is cast back to
        // String; a non-String argument throws ClassCastException here.
        String as[] = new String[aobj.length];
        for(int i = 0; i < aobj.length; i ++) {
            as[i] = (String) aobj[i];
        }

        return requestExchange(as);
    }

    @Override
    protected final void onPostExecute(Object aobj) {
        String s = (String)aobj;
        super.onPostExecute(s);
        if (activity.loadingView != null) {
            activity.loadingView.dismiss();
        }
        if (s != null) {
            // Toast text used if decryption throws; after a successful decrypt, s1 holds the
            // decrypted reply instead.
            String s1 = "\u89E3\u6790\u5931\u8D25\uFF01";
            try {
                s1 = DesCrypto.decrypt(s);
                ExchangeResult exchangeresult = activity.parseExchange(s1);
                if (exchangeresult.getCode().equals("0")) {
                    // Balance line is a fixed prefix, the returned score and a fixed suffix.
                    activity.balanceView.setText((new StringBuilder("\u79EF\u5206\u4F59\u989D\uFF1A")).append(exchangeresult.getScore()).append("\u79EF\u5206").toString());
                    Toast.makeText(activity, "\u5151\u6362\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
                } else
                {
                    Toast.makeText(activity, exchangeresult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, s1, Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // A null reply means requestExchange caught an exception, and it is reported as a
            // connection failure.
            Toast.makeText(activity, "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25...", Toast.LENGTH_SHORT).show();
        }
    }
}

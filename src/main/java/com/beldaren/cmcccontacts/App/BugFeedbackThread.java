/*
 * Posts a bug report on a background thread as a URL-encoded UTF-8 form and reads the first line
 * of the server reply into a completion intent. Callers set the static content field before
 * starting the thread. The static submitting flag is true only while run is in progress, so other
 * code can check it before starting another submission. Fields p0 to p3 carry a fixed platform
 * string, the stored user name, AppDataManager.deviceInfo and the report text.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Intent;

import com.beldaren.cmcccontacts.Tools.NetworkUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class BugFeedbackThread extends Thread {
    /**
     * Shared by all instances, so it reflects whichever report thread is running.
     */
    public static boolean submitting = false;
    public static String content;
    HttpClient client;
    HttpPost post;
    HttpResponse response;
    HttpEntity entity;
    InputStream stream;
    BufferedReader reader;

    @Override
    public final void run() {
        Intent intent = new Intent("beldaren.action.POST_FEEDBACKBUG_COMPLETED");
        try {
            submitting = true;
            this.client = NetworkUtil.createHttpClient();
            this.post = new HttpPost("http://www.contacts-server.example//feedback_bug.tcf");
            List<NameValuePair> formData = new ArrayList<NameValuePair>();
            formData.add(new BasicNameValuePair("p0", "android"));
            formData.add(new BasicNameValuePair("p1", Settings.getSetting("UserName")));
            formData.add(new BasicNameValuePair("p2", AppDataManager.deviceInfo));
            formData.add(new BasicNameValuePair("p3", content));

            // This local variable shadows the entity field; the field is assigned from the
            // response further down.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formData, HTTP.UTF_8);
            post.setEntity(entity);

            response = client.execute(post);
            this.entity = response.getEntity();
            stream = this.entity.getContent();
            reader = new BufferedReader(new InputStreamReader(stream));
            String result = reader.readLine();
            // If the reply has no lines, the intent gets no "reply" extra.
            if (result != null) {
                intent.putExtra("reply", result);
            }
        } catch (Exception e) {
        } finally {
            // Cleared in finally, so an exception from the settings lookup or the network call
            // cannot leave the flag stuck at true.
            submitting = false;
        }
    }
}

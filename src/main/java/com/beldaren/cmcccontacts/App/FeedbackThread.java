/*
 * Submits user feedback on a background thread and reports progress through SHOW_PROGRESS
 * broadcasts, which ShowProgressReceiver turns into a dialog. The static content and contact
 * fields and the public context field must be set before start; context is used for every
 * broadcast, including the one in finally. When the post succeeds, the first reply line goes into
 * a POST_FEEDBACK_COMPLETED broadcast and a FeedbackUploadTask is started on its own thread to
 * send the same text to a second service. On any exception a toast is shown. In every case the
 * dialog is closed, submitting is cleared and the completion intent is sent.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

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

public final class FeedbackThread extends Thread {
    public static boolean submitting = false;
    public static String content;
    /**
     * Optional: the "con" field is added only when this value is neither null nor empty.
     */
    public static String contact;
    HttpClient client;
    HttpPost post;
    HttpResponse response;
    HttpEntity entity;
    InputStream stream;
    BufferedReader reader;
    /**
     * The task reads the static FeedbackThread.content when it runs, so changing content before
     * that point changes what it uploads.
     */
    Runnable uploadTask = new FeedbackUploadTask(this);
    public Context context;

    @Override
    public final void run() {
        Intent intent = new Intent("beldaren.action.POST_FEEDBACK_COMPLETED");
        try {
            FeedbackThread.submitting = true;
            // Each call broadcasts a title and a message; the receiver either creates a dialog or
            // updates the one already open.
            this.showProgress("提交反馈意见", "连接网络");
            this.client = NetworkUtil.createHttpClient();
            this.showProgress("提交反馈意见", "准备数据");
            this.post = new HttpPost("http://www.contacts-server.example//feedback.tcf");
            List<NameValuePair> formData = new ArrayList<NameValuePair>();
            formData.add(new BasicNameValuePair("phone", Settings.getSetting("UserName")));
            formData.add(new BasicNameValuePair("p", AppDataManager.deviceInfo));
            formData.add(new BasicNameValuePair("f", content));
            if (!TextUtils.isEmpty(contact)) {
                formData.add(new BasicNameValuePair("con", contact));
            }

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formData, HTTP.UTF_8);
            post.setEntity(entity);

            response = client.execute(post);
            this.entity = response.getEntity();
            stream = this.entity.getContent();
            reader = new BufferedReader(new InputStreamReader(stream));
            String result = reader.readLine();
            if (result != null) {
                intent.putExtra("reply", result);
            }
            // Started only after the reply has been read, so a post that throws never triggers the
            // second upload.
            new Thread(uploadTask).start();
        } catch (Exception e) {
            // No extra is added on this path. Receivers therefore get the completion broadcast
            // without "reply", the same as when a successful reply was empty.
            LCApplication.showToast("无法连接服务器。\n请网络连接正常后再提交反馈意见");
        } finally {
            this.dismissProgress();
            FeedbackThread.submitting = false;
            context.sendBroadcast(intent);
        }
    }

    private void showProgress(String title, String message) {
        Intent intent = new Intent("beldaren.action.SHOW_PROGRESS");
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }

    /**
     * Uses the same SHOW_PROGRESS action with request "close", which ShowProgressReceiver treats
     * as a dismiss rather than a show.
     */
    private void dismissProgress() {
        Intent intent = new Intent("beldaren.action.SHOW_PROGRESS");
        intent.putExtra("request", "close");
        context.sendBroadcast(intent);
    }
}

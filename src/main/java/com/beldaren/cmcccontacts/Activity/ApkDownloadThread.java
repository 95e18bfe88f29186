/*
 * Downloads an APK over HTTP on a background thread into a fixed file on external storage, and
 * reports progress and errors to LCMainUI through its static mainHandler. The entity's content
 * length goes into LCMainUI.lastCheckTime and the running byte count into LCMainUI.lastBackTime.
 * Handler message 3 reads both to compute a percentage. On success mainUI.postRefresh() is called,
 * and a ClientProtocolException or IOException is logged and turned into message 6, which resets
 * the progress state.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import com.beldaren.cmcccontacts.Tools.NetworkUtil;

final class ApkDownloadThread extends Thread {
    final LCMainUI mainUI;
    private final String url;

    ApkDownloadThread(LCMainUI mainUI, String url) {
        this.mainUI = mainUI;
        this.url = url;
    }

    @Override
    public final void run() {
        HttpClient localDefaultHttpClient = NetworkUtil
                .createHttpClient();
        HttpGet localHttpGet = new HttpGet(this.url);
        try {
            HttpEntity localHttpEntity = localDefaultHttpClient.execute(
                    localHttpGet).getEntity();
            // Stored as the total before any bytes are read, so the progress messages sent from
            // the loop have a denominator to divide by.
            LCMainUI.lastCheckTime = localHttpEntity.getContentLength();
            InputStream localInputStream = localHttpEntity.getContent();
            int i = 0;
            FileOutputStream localFileOutputStream = null;
            if (localInputStream != null) {
                File localFile = new File(Environment
                        .getExternalStorageDirectory(), "CmccContacts.apk");
                localFileOutputStream = new FileOutputStream(localFile);
                // Copies in 1 KB chunks and publishes the running count and message 3 after each
                // chunk, so a 10,240-byte file produces ten progress messages.
                byte[] arrayOfByte = new byte[1024];
                while (true) {
                    int j = localInputStream.read(arrayOfByte);
                    if (j == -1)
                        break;
                    localFileOutputStream.write(arrayOfByte, 0, j);
                    i += j;
                    LCMainUI.lastBackTime = i;
                    // download progress
                    LCMainUI.mainHandler.sendEmptyMessage(3);
                }
            }
            localFileOutputStream.flush();
            if (localFileOutputStream != null)
                localFileOutputStream.close();
            // Reached only after the whole stream has been written and the file closed; what
            // happens next is left to postRefresh.
            mainUI.postRefresh();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // download error
            LCMainUI.mainHandler.sendEmptyMessage(6);
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            LCMainUI.mainHandler.sendEmptyMessage(6);
        }
    }
}

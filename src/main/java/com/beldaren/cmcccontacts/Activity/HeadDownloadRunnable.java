/*
 * Uploads the cropped head image with WebApi.uploadHead on a worker thread and always posts the
 * resulting ValueBundle to the activity's handler. On success the server's stored name comes back
 * under "pic". The crop is copied under that name into the app's master directory and into an
 * avatar directory. The crop file is deleted only if the first copy worked.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.Tools.FileUtils;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.export.WebApi;

import java.io.File;

final class HeadDownloadRunnable implements Runnable {

    final LCMasterInfoUI activity;

    HeadDownloadRunnable(LCMasterInfoUI ui) {
        activity = ui;
    }

    @Override
    public final void run() {
        ValueBundle value;
        Message message = activity.handler.obtainMessage();
        
        value = WebApi.uploadHead(activity.cropPath);
        if(value.getTitle().equalsIgnoreCase("success")) {
            String name = value.getMap().get("pic").toString();
            
            // The returned name is used as a file name, so it must be one plain path segment.
            // Empty, ".", "..", backslashes and separators are refused; for example "a/b.jpg"
            // fails because File.getName gives "b.jpg".
            if(isPlainFileName(name)) {
                boolean status = FileUtils.copyFile(activity.cropPath, "/data/data/com.beldaren.cmcccontacts/master/", name);
                FileUtils.copyFile(activity.cropPath, "/.LCContact/Avatars/", name);
                
                // Only the first copy's status decides whether the crop is deleted; the second
                // copy's result is not checked.
                if(status)
                    activity.deleteCropFile();
            }
        }
        
        // message.what stays at 0, so MasterInfoHandler recognises this reply by the ValueBundle
        // type of obj.
        message.obj = value;
        activity.handler.sendMessage(message);
    }

    private static boolean isPlainFileName(String name) {
        return name.length() > 0 && !name.equals(".") && !name.equals("..")
                && name.indexOf('\\') < 0 && new File(name).getName().equals(name);
    }
}

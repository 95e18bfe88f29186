/*
 * Background thread that asks the server for the name of the current custom logo and downloads it
 * into the app's logo folder when it is new. It reports to the service's connectionHandler with
 * message 1 and the file name on success, or an empty message 2 otherwise.
 */
package com.beldaren.cmcccontacts.Service;

import android.os.Message;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.export.WebApi;

import java.io.File;
import java.io.IOException;

final class CustomLogoDownloadThread extends Thread {
    final ContactsService service;

    private CustomLogoDownloadThread(ContactsService service) {
        this.service = service;
    }

    /**
     * The byte parameter is ignored and only selects this constructor.
     */
    CustomLogoDownloadThread(ContactsService service, byte b) {
        this(service);
    }

    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder();
        // Credentials are read from Settings on each run and sent as query parameters.
        stringBuilder.append("phone=").append(Settings.getSetting("UserName")).append("&");
        stringBuilder.append("pass=").append(Settings.getSetting("Password")).append("&");
        stringBuilder.append("action=").append("pic1");
        String logoName = WebApi.httpGet("http://www.groupbook.example/getsparams.tcf?" + stringBuilder.toString());
        new StringBuilder("获取到的自定义Logo的名字为：").append(logoName);
        Message message = this.service.connectionHandler.obtainMessage();
        // only a new logo that was downloaded successfully is reported
        if (TextUtils.isEmpty(logoName) || ChatTextUtils.stripFileExtensions(logoName).equalsIgnoreCase(Settings.getSetting("CutomLogo")) || !isInsideFolder("/data/data/com.beldaren.cmcccontacts/logo", logoName) || !WebApi.downloadFile("http://www.groupbook.example/ulogo/" + logoName, logoName, "/data/data/com.beldaren.cmcccontacts/logo" + File.separator, false)) {
            // Reached at the first failing check, taken in this order: an empty name, the same
            // name as the stored CutomLogo ignoring extension and case, a name resolving outside
            // the logo folder, and finally the download itself, so nothing is fetched unless the
            // earlier checks pass.
            this.service.connectionHandler.sendEmptyMessage(2);
            return;
        }
        // Success branch: the downloaded file name travels as obj for the handler to record.
        message.what = 1;
        message.obj = logoName;
        this.service.connectionHandler.sendMessage(message);
    }

    /**
     * Canonical forms resolve ".." and symbolic links, and the added separator requires the target
     * to lie strictly below the folder. So "a.png" passes, while "../a.png" or a name resolving to
     * the folder itself fails. An IOException while resolving also returns false.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}

/*
 * Applies a newly downloaded custom logo on message 1. It removes the previous logo file, records
 * the new name without its extension under "CutomLogo" in Settings, commits, and then broadcasts
 * the change-custom-logo action.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.io.File;

final class CustomLogoHandler extends Handler {
    final ContactsService service;

    CustomLogoHandler(ContactsService contactsService) {
        this.service = contactsService;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                String obj = message.obj.toString();
                // The old file is deleted before the setting is overwritten, because its path is
                // built from that setting.
                new StringBuilder("删除旧的自定义Logo的结果为：").append(FileUtils.deleteFile("/data/data/com.beldaren.cmcccontacts/logo" + File.separator + Settings.getSetting("CutomLogo")));
                Settings.setSetting("CutomLogo", ChatTextUtils.stripFileExtensions(obj));
                Settings.commit();
                this.service.sendBroadcast(new Intent("com.beldaren.cmcccontacts.action.change_custom_logo_action"));
                return;
            default:
                return;
        }
    }
}

/*
 * Plays the message alert sound and vibrates, each only when its own setting allows it. Settings
 * is initialised with the application context before either value is read.
 */
package com.beldaren.cmcccontacts.Service;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.export.AlertFeedback;

final class SoundVibrateTask implements Runnable {
    final ContactsService service;

    SoundVibrateTask(ContactsService contactsService) {
        this.service = contactsService;
    }

    @Override
    public final void run() {
        Settings.init(LCApplication.appContext);
        // Both settings default to true, so unless they were turned off, both sound and vibration
        // happen, independently of each other.
        boolean booleanSetting = Settings.getBooleanSetting("MsgVoice", true);
        boolean booleanSetting2 = Settings.getBooleanSetting("MsgVibrator", true);
        if (booleanSetting) {
            AlertFeedback.getInstance(LCApplication.appContext).playSound();
        }
        if (booleanSetting2) {
            AlertFeedback.getInstance(LCApplication.appContext).vibrate();
        }
    }
}

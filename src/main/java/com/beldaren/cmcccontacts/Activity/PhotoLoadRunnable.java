/*
 * Refreshes a contact's avatar from the web service on a worker thread and reports the outcome to
 * the activity's handler. Message 1 means the stored picture changed and 0 means failure.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.export.WebApi;

import java.util.HashMap;

final class PhotoLoadRunnable implements Runnable {
    final PersonInfoActivity activity;

    private PhotoLoadRunnable(PersonInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    PhotoLoadRunnable(PersonInfoActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void run() {
        String shortnumber = this.activity.person.getPhoneNumberLongFirst();
        // Only 11-character numbers are looked up. Any other number, or null, ends the run without
        // sending a message.
        if(shortnumber != null && shortnumber.length() == 11) {
            ValueBundle b = WebApi.fetchPersonInfo(this.activity.person.getPhoneNumberLongFirst());
            // message 0 = failure, 1 = picture updated
            if("error3".equalsIgnoreCase(b.getTitle())) {
                this.activity.handler.sendEmptyMessage(0);
            }
            else {
                HashMap m = b.getMap();
                if(m != null) {
                    // The map's "pic" entry is saved for this number in the database. The cached
                    // avatar is then removed, so the next load reads the new picture instead of
                    // the old one.
                    DbManager.getDatabase().saveMemberAvatar(shortnumber, m.get("pic").toString());
                    AvatarCache.removeAvatar(shortnumber);
                    this.activity.handler.sendEmptyMessage(1);
                }
                else {
                    this.activity.handler.sendEmptyMessage(0);
                }
            }
        }
    }
}

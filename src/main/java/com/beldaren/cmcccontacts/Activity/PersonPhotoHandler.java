/*
 * Shows the contact's photo on the UI thread when the handler gets message 1. Photo bytes passed
 * in the launching intent take priority; without them, the avatar is loaded for the default phone
 * number.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.export.AvatarLoader;

final class PersonPhotoHandler extends Handler {
    final PersonInfoActivity activity;

    PersonPhotoHandler(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only message 1 is handled; any other code, including 0, is ignored.
        switch(msg.what) {
            case 0x00000001:
                byte[] iconData = this.activity.getIntent().getByteArrayExtra("headIconData");
                if(iconData == null) {
                    AvatarLoader.setAvatar(this.activity.person.getDefaultPhoneNumber(), "", this.activity.photoView, true);
                }
                else {
                    // The decoded bitmap is also kept in headIconBitmap, so the activity holds a
                    // reference to the image it shows.
                    this.activity.headIconBitmap = ImageHelper.decodeOrDefault(this.activity.getApplicationContext(), iconData);
                    this.activity.photoView.setImageBitmap(this.activity.headIconBitmap);
                }
                
                break;
        }
    }
}

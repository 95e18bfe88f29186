/*
 * Click handler that opens LCMapLocationUI for a stored latitude, longitude and location string,
 * and titles the screen with the sender's name.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCMapLocationUI;
import com.beldaren.cmcccontacts.Bean.MessageBase;

final class MapLocationClickListener2 implements View.OnClickListener {
    final MessageItemHelper adapter;
    private final double latitude;
    private final double longitude;
    private final MessageBase contact;
    private final String location;

    MapLocationClickListener2(MessageItemHelper msgHelper, double d, double d2, MessageBase bean, String s) {
        this.adapter = msgHelper;
        this.latitude = d;
        this.longitude = d2;
        this.contact = bean;
        this.location = s;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, LCMapLocationUI.class);
        intent.putExtra("_latitude", this.latitude);
        intent.putExtra("_longitude", this.longitude);
        // Appends a Chinese suffix meaning "'s location" to the sender name.
        intent.putExtra("_title", new StringBuilder(String.valueOf(this.contact.getSenderName())).append("的位置").toString());
        // The keys and the tag value 9 are passed as-is; renaming any key changes what the
        // receiving activity gets.
        intent.putExtra("_handleTag", 9);
        intent.putExtra("_location", this.location);
        // Launches from the helper's context; on Android a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK for this to succeed.
        adapter.context.startActivity(intent);
    }
}

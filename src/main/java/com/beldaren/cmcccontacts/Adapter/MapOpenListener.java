/*
 * Launches the map location screen for a location message from the adapter's activity. The
 * captured coordinates, a title, a handle tag of 9 and the location text are passed as intent
 * extras.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCMapLocationUI;
import com.beldaren.cmcccontacts.Bean.MessageBase;

final class MapOpenListener
    implements android.view.View.OnClickListener {
    final MessageAdapter adapter;
    private final double latitude;
    private final double longitude;
    private final MessageBase item;
    private final String location;

    MapOpenListener(MessageAdapter messageadapter, double d, double d1, MessageBase messagebase, String s) {

        adapter = messageadapter;
        latitude = d;
        longitude = d1;
        item = messagebase;
        location = s;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, LCMapLocationUI.class);
        intent.putExtra("_latitude", latitude);
        intent.putExtra("_longitude", longitude);
        // For a sender named A, the title becomes A的位置.
        intent.putExtra("_title", (new StringBuilder()).append(item.getSenderName()).append("的位置").toString());
        intent.putExtra("_handleTag", 9);
        intent.putExtra("_location", location);
        adapter.activity.startActivity(intent);
    }
}

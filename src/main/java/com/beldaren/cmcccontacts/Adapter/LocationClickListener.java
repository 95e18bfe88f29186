/*
 * Opens the LCMapLocationUI map screen for a location message. It passes the coordinates, a title
 * built from the sender's name, the place text and a fixed handle tag.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCMapLocationUI;
import com.beldaren.cmcccontacts.Bean.MessageBase;

final class LocationClickListener implements View.OnClickListener{	
		final MessageAdapter outer;
		private final MessageBase item;
		private final double latitude;
		private final double longitude;
		private final String location;
		LocationClickListener(MessageAdapter o,double lat,double lon, MessageBase msg,String loc){
			this.outer = o;
			this.item = msg;
			this.latitude=lat;
			this.longitude=lon;
			this.location=loc;
		}		
        @Override
        public void onClick(View v){
            // The intent is started from the adapter's activity, so that activity must still be
            // available when the click arrives.
            Intent intent=new Intent(outer.activity, LCMapLocationUI.class);
    		intent.putExtra("_latitude", latitude);
    		intent.putExtra("_longitude", longitude);
    		// The title is the sender name followed by a fixed suffix meaning "'s location".
    		intent.putExtra("_title", item.getSenderName() +"的位置");
    		intent.putExtra("_handleTag", 9);
    		intent.putExtra("_location", location);
    		outer.activity.startActivity(intent);
        }
    }

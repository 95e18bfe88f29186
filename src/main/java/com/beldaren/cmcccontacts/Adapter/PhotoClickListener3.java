/*
 * When a photo message is tapped, collects every non-blank file name from the adapter's messages,
 * newest first. It then opens the photo viewer positioned at the tapped photo.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCChatPhotoUI;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

import java.util.ArrayList;

final class PhotoClickListener3 implements View.OnClickListener {
		final MessageAdapter outer;
	    private final MessageBase item;
	    PhotoClickListener3(MessageAdapter outer, MessageBase msg){
	    	this.outer = outer;
	    	this.item = msg;
	    }
	    
		@Override
		public final void onClick(View v) {
			ArrayList < String > photos = new ArrayList < String > ();
			int count = 0;
			int sum = 0;
			int i = outer.messages.size();
			String str;
			// walk the messages from last to first, collecting photo file names
			while (i > 0) {
				i--;
				str = outer.messages.get(i).getFileName();
				if (! ChatTextUtils.isBlank(str)) {
					if (str.equals(item.getFileName())) {
						// sum records the tapped file's index in photos. For example, with file
						// names at messages 0, 2 and 5 and a tap on message 2, the reverse walk
						// adds 5, 2 and 0, so POS is 1. If a name repeats, the oldest match wins.
						// If nothing matches, POS stays 0.
						sum = count;
					}
					count++;
					photos.add(str);
				}
			}
			Intent intent = new Intent(outer.activity, LCChatPhotoUI.class);
			intent.putStringArrayListExtra("PHOTOS", photos);
			intent.putExtra("POS", sum);
			outer.activity.startActivity(intent);
		}
	}

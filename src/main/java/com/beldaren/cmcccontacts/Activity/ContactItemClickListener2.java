/*
 * Opens the person detail screen for a tapped contact row. The intent extras carry the contact's
 * path form and the row's current photo encoded as PNG bytes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class ContactItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final LCLocalContactsActivity activity;
	
	ContactItemClickListener2(LCLocalContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override 
	public final void onItemClick(AdapterView<?> parentView, View view, int position, long id) {  
		
  		activity.intent = new Intent(activity, PersonInfoActivity.class);
		// The intent is kept on the activity. The adapter item at the tapped position must be a
		// TPerson, and the extra holds whatever its toPath() returns.
		activity.intent.putExtra("person", ((TPerson)activity.contactAdapter.getItem(position)).toPath());
		activity.headIcon = (RoundCornerImageView)view.findViewById(R.id.contact_item_photo);
		// The row photo's drawable must be a BitmapDrawable, otherwise the cast throws. Its bitmap
		// is re-encoded so the detail screen receives the image shown in the row.
		byte[] headIconData = ImageHelper.toPngBytes(((BitmapDrawable)activity.headIcon.getDrawable()).getBitmap());
		activity.intent.putExtra("headIconData", headIconData);
		activity.startActivity(activity.intent);
	}
}

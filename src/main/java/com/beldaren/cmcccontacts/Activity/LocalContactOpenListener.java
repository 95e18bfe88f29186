/*
 * Opens the person detail screen for a tapped contact row. It passes the contact's toPath value
 * and the row's avatar, encoded as PNG bytes.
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

final class LocalContactOpenListener implements AdapterView.OnItemClickListener {
	final LocalContactFragment fragment;
	
	LocalContactOpenListener(LocalContactFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {					
		// A new intent replaces pendingIntent, which drops extras from earlier uses.
		// LocalContactMenuItemClickListener later reuses this same object.
		fragment.pendingIntent = new Intent(fragment.getActivity(), PersonInfoActivity.class);
		fragment.pendingIntent.putExtra("person",
				((TPerson)fragment.contactAdapter.getItem(position)).toPath());
		// The avatar view is also stored on the fragment, so the fragment keeps the last tapped
		// row's photo view.
		fragment.avatarView = (RoundCornerImageView)view.findViewById(R.id.contact_item_photo);
		// The photo drawable is cast to BitmapDrawable, so the row's avatar must hold a bitmap
		// drawable or the cast throws.
		byte[] headIconData = ImageHelper.toPngBytes(((BitmapDrawable)fragment.avatarView.getDrawable()).getBitmap());
		fragment.pendingIntent.putExtra("headIconData", headIconData);
		fragment.startActivity(fragment.pendingIntent);
    }
}

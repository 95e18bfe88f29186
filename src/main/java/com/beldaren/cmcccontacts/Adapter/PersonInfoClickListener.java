/*
 * Opens PersonInfoActivity for a person row in ContactAdapter. It passes the person's path from
 * toPath under "person", and the row avatar's current image as PNG bytes under "_avatarData".
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.PersonInfoActivity;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class PersonInfoClickListener implements View.OnClickListener {

	private final TPerson person;
	private final RoundCornerImageView avatar;
	final ContactAdapter adapter;

	PersonInfoClickListener(ContactAdapter adapter, TPerson person,
							RoundCornerImageView avatar) {
		this.adapter = adapter;
		this.person = person;
		this.avatar = avatar;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, PersonInfoActivity.class);
		intent.putExtra("person", person.toPath());
		// Reads the image at click time, so it is whatever the avatar shows then. A drawable that
		// is not a BitmapDrawable throws ClassCastException.
		Bitmap bitmap = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
		byte[] data = ImageHelper.toPngBytes(bitmap);
		intent.putExtra("_avatarData", data);
		adapter.context.startActivity(intent);
	}

}

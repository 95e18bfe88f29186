/*
 * Background job that loads a contact's photo from the Contacts provider, using the id held in
 * thumbUri, after waiting out any pause. A decoded photo is cached under "Contact" plus the id and
 * sent as what 0; a missing or undecodable photo sends what 1.
 */
package com.beldaren.cmcccontacts.export;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.AvatarCache;

import java.io.IOException;
import java.io.InputStream;

final class ContactPhotoTask implements Runnable {
	final AvatarLoader owner;
	private final Handler handler;
	private final String thumbUri;

	ContactPhotoTask(AvatarLoader avatarLoader, Handler handler, String thumbUri) {
		this.owner = avatarLoader;
		this.handler = handler;
		this.thumbUri = thumbUri;
	}

	@Override
	public final void run() {
		Message message = null;
		// While paused, waits for resume's notifyAll. The flag is read under the lock, so a resume
		// between the check and the wait is not missed. An interrupt is only logged.
		synchronized (this.owner.lock) {
			if (!owner.resumed) {
				try {
					this.owner.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Skips the load, sending no message at all, unless resumed is true after the wait.
		if (owner.resumed && owner.started || owner.resumed) {
			Bitmap bitmap = null;
			message = handler.obtainMessage(0);
			// thumbUri must be a decimal contact id; Integer.parseInt throws on anything else.
			Uri uri = ContentUris.withAppendedId(
					android.provider.ContactsContract.Contacts.CONTENT_URI,
					Integer.parseInt(this.thumbUri));
			// The provider returns null when the contact has no photo, which falls through to the
			// failure message.
			InputStream photoInputStream = ContactsContract.Contacts
					.openContactPhotoInputStream(
							LCApplication.appContext.getContentResolver(), uri);
			if (photoInputStream != null) {
				try {
					bitmap = BitmapFactory.decodeStream(photoInputStream);
				} finally {
					try {
						photoInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (bitmap != null) {
				AvatarCache.put("Contact" + this.thumbUri, bitmap);
				message.obj = bitmap;
				this.handler.sendMessage(message);
			} else {
				this.handler.sendEmptyMessage(1);
			}
		}
	}
}

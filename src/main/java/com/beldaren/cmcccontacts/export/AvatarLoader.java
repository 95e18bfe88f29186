/*
 * Supplies contact, group and service avatars, returning a placeholder at once and filling in real
 * images from background tasks. init must run first, since getDefaultBitmap, getNumberIcon,
 * getServiceIcon and setGroupAvatar use the static resources and default drawable it stores. Async
 * loads run on BackgroundExecutor, report through an AvatarHandler to the listener, and share this
 * instance's lock and resumed/started flags so pause and resume can hold them back. Loaded images
 * go into AvatarCache under keys chosen by each path.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;
import com.beldaren.cmcccontacts.Tools.FileUtils;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AvatarLoader {
	private static int defaultPictureRes;
	private static int emptyId;

	private static Context appContext;
	private static Drawable defaultDrawable;
	private static Resources resources;

	/**
	 * Fixed numbers mapped to bundled drawable resource ids; getNumberIcon decodes only numbers
	 * listed here.
	 */
	private static Map numberIcons = new HashMap();
	private static int defaultSize = 30;
	private static ArrayList pendingRequests = new ArrayList();

	private int lowerBound = 0;
	private int upperBound = 0;
	Object lock = new Object();
	boolean resumed = true;
	boolean started = true;

	static {
		numberIcons.put("10086", R.drawable.common1);
		numberIcons.put("1008611", R.drawable.common1);
		numberIcons.put("10088", R.drawable.common1);
		numberIcons.put("10010", R.drawable.common2);
		numberIcons.put("10000", R.drawable.common3);
		numberIcons.put("95588", R.drawable.common4);
		numberIcons.put("95533", R.drawable.common5);
		numberIcons.put("95599", R.drawable.common6);
		numberIcons.put("95566", R.drawable.common7);
		numberIcons.put("95555", R.drawable.common8);
		numberIcons.put("95508", R.drawable.common9);
		numberIcons.put("95559", R.drawable.common10);
		numberIcons.put("95561", R.drawable.common11);
		numberIcons.put("95568", R.drawable.common12);
		numberIcons.put("95501", R.drawable.common13);
		numberIcons.put("95595", R.drawable.common14);
		numberIcons.put("95528", R.drawable.common15);
		numberIcons.put("95558", R.drawable.common16);
		numberIcons.put("95577", R.drawable.common17);
		defaultPictureRes = R.drawable.ic_contact_list_picture;
		emptyId = -1;
	}

	public static void init(Context context) {
		// The default drawable is loaded once, but resources and context are replaced on every
		// call.
		if (defaultDrawable == null) {
			defaultDrawable = context.getResources().getDrawable(
					R.drawable.ic_contact_list_picture_boy_rect);
		}
		AvatarLoader.resources = context.getResources();
		AvatarLoader.appContext = context;
	}

	public final Bitmap loadAvatar(String thumbUri,
			ImageLoadListener imageLoadListener) {
		Bitmap desiredBitmap;
		// An empty id gets the placeholder with no task; otherwise the placeholder is returned now
		// and ContactPhotoTask, which parses thumbUri as a decimal contact id, reports the photo
		// later.
		if (TextUtils.isEmpty(thumbUri)) {
			desiredBitmap = getDefaultBitmap();
		} else {
			Handler handler = createHandler(imageLoadListener, thumbUri);
			ContactPhotoTask runnable = new ContactPhotoTask(this, handler,
					thumbUri);
			BackgroundExecutor.execute(runnable);
			desiredBitmap = getDefaultBitmap();
		}
		return desiredBitmap;
	}

	public final Bitmap fetchAvatar(String uri,
			ImageLoadListener imageLoadListener) {
		// The uri is not checked here; CachedAvatarTask looks it up in the number icon table and
		// reports failure when it is absent.
		Handler handler = createHandler(imageLoadListener, uri);
		CachedAvatarTask runnable = new CachedAvatarTask(this, handler, uri);
		BackgroundExecutor.execute(runnable);
		return getDefaultBitmap();
	}

	/**
	 * Each request gets its own handler, created on the calling thread's looper, so listener
	 * callbacks run on that thread.
	 */
	private static Handler createHandler(ImageLoadListener imageLoadListener,
			String uri) {
		AvatarHandler handler = new AvatarHandler(imageLoadListener, uri);
		return handler;
	}

	public static Bitmap getNumberIcon(String number) {
		// Returns null for unlisted numbers; listed ones are decoded afresh on each call.
		Integer resId = (Integer) numberIcons.get(number);
		Bitmap iconBitmap = null;

		if (resId != null) {
			iconBitmap = BitmapFactory.decodeResource(resources,
					resId.intValue());
		}

		return iconBitmap;
	}

	public static Bitmap getDefaultBitmap() {
		// Requires init; the cast assumes the default resource decodes to a BitmapDrawable.
		return ((BitmapDrawable) defaultDrawable).getBitmap();
	}

	public final void setRange(int lower, int upper) {
		// A reversed range is ignored and the previous bounds stay.
		if (lower <= upper) {
			lowerBound = lower;
			upperBound = upper;
		}
	}

	public static Bitmap getServiceIcon() {
		return BitmapFactory.decodeResource(resources, R.drawable.service);
	}

	/**
	 * Pause clears both flags, while resume restores only resumed, so started stays false
	 * afterwards.
	 */
	public final void pause() {
		resumed = false;
		started = false;
	}

	public final void resume() {
		resumed = true;
		synchronized (lock) {
			// Wakes every task blocked in its wait; notifyAll must be called while holding the
			// lock.
			lock.notifyAll();
		}
	}

	public static void setGroupAvatar(long contactId, ImageView imageView) {
		if (imageView != null) {
			String imageTag = Long.toString(contactId);
			imageView.setTag(imageTag);

			Bitmap defaultBitmap;
			Bitmap cachedAvatar = AvatarCache.getGroupAvatar(contactId);
			// On a cache miss the default group image shows at once and ImageHolder loads the real
			// one, scaled to the view's layout width; a width of 0 leaves it unscaled.
			if (cachedAvatar == null) {
				defaultBitmap = BitmapFactory.decodeResource(resources,
						R.drawable.group_default_avatar);
				imageView.setImageBitmap(defaultBitmap);
				ImageHolder imageHolder = new ImageHolder(contactId, imageView,
						imageView.getLayoutParams().width);
				BackgroundExecutor.execute(imageHolder);
			} else {
				Bitmap bitmap = cachedAvatar;
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	public static void setAvatar(String number, String name,
			RoundCornerImageView imageView, boolean forceDefault) {
		if (!TextUtils.isEmpty(number) && imageView != null) {
			// With no name given, the name is looked up in the database by number; it also serves
			// as the avatar file name.
			if (TextUtils.isEmpty(name)) {
				ContactsDatabaseHelper database = DbManager.getDatabase();
				String number2 = number;
				String memberName = database.queryMemberName(number2, true);
				name = memberName;
			}

			if (!TextUtils.isEmpty(name)) {
				Bitmap bitmap1 = AvatarCache.getAvatar(number);
				Bitmap bitmap = bitmap1;
				// Tries the cache by number first, then the file named after the contact in the SD
				// card avatar folder; a decoded file is cached for next time.
				if (bitmap == null) {
					String path = FileUtils.getSdCardPath() + "/"
							+ ".LCContact/Avatars/";
					String photoPath = path + name;
					bitmap = BitmapFactory.decodeFile(photoPath);
				}
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					AvatarCache.putAvatar(number, bitmap);
				} else if (forceDefault) {
					Context context = LCApplication.appContext;
					String displayName = name;
					String number2 = number;
					ImageHelper.displayAvatar(imageView, displayName, number2);
				}
			}
		}
	}

	public static Boolean hasCachedAvatar(String uri) {
		// An empty uri answers false without touching the cache.
		return !TextUtils.isEmpty(uri) ? Boolean
				.valueOf(AvatarCache.getAvatar(uri) != null) : Boolean
				.valueOf(false);
	}
}

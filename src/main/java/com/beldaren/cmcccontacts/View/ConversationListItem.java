/*
 * Shows one conversation as a list row: contact name or number, an initial, the latest message,
 * the date, the message count, error and attachment icons, and an avatar. bindItem fills the row
 * from a ConversationItemModel and registers the row with the session holder, then calls
 * updateContactInfo, which looks the address up as a person and picks the avatar from AvatarCache
 * or requests it from the static photoLoader. When the holder reports a load, onLoaded posts a
 * ConversationRefreshTask to the row's handler. The layout must be inflated before bindItem,
 * because onFinishInflate is what finds the child views. The list reference and the avatar loader
 * are static and shared by every row.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Service.PhoneListenerRegistrar;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;
import com.beldaren.cmcccontacts.contact.ContactLoadListener;
import com.beldaren.cmcccontacts.contact.ContactsBootstrap;
import com.beldaren.cmcccontacts.contact.ConversationItemModel;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.ImageLoadListener;

public class ConversationListItem extends RelativeLayout implements
		ContactLoadListener {

	/**
	 * Package-private so the static refreshName can set it on any row.
	 */
	TextView nameView;
	private TextView latestSmsView;
	private TextView dateView;
	private RoundCornerImageView photoView;
	private TextView smsCountView;
	private ImageView errorView;
	private ImageView attachView;
	private ContactsBootstrap session;
	private Context context;
	private Handler handler = new Handler();

	/**
	 * Static and shared by all rows, so the list passed to the most recent bindItem wins;
	 * refreshVisibleItems needs at least one bind to have happened first.
	 */
	static ListView scrollList;
	private int position;
	TextView lastNameView;

	public ConversationListItem(Context context, int noType) {
		super(context);
		this.context = context;
	}

	public ConversationListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		nameView = (TextView) findViewById(R.id.conversation_name);
		latestSmsView = (TextView) findViewById(R.id.conversation_latest_sms);
		dateView = (TextView) findViewById(R.id.conversation_date);
		photoView = (RoundCornerImageView) findViewById(R.id.conversation_photo);
		smsCountView = (TextView) findViewById(R.id.conversation_smscount);
		errorView = (ImageView) findViewById(R.id.conversation_error);
		attachView = (ImageView) findViewById(R.id.conversation_attach);
		lastNameView = (TextView) findViewById(R.id.conversation_item_lastname);
	}

	// Shows the holder's number as the name once it is known, then refreshes the contact info.
	static void refreshName(ConversationListItem view) {
		ConversationItemModel item0 = view.item;
		String number = item0.bootstrap().holder.number;
		if (!TextUtils.isEmpty(number)) {
			view.nameView.setText(number);
			// Stores and shows the first Chinese character of the number in one assignment.
			view.lastNameView.setText(view.lastName = ChatTextUtils
					.getFirstChineseChar(item0.bootstrap().holder.number));
		}
		view.updateContactInfo();
	}

	@Override
	public final void onLoaded() {
		// The Handler was created with the view, so the refresh runs on that handler's looper
		// instead of inside the listener callback.
		handler.post(new ConversationRefreshTask(this));
	}

	/**
	 * Set by bindItem and read by updateContactInfo and refreshName, so neither can run before a
	 * bind.
	 */
	ConversationItemModel item;
	String lastName;

	public final void bindItem(ConversationItemModel item0, ListView list, int i) {

		position = i;
		this.scrollList = list;

		// Each bind replaces the list's scroll listener with this row's own listener.
		list.setOnScrollListener(scrollListener);
		this.session = item0.bootstrap();
		// unbind clears this registration again.
		this.session.holder.setListener(this);
		item = item0;
		photoView.setTag(item0.getAddress());

		if (item0.hasError()) {
			errorView.setVisibility(View.VISIBLE);
		} else {
			errorView.setVisibility(View.GONE);
		}

		final boolean hasAtt = item0.hasAttachment();

		attachView.setVisibility(hasAtt ? View.VISIBLE : View.GONE);

		dateView.setText(item0.getDateText());
		String lastCharStr = ChatTextUtils.getFirstChineseChar(item0
				.bootstrap().holder.number);
		lastName = lastCharStr;
		lastNameView.setText(lastCharStr);

		// The count appears only above one: 3 gives "(3)", while 1 or 0 gives an empty string.
		smsCountView.setText(item0.getSmsCount() > 1 ? "(" + item0.getSmsCount()
				+ ")" : "");
		this.latestSmsView.setText(item0.getLatestSms());
		// Runs last so that a found contact overrides the number-based initial set just above.
		updateContactInfo();
	}

	final void updateContactInfo() {
		ConversationItemModel item0 = this.item;
		String number = item0.bootstrap().holder.number;
		// Tries the address as given first, then its normalized form.
		TPerson per = PhoneListenerRegistrar.findPerson(item0.getAddress());
		if (per == null) {
			per = PhoneListenerRegistrar.findPerson(PhoneUtils
					.normalizePhone(item0.getAddress()));
		}
		if (per != null) {
			String localId = per.getLocalId();
			if (!TextUtils.isEmpty(localId)) {

				// With no photo id, a placeholder picture is shown and the initial letter stays
				// visible on top of it.
				if (per.getLocalPhotoId() == null) {
					photoView.setImageResource(R.drawable.ic_contact_list_picture);
					lastNameView.setVisibility(View.VISIBLE);
				} else {
					lastNameView.setVisibility(View.GONE);
					// The cache key is "Contact" plus the local id; on a miss the loader is asked,
					// and the result arrives through photoCallback.
					Bitmap cacheAvatar = AvatarCache.get("Contact"
							+ per.getLocalId());
					if (cacheAvatar == null) {
						photoLoader.loadAvatar(localId, photoCallback);
					} else {
						photoView.setImageBitmap(cacheAvatar);
					}
				}
			} else {
				// A person without a local id gets the generic person drawable and no initial.
				lastNameView.setVisibility(View.GONE);
				photoView.setImageResource(R.drawable.contact_person);
			}

			String contackName = per.name();
			lastNameView.setText(ChatTextUtils
					.getFirstChineseChar(contackName));
			// When the parent group's name differs from the fixed label, the group is appended to
			// the name, so "A" in group "Work" shows as "A-Work".
			if (per != null &&  !per.Parent().name().equals("本机联系人"))
			{
				nameView.setText(per.name()+"-"+per.Parent().name());
			}else {
				nameView.setText(per.name());
			}

		} else {
			// Without a matching person, the row shows getBankName's result, or the raw address if
			// that is empty.
			String getStName = PhoneUtils.getBankName(item0.getAddress());
			if (TextUtils.isEmpty(getStName)) {
				getStName = item0.getAddress();
			}

			nameView.setText(getStName);
			lastNameView.setVisibility(View.GONE);
			// The default bitmap is set first, so a reused row never keeps its previous avatar
			// while waiting for the cache or a fetch.
			photoView.setImageBitmap(AvatarLoader.getDefaultBitmap());
			// This cache is keyed by the bare address, unlike the "Contact"-prefixed keys used for
			// contacts.
			Bitmap cacheAvatar = AvatarCache.get(item0.getAddress());
			if (cacheAvatar == null) {
				photoLoader.fetchAvatar(item0.getAddress(), photoCallback);
			} else {
				photoView.setImageBitmap(cacheAvatar);
			}
		}
	}

	ImageLoadListener photoCallback = new ConversationImageCallback(this);

	/**
	 * Narrows avatar loading to the rows currently on screen and restarts the loader.
	 */
	public static void refreshVisibleItems() {

		int firstVisiblePosition = scrollList.getFirstVisiblePosition();
		int lastVisiblePosition = scrollList.getLastVisiblePosition();
		if (lastVisiblePosition >= scrollList.getAdapter().getCount()) {
			// Clamps the last position to the final adapter index: a last position of 12 with 10
			// items becomes 9.
			lastVisiblePosition = scrollList.getAdapter().getCount() - 1;
		}

		photoLoader.setRange(firstVisiblePosition, lastVisiblePosition);
		photoLoader.resume();

	}

	public final void unbind() {
		session.holder.setListener(null);
	}

	public final ContactsBootstrap getSession() {
		return session;
	}
	/**
	 * One loader is shared by every row; refreshVisibleItems sets its range.
	 */
	static AvatarLoader photoLoader = new AvatarLoader();
	AbsListView.OnScrollListener scrollListener = new ConversationScrollListener(this);

}

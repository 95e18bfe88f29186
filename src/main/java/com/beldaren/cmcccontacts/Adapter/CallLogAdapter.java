/*
 * Binds a list of CallLogBean entries to call_log_item rows. For each row, getView looks up the
 * number as a TPerson, takes an avatar from AvatarCache or queues an async load, builds the
 * display name and a status line for the call type, and wires the row's click listeners.
 * PhotoLoadCallback stores loaded avatars in the cache, sets them on the visible row and refreshes
 * the list. ScrollCallback pauses the avatar and address loaders while the list moves and calls
 * loadVisibleItems when it settles. A row's action bar is shown when its bean is selected, and
 * setSelectedPosition toggles that flag.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Service.PhoneListenerRegistrar;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;
import com.beldaren.cmcccontacts.Tools.TextLoader;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.ImageLoadListener;

import java.util.ArrayList;

public final class CallLogAdapter extends BaseAdapter {
	private int selectedPosition = 0;
	/**
	 * Shared with the click listeners in this package, which use it to start activities and
	 * intents.
	 */
	Context context;
	/**
	 * May be null; CallLogSelectClickListener checks it before calling.
	 */
	CallLogSelectListener callLogListener;
	/**
	 * Raw list whose elements getView and setSelectedPosition cast to CallLogBean, so any other
	 * element type throws ClassCastException.
	 */
	private ArrayList data;

	/**
	 * Both callbacks are built during field initialization, before the constructor body runs, so
	 * scrollListener already exists when the constructor registers it on the list.
	 */
	ImageLoadListener photoListener = new PhotoLoadCallback(this);
	AbsListView.OnScrollListener scrollListener = new ScrollCallback(this);
	ListView listView;
	AvatarLoader photoLoader;
	TextLoader visibleLoader;
	private LayoutInflater inflater;

	public CallLogAdapter(Context context, ArrayList data,
			CallLogSelectListener listener, ListView listView) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.callLogListener = listener;
		this.listView = listView;
		this.listView.setOnScrollListener(this.scrollListener);
		this.photoLoader = new AvatarLoader();
		this.visibleLoader = new TextLoader();
	}

	/**
	 * Only swaps the reference and does not notify, so rows keep their old content until
	 * notifyDataSetChanged is called.
	 */
	public void setData(ArrayList data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return this.data != null ? this.data.size() : 0;
	}

	@Override
	public Object getItem(int index) {
		return this.data.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * A lastPos of -1 means there was no earlier selection. Example: lastPos 2 and newPos 5 clears
	 * entry 2 and toggles entry 5 on. lastPos 5 and newPos 5 only toggles entry 5, so an open row
	 * collapses.
	 */
	public void setSelectedPosition(int lastPos, int newPos) {
		if ((lastPos != -1) && (lastPos != newPos))
			((CallLogBean) this.data.get(lastPos)).setSelected(false);
		CallLogBean item = (CallLogBean) this.data.get(newPos);
		item.setSelected(!(item.isSelected()));
		notifyDataSetChanged();
	}

	@Override
	public View getView(int index, View convertView, ViewGroup propertyView) {
		CallLogViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.call_log_item, null);
			holder = new CallLogViewHolder();
			holder.topLayout = (RelativeLayout) convertView
					.findViewById(R.id.call_log_top);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.call_log_state_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.call_log_name);
			holder.lastNameView = (TextView) convertView
					.findViewById(R.id.contact_item_lastname);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.call_log_number);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.call_log_address);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.call_log_date);
			holder.infoIcon = (ImageView) convertView
					.findViewById(R.id.call_log_info_img);
			holder.photo = (RoundCornerImageView) convertView
					.findViewById(R.id.call_log_photo);
			holder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.call_log_bottom);
			holder.dialButton = (TextView) convertView
					.findViewById(R.id.call_log_item_dial);
			holder.sendMessageButton = (TextView) convertView
					.findViewById(R.id.call_log_item_send_message);
			holder.recordButton = (TextView) convertView
					.findViewById(R.id.call_log_item_record);
			holder.cardButton = (TextView) convertView
					.findViewById(R.id.call_log_item_card);
			holder.addButton = (TextView) convertView
					.findViewById(R.id.call_log_item_add);
			convertView.setTag(holder);
		} else {
			holder = (CallLogViewHolder) convertView.getTag();
		}

		// Cleared first because a recycled row still shows the previous number's address;
		// visibleLoader fills it in later.
		holder.addressView.setText("");
		CallLogBean callLog = (CallLogBean) this.data.get(index);
		String date = DateFormatter.formatRelativeTime(callLog.getDate())
				.toString();
		// PhotoLoadCallback uses this tag to find the row's photo view with findViewWithTag.
		holder.photo.setTag(callLog.getNumber());
		TPerson person = PhoneListenerRegistrar
				.findPerson(callLog.getNumber());
		// If the raw number finds nobody, the lookup is retried with the form returned by
		// PhoneUtils.normalizePhone.
		if (person == null)
			person = PhoneListenerRegistrar.findPerson(PhoneUtils
					.normalizePhone(callLog.getNumber()));
		String personName;
		if (person != null) {
			personName = person.name();
			String localID = person.getLocalId();
			// A person with a local id uses either a cached avatar keyed by its default number or
			// a stored photo. A person without one gets a placeholder, and AvatarLoader.setAvatar
			// is called with true.
			if (!TextUtils.isEmpty(localID)) {
				if (person.getLocalPhotoId() == null) {
					Bitmap avatar = AvatarCache.getAvatar(person
							.getDefaultPhoneNumber());
					if (avatar != null) {
						AvatarLoader.setAvatar(
								person.getDefaultPhoneNumber(), "", holder.photo, false);
						// The surname initial is hidden whenever a real picture is set, and shown
						// only over the placeholder.
						holder.lastNameView.setVisibility(android.view.View.GONE);
					} else {
						holder.photo.setImageResource(R.drawable.ic_contact_list_picture);
						holder.lastNameView.setVisibility(android.view.View.VISIBLE);
					}
				} else {
					holder.lastNameView.setVisibility(android.view.View.GONE);
					// Stored photos are cached under "Contact" followed by the local id.
					Bitmap photo = AvatarCache.get("Contact"
							+ person.getLocalId());
					if (photo == null) {
						// The load is asynchronous; the current image stays until
						// PhotoLoadCallback delivers the result.
						this.photoLoader.loadAvatar(localID, this.photoListener);
					} else {
						holder.photo.setImageBitmap(photo);
					}
				}
			} else {
				holder.photo.setImageResource(R.drawable.contact_person);
				holder.lastNameView.setVisibility(android.view.View.GONE);
				AvatarLoader.setAvatar(person
						.getDefaultPhoneNumber(), "", holder.photo, true);
			}
			holder.lastNameView.setText(ChatTextUtils
					.getFirstChineseChar(person.name()));
		} else {
			// For an unmatched number, the default bitmap shows first, then the avatar cached
			// under the number's prefix, or a fetch is started for that prefix. The name comes
			// from PhoneUtils.getBankName and may be empty.
			holder.lastNameView.setVisibility(android.view.View.GONE);
			holder.photo.setImageBitmap(AvatarLoader.getDefaultBitmap());
			Bitmap photo = AvatarCache.get(PhoneUtils.getNumberPrefix(callLog
					.getNumber()));
			if (photo == null) {
				this.photoLoader.fetchAvatar(PhoneUtils.getNumberPrefix(callLog
						.getNumber()), this.photoListener);
			} else {
				holder.photo.setImageBitmap(photo);
			}
			personName = PhoneUtils.getBankName(callLog.getNumber());
		}

		// Keyed by row index, so the loader can limit work to the range set in loadVisibleItems.
		this.visibleLoader.loadText(index, holder.addressView,
				callLog.getNumber());
		long duration = callLog.getDuration();
		int count = callLog.getCount();
		String countSuffix = "";
		// A single call gets no suffix. For count 3 the suffix is "(" plus
		// PhoneUtils.formatUnreadCount(3) plus ")".
		if (count > 1) {
			countSuffix = "(" + PhoneUtils.formatUnreadCount(count) + ")";
		}
		holder.dialButton.setOnClickListener(new CallLogSelectClickListener(
				this, callLog));
		holder.sendMessageButton.setOnClickListener(new DialClickListener(this,
				callLog));
		holder.recordButton.setOnClickListener(new CallLogDetailsClickListener(
				this, callLog));
		// Both buttons' visibility is set on every bind because rows are recycled. An empty name
		// becomes "未知号码" and shows the add button; any other name shows the card button, even when
		// person is null.
		if (TextUtils.isEmpty(personName)) {
			personName = "未知号码";
			holder.addButton.setVisibility(android.view.View.VISIBLE);
			holder.cardButton.setVisibility(android.view.View.GONE);
			holder.addButton.setOnClickListener(new AddContactClickListener(
					this, callLog));
		} else {
			holder.cardButton.setVisibility(android.view.View.VISIBLE);
			holder.addButton.setVisibility(android.view.View.GONE);
			holder.cardButton.setOnClickListener(new ViewContactClickListener(
					this, person));
		}

		// Example: name "Li", count 3, parent "Sales" gives "Li(" plus the formatted count plus
		// ")-Sales". The parent is appended only when the parent is not "本机联系人".
		if (person != null && !person.Parent().name().equals("本机联系人")) {
			personName = personName + countSuffix;
			personName = personName + "-" + person.Parent().name();
		} else {
			personName = personName + countSuffix;
		}
		switch (callLog.getType()) {
		case 1: // 呼入
			holder.nameView.setText(personName);
			holder.numberView.setText(callLog.getNumber());
			holder.dateView.setText(date + " 呼入"
					+ DateFormatter.formatDuration(duration));
			holder.stateIcon
					.setImageResource(R.drawable.ic_call_log_header_incoming_call_default);
			break;

		case 2: // 呼出
			holder.nameView.setText(personName);
			holder.numberView.setText(callLog.getNumber());
			String callStatus;
			// A zero duration on an outgoing call shows the not-connected text instead of a call
			// length.
			if (duration == 0L)
				callStatus = " 未接通";
			else
				callStatus = " 呼出"
						+ DateFormatter.formatDuration(duration);
			holder.dateView.setText(date + callStatus);
			holder.stateIcon
					.setImageResource(R.drawable.ic_call_log_header_outgoing_call_default);
			break;

		// Missed calls draw name, number and date in red (#cc0000) through Html.fromHtml.
		case 3: // 未接
			holder.nameView.setText(Html.fromHtml("<font color='#cc0000'>"
					+ personName + "</font>"));
			holder.numberView.setText(Html.fromHtml("<font color='#cc0000'>"
					+ callLog.getNumber() + "</font>"));
			String ringTime;
			// A duration of -1 marks a single ring. Otherwise the duration is shown as seconds of
			// ringing, e.g. 5 gives " 响铃5秒".
			if (duration == -1L)
				ringTime = " 仅响一次";
			else
				ringTime = " 响铃" + duration + "秒";
			holder.dateView.setText(Html.fromHtml("<font color='#cc0000'>"
					+ date + ringTime + "</font>"));
			holder.stateIcon
					.setImageResource(R.drawable.ic_call_log_header_missed_call_default);
			break;
		}

		holder.nameView.setTag(callLog);
		holder.infoIcon.setOnClickListener(new CallLogInfoClickListener(this,
				callLog));
		// Reflects the selected flag that setSelectedPosition toggles.
		if (callLog.isSelected()) {
			holder.bottomLayout
					.setVisibility(android.view.View.VISIBLE);
		} else {
			holder.bottomLayout.setVisibility(android.view.View.GONE);
		}
		return convertView;
	}

	/**
	 * Clamps the visible range to the data. Example: positions 0 to 12 on screen with 10 entries
	 * gives a range of 0 to 9. With an empty list, last becomes -1.
	 */
	public void loadVisibleItems() {
		int first = this.listView.getFirstVisiblePosition();
		int last = this.listView.getLastVisiblePosition();
		if (last >= getCount())
			last = getCount() - 1;
		this.photoLoader.setRange(first, last);
		this.photoLoader.resume();
		this.visibleLoader.setVisibleRange(first, last);
		this.visibleLoader.resume();
	}
}

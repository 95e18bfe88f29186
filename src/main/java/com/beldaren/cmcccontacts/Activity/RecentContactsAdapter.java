package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Service.PhoneListenerRegistrar;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.ImageLoadListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Supplies the recent-calls grid: up to fifteen call-log cells and a sixteenth "更多" cell. Each
 * cell resolves its number to a TPerson, normalizing the number if the raw lookup fails. It then
 * chooses an avatar from the local photo cache, the number-keyed cache or an async load reported
 * to PhotoLoadCallback. Unknown numbers show the name from PhoneUtils.getBankName as the title.
 */
final class RecentContactsAdapter extends BaseAdapter {
	final LCContactsUI contactsUi;

	private ArrayList recent = new ArrayList();
	private AvatarLoader imageLoader = new AvatarLoader();

	/**
	 * Shared by all async loads, so each completion refreshes this adapter.
	 */
	ImageLoadListener photoCallback = new PhotoLoadCallback(this);

	private RecentContactsAdapter(LCContactsUI contactsUi) {
		this.contactsUi = contactsUi;
	}

	/**
	 * The byte argument is never read; it only makes this constructor visible within the package.
	 */
	RecentContactsAdapter(LCContactsUI contactsUi, byte marker) {
		this(contactsUi);
	}

	@Override
	public final int getCount() {
		// Caps the grid at 16 cells. With 20 logs it shows 16 cells, the last being "更多"; with 15
		// logs it shows all 15 and no "更多" cell.
		return recent.size() > 15 ? 16 : recent.size();
	}

	@Override
	public final Object getItem(int position) {
		return recent.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Copies and sorts the logs by the natural order of their elements, which must be mutually
	 * comparable; a null argument makes addAll throw.
	 */
	public final void setCallLogs(ArrayList callLogs) {
		recent = new ArrayList();
		recent.addAll(callLogs);
		Collections.sort(recent);
		notifyDataSetChanged();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call, with no view reuse.
		convertView = contactsUi.getLayoutInflater().inflate(
				R.layout.contacts_top_contacts_item, null);
		ItemViewHolder holder = new ItemViewHolder(this, (byte) 0);

		holder.titleView = (TextView) convertView.findViewById(R.id.common_item_txt);
		holder.avatarView = (RoundCornerImageView) convertView
				.findViewById(R.id.common_item_icon);
		holder.iconView = (ImageView) convertView.findViewById(R.id.common_item_icon_press);
		holder.subtitleView = (TextView) convertView
				.findViewById(R.id.common_item_lastname);
		if (position != 15) {// 第16格为“更多”入口
			CallLogBean call = (CallLogBean) recent.get(position);
			TPerson person = PhoneListenerRegistrar.findPerson(call.getNumber());
			// The avatar view is tagged with the raw number, which PhotoLoadCallback matches with
			// findViewWithTag.
			holder.avatarView.setTag(call.getNumber());
			if (person == null) {
				person = PhoneListenerRegistrar.findPerson(PhoneUtils
						.normalizePhone(call.getNumber()));
			}
			String subtitle = null;

			if (person != null) {
				subtitle = person.name();
				String localId = person.getLocalId();
				// A contact with a local id but no photo id uses an avatar cached under its
				// default number if there is one; otherwise it gets a placeholder with the name's
				// first Chinese character shown.
				if (!TextUtils.isEmpty(localId)) {
					if (person.getLocalPhotoId() == null) {
						if(AvatarCache.getAvatar(person.getDefaultPhoneNumber())!=null){
							AvatarLoader.setAvatar(person.getDefaultPhoneNumber(), "", holder.avatarView, false);
							holder.subtitleView.setVisibility(View.GONE);
						}else{
							holder.avatarView
								.setImageResource(R.drawable.ic_contact_list_picture);
							holder.subtitleView.setVisibility(View.VISIBLE);
						}
					} else {
						holder.subtitleView.setVisibility(View.GONE);
						// A contact with a photo id reads the bitmap cached under "Contact" plus
						// its local id, and starts an async load on a miss.
						Bitmap bm = AvatarCache.get("Contact" + person.getLocalId());
						if (bm == null) {
							imageLoader.loadAvatar(localId, photoCallback);
						} else {
							holder.avatarView.setImageBitmap(bm);
						}
					}
				} else {
					// Non-local contacts show the person placeholder first, then setAvatar with
					// its final argument true.
					holder.avatarView.setImageResource(R.drawable.contact_person);
					holder.subtitleView.setVisibility(View.GONE);
					 AvatarLoader.setAvatar(person.getDefaultPhoneNumber(), "", holder.avatarView, true);
				}

				holder.subtitleView.setText(ChatTextUtils.getFirstChineseChar(person
						.name()));
			} else {
				holder.subtitleView.setVisibility(View.GONE);
				// Unknown numbers show the default bitmap until a bitmap keyed by the number's
				// prefix is found in the cache or fetched.
				holder.avatarView.setImageBitmap(AvatarLoader.getDefaultBitmap());
				Bitmap bm = AvatarCache.get(PhoneUtils.getNumberPrefix(call.getNumber()));
				if (bm == null) {
					imageLoader.fetchAvatar(PhoneUtils.getNumberPrefix(call.getNumber()),photoCallback);
				} else {
					holder.avatarView.setImageBitmap(bm);
				}
				subtitle = PhoneUtils.getBankName(call.getNumber());
			}

			// With an empty subtitle, the title falls back to the number, or "未知号码" when the
			// number is "-1".
			if (subtitle.equals("")) {
				holder.titleView.setText(call.getNumber().equals("-1") ? "未知号码"
						: call.getNumber());
			} else {
				holder.titleView.setText(subtitle);
			}
			// Tapping the icon dials this entry's number through CallLogClickListener.
			holder.iconView.setOnClickListener(new CallLogClickListener(this, call));
		} else {
			holder.titleView.setText("更多");
			holder.subtitleView.setVisibility(View.GONE);
			holder.avatarView.setImageResource(R.drawable.contacts_more);
			holder.iconView.setOnClickListener(new OpenNavListener(this));
		}
		return convertView;
	}
}

/*
 * Adapter for the main contact list, whose items may be ready-made Views, TextItem section
 * headers, departments or persons. Non-View rows are inflated from contacts_item, and their
 * sub-views are cached in a ContactViewHolder kept as the row tag. The holder also records the
 * bound item for ContactItemClickListener. When contactsUi.searchKeyword is non-empty, person rows
 * switch to a search layout that shows the matched pinyin or phone number and a short department
 * path.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Adapter.TextItem;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;

import java.util.ArrayList;

public final class ContactListAdapter extends BaseAdapter {

	final LCContactsUI contactsUi;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;

	public ContactListAdapter(LCContactsUI contactsUi, Context context,
			ArrayList items) {
		this.contactsUi = contactsUi;
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list is treated as empty rather than failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		Object item = items.get(position);
		// View items are returned as they are and get no holder or click listener.
		if (item instanceof View) {
			convertView = (View) item;
		} else {
			ContactViewHolder holder;
			// A recycled view without a holder tag is inflated afresh, since the code below needs
			// the holder's sub-views.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.contacts_item, null);
				holder = new ContactViewHolder(this);
				holder.photo = (RoundCornerImageView) convertView
						.findViewById(R.id.contact_item_photo);
				holder.alpha = (TextView) convertView
						.findViewById(R.id.contact_item_alpha);
				holder.name = (TextView) convertView
						.findViewById(R.id.contact_item_name);
				holder.lastName = (TextView) convertView
						.findViewById(R.id.contact_item_lastname);

				holder.filterName = (TextView) convertView
						.findViewById(R.id.contact_item_filter_name);
				holder.filterDepart = (TextView) convertView
						.findViewById(R.id.contact_item_filter_depart);

				holder.arrow = (ImageView) convertView
						.findViewById(R.id.contact_item_arrow);

				holder.detailsContainer = (RelativeLayout) convertView
						.findViewById(R.id.contact_item_details_container);

				// One listener is attached when the row is created; it reads the current item from
				// the holder at click time, so it stays correct after reuse.
				convertView.setOnClickListener(new ContactItemClickListener(this));
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			// Updated on every bind so ContactItemClickListener sees the item now shown in this
			// recycled row.
			holder.data = item;
			// Section header: only the letter text is shown, and the details block is hidden.
			if (item instanceof TextItem) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.detailsContainer.setVisibility(View.GONE);
				holder.alpha.setText(item.toString());
				holder.lastName.setVisibility(View.GONE);
			} else if (item instanceof TPerson) {
				holder.alpha.setVisibility(View.GONE);
				holder.detailsContainer.setVisibility(View.VISIBLE);
				TPerson person = (TPerson) item;
				// Only reached for a department that is also a TPerson; its arrow opens the
				// department info screen, while person rows get a non-clickable arrow.
				if (item instanceof TDepartment) {
					holder.lastName.setVisibility(View.GONE);
					holder.photo.setImageResource(R.drawable.contact_list_icon);
					holder.arrow.setImageResource(R.drawable.right_round_arrow);
					holder.arrow.setOnClickListener(new DepartmentDetailClickListener(this, item));
				} else {
					holder.photo.setImageResource(R.drawable.contact_person);
					holder.arrow.setImageResource(R.drawable.right_arrow_pressed);
					holder.arrow.setOnClickListener(null);
					holder.arrow.setClickable(false);
				}

				if (!TextUtils.isEmpty(contactsUi.searchKeyword)) {
					CharSequence matchedPinYin = person.getMatchedPinYin(contactsUi.searchKeyword);
					CharSequence matchedPhoneNumber = person.getMatchedPhoneNumber(contactsUi.searchKeyword);

					// Starts from the display name and appends either the matched pinyin or,
					// failing that, the matched phone number; pinyin wins when both match.
					SpannableStringBuilder builder = new SpannableStringBuilder(
							item.toString());

					if (matchedPinYin != null) {
						builder.append(' ');
						builder.append(matchedPinYin);
					} else if (matchedPhoneNumber != null) {
						builder.append(' ');
						builder.append(matchedPhoneNumber);
					}

					// Entries under "本机联系人" get a placeholder picture with the first Chinese
					// character of the name drawn over it.
					if (person == null || person.Parent().name().equals("本机联系人")) {
						holder.photo
								.setImageResource(R.drawable.ic_contact_list_picture);
						holder.lastName.setVisibility(View.VISIBLE);
						holder.lastName.setText(ChatTextUtils
								.getFirstChineseChar(person.name()));
						holder.filterDepart.setText("本机联系人");
					} else {
						AvatarLoader.setAvatar(person.getDefaultPhoneNumber(), "", holder.photo,
								false);
						holder.lastName.setVisibility(View.GONE);
						// Builds up to three department levels, stopping at "全部单位". For Sales
						// under East under "全部单位" the path is "East/Sales", and a direct child of
						// the root shows an empty path. This relies on each ancestor up to the
						// root being non-null.
						String path = person.Parent().name();
						if(path.equals("全部单位")){
							path = "";
						}else{
							String dept2 = person.Parent().Parent().name();
							if(!dept2.equals("全部单位")){
								path = dept2+"/"+path;
								String dept3 = person.Parent().Parent().Parent().name();
								if(!dept3.equals("全部单位")){
									path = dept3+"/"+path;
								}
							}
						}

						holder.filterDepart.setText(path);
					}
					holder.name.setVisibility(View.GONE);
					holder.filterName.setText(builder);
					holder.filterName.setVisibility(View.VISIBLE);
					holder.filterDepart.setVisibility(View.VISIBLE);
				} else {
					// Outside search mode, only the plain name is shown, and the search-specific
					// views are hidden.
					holder.name.setText(item.toString());
					holder.name.setVisibility(View.VISIBLE);
					holder.lastName.setVisibility(View.GONE);
					holder.filterName.setVisibility(View.GONE);
					holder.filterDepart.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

}

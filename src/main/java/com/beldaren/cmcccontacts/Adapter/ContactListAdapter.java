/*
 * Backs the contact ListView: each row shows a name, a highlighted number or pinyin match, an
 * avatar, and a letter header where a new section starts. The constructor records the first
 * position of each section letter, and getView binds rows and requests missing avatars.
 * ContactFilter replaces persons and keyword. ContactScrollListener pauses avatar loading while
 * scrolling and calls loadVisibleImages once the list settles, and ContactImageCallback finds
 * finished rows by the tag that getView sets.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.ImageLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactListAdapter extends BaseAdapter {
	private Context context;
	public ArrayList persons;
	/**
	 * Maps each section key to the first position whose sort key yields it. It is built once from
	 * the constructor's list and is not updated when the filter replaces persons.
	 */
	private HashMap sectionIndex;
	private String[] sectionTitles;
	private LayoutInflater inflater;
	AvatarLoader imageLoader;
	String keyword;
	ListView listView;

	/**
	 * The field initializers below (filter, image callback, scroll listener) run before this body,
	 * so scrollListener is already set when it is attached here.
	 */
	public ContactListAdapter(Context c, ArrayList p, ListView l) {
		this.context = c;
		this.persons = p;

		this.sectionIndex = new HashMap();

		this.sectionTitles = new String[persons.size()];//

		this.inflater = LayoutInflater.from(context);

		imageLoader = new AvatarLoader();
		l.setOnScrollListener(scrollListener);

		// Example: sort keys "alice", "Amy", "bob", "123" give A to 0, B to 2 and # to 3, since
		// only the first position for each key is stored.
		for (int i = 0; i < persons.size(); ++i) {//
			String sortKey = sectionKeyOf(((TPerson) persons.get(i))
					.getSortKey());
			if (!this.sectionIndex.containsKey(sortKey))
				sectionIndex.put(sortKey, Integer.valueOf(i));
		}

		Set sectionLetters = this.sectionIndex.keySet();

		ArrayList sectionList = new ArrayList(sectionLetters);

		// Sorting puts "#" before letters, so the example's titles are #, A, B.
		Collections.sort(sectionList);

		this.sectionTitles = new String[sectionList.size()];//

		sectionList.toArray(sectionTitles);

		this.listView = l;
	}

	@Override
	public int getCount() {
		return this.persons.size();
	}

	@Override
	public Object getItem(int position) {
		return this.persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItemViewHolder itemHolder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.contact_item, null);
			itemHolder = new ContactItemViewHolder(this, (byte) 0);

			itemHolder.photoView = ((RoundCornerImageView) convertView
					.findViewById(R.id.contact_item_photo));

			itemHolder.alphaText = ((TextView) convertView
					.findViewById(R.id.contact_item_alpha));
			itemHolder.nameText = ((TextView) convertView
					.findViewById(R.id.contact_item_name));
			itemHolder.lastNameText = ((TextView) convertView
					.findViewById(R.id.contact_item_lastname));
			itemHolder.numberText = ((TextView) convertView
					.findViewById(R.id.contact_item_number));
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ContactItemViewHolder) convertView.getTag();
		}

		TPerson person = (TPerson) persons.get(position);
		CharSequence nameAndNumber = person.getMatchedPhoneNumber(this.keyword);
		CharSequence name = person.name();
		CharSequence pinyin = person.getMatchedPinYin(this.keyword);
		// The number text is shown unless only the pinyin match came back as a SpannableString, in
		// which case the pinyin match replaces it.
		if ((!(nameAndNumber instanceof SpannableString))
				&& ((pinyin instanceof SpannableString))) {
			nameAndNumber = pinyin;
		}

		itemHolder.nameText.setText(name);
		itemHolder.lastNameText.setText(ChatTextUtils.getFirstChineseChar(name
				.toString()));
		itemHolder.numberText.setText(nameAndNumber);
		// Tagging the photo view with the local id lets ContactImageCallback find this row when an
		// avatar arrives.
		itemHolder.photoView.setTag(person.getLocalId());
		// Without a photo_id, the placeholder and the name's first Chinese character are shown.
		// Otherwise the cached bitmap is used, or a load is started.
		if (person.getFieldValue("photo_id") == null) {
			itemHolder.photoView
					.setImageResource(R.drawable.ic_contact_list_picture);
			itemHolder.lastNameText.setVisibility(View.VISIBLE);
		} else {

			itemHolder.lastNameText.setVisibility(View.GONE);

			Bitmap photoBitmap = AvatarCache.get("Contact"
					+ person.getLocalId());
			if (photoBitmap == null)
				imageLoader.loadAvatar(person.getFieldValue("id"),
						imageLoadCallback);
			else {
				itemHolder.photoView.setImageBitmap(photoBitmap);
			}

		}

		String currentKey = sectionKeyOf(person.getSortKey());
		String previousKey;
		if (position - 1 >= 0)
			previousKey = sectionKeyOf((((TPerson) persons.get(position - 1))
					.getSortKey()));
		else {
			// sectionKeyOf never returns a space, so the first row always shows its header.
			previousKey = " ";
		}

		if (!currentKey.equals(previousKey)) {
			itemHolder.alphaText.setVisibility(View.VISIBLE);
			itemHolder.alphaText.setText(currentKey);
		} else {
			itemHolder.alphaText.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Returns the upper-cased first character of the trimmed sort key when it is an ASCII letter,
	 * and "#" for null, blank or anything else. For example, " bob" gives "B" and "9x" gives "#".
	 */
	private static String sectionKeyOf(String sortKey) {
		String result;
		if (sortKey == null)
			result = "#";
		else if (sortKey.trim().length() == 0) {
			result = "#";
		} else {
			Matcher letterMatcher = Pattern.compile("^[A-Za-z]+$").matcher(
					new StringBuilder(String.valueOf(sortKey.trim().substring(
							0, 1).charAt(0))).toString());
			if (letterMatcher.matches())
				result = new StringBuilder(String.valueOf(sortKey.trim()
						.substring(0, 1).charAt(0))).toString().toUpperCase();
			else
				result = "#";
		}
		return result;
	}

	/**
	 * Returns -1 when no section has that title.
	 */
	public int getSectionPosition(String siteTitle) {
		int position = -1;
		Iterator itr = sectionIndex.entrySet().iterator();
		Map.Entry entry;
		while (itr.hasNext()) {
			entry = (Map.Entry) itr.next();
			if (((String) entry.getKey()).equals(siteTitle)) {
				position = ((Integer) entry.getValue()).intValue();
				break;
			}
		}
		return position;
	}

	Filter filter = new ContactFilter(this);

	public Filter getFilter() {
		return this.filter;
	}

	ImageLoadListener imageLoadCallback = new ContactImageCallback(this);
	
	public void loadVisibleImages() {
		int first = this.listView.getFirstVisiblePosition();
		int last = this.listView.getLastVisiblePosition();
		// Clamps the last index to the final row, e.g. count 5 and last 7 give 4; with an empty
		// list it becomes -1.
		if (last >= getCount()) {
			last = getCount() - 1;
		}
		this.imageLoader.setRange(first, last);
		this.imageLoader.resume();
	}

	AbsListView.OnScrollListener scrollListener = new ContactScrollListener(this);
}

/*
 * Lists search results, both persons and departments, in call_info_item rows. setDepartment fills
 * the items with one department's persons. ContactFilter2 later replaces them with the matches for
 * the typed text and stores that text in filterText, so each row can show the pinyin and number
 * that matched. Person rows and department rows differ in title, avatar and info-icon target.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;

import java.util.ArrayList;

/**
 * 联系人数据源adapter
 * 
 */
public final class ContactAdapter extends BaseAdapter {
	/**
	 * Null until the filter first runs; each row passes it to the getMatched methods.
	 */
	String filterText;
	/**
	 * Called after each filter pass has published its results.
	 */
	ActionCallback changeListener;

	/**
	 * 设置数据源的change回调函数
	 */
	public final void setChangeListener(ActionCallback listener) {
		changeListener = listener;
	}

	Context context;
	private LayoutInflater inflater;
	ArrayList items;
	private AvatarLoader photoLoader;
	private TDepartment department;

	/**
	 * Passed to the recursive search so that matches can include departments as well as persons;
	 * the constructor sets it to true.
	 */
	boolean includeDepartments;

	Filter filter = new ContactFilter2(this);

	public ContactAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList();
		this.context = context;
		this.includeDepartments = true;
		this.photoLoader = new AvatarLoader();
	}

	/**
	 * 设置部门
	 * 
	 * @param department
	 */
	public final void setDepartment(TDepartment department) {
		// Copies only the department's persons, in order, and does not notify the list.
		this.department = department;
		this.items = new ArrayList();
		for (int i = 0; i < department.personsSize(); i++) {// 部门里的员工
			items.add(department.Persons(i));
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View v, ViewGroup parent) {
		ItemViewHolder holder;
		if (v == null) {
			holder = new ItemViewHolder(this,(byte) 0);
			v = inflater.inflate(R.layout.call_info_item, null);
			holder.avatar = (RoundCornerImageView) v.findViewById(R.id.call_info_photo);
			holder.status = (TextView) v.findViewById(R.id.callinfo_item_lastname);
			holder.title = (TextView) v.findViewById(R.id.call_info_name);
			holder.subtitle = (TextView) v.findViewById(R.id.call_info_namepingyin);
			holder.detail = (TextView) v.findViewById(R.id.call_info_number);
			holder.icon = (ImageView) v.findViewById(R.id.call_info_info_img);
			v.setTag(holder);
		} else {
			holder = (ItemViewHolder) v.getTag();
		}
		Object obj = items.get(index);// 行对象
		RoundCornerImageView avatarView = holder.avatar;
		String title;// 标题
		CharSequence subTitle = null;// 拼音
		CharSequence detail;//号码
		// Before any search, filterText is null.
		if (obj instanceof TPerson) {// 员工
			TPerson contact = (TPerson) obj;
			subTitle = contact.getMatchedPinYin(filterText);// 拼音
			detail = contact.getMatchedPhoneNumber(filterText);// 号码
			// When no number matched the search, the default number is shown.
			if (detail == null) {
				detail = contact.getDefaultPhoneNumber();
			}
			// Contacts outside "本机联系人" get a loaded avatar and a title with the parent name, e.g.
			// "Zhang - Sales". Local contacts get a placeholder with the name's first Chinese
			// character on top.
			if (contact != null
					&& !contact.Parent().name().equals("本机联系人")) {
				holder.avatar.setImageResource(R.drawable.contact_person);
				holder.status.setVisibility(android.view.View.GONE);
				AvatarLoader.setAvatar(contact.getDefaultPhoneNumber(), "", holder.avatar, false);
				title = contact.name() + " - " + contact.Parent().name();// 名字
			} else {
				holder.avatar.setImageResource(R.drawable.ic_contact_list_picture);
				holder.status.setText(ChatTextUtils.getFirstChineseChar(contact.name()));
				holder.status.setVisibility(android.view.View.VISIBLE);
				title = contact.name();
			}
			holder.title.setText(title);
			holder.subtitle.setText(subTitle);
			holder.detail.setText(detail);
			holder.icon.setOnClickListener(new PersonInfoClickListener(this, contact, avatarView));
		}
		// Department rows use a fixed icon and title the department with its parent's name; the
		// info icon opens DepartClickListener.
		if (obj instanceof TDepartment) {//部门
			TDepartment department = (TDepartment) obj;
			subTitle = department.getMatchedPinYin(filterText);// 拼音
			CharSequence detail2 = department.getMatchedPhoneNumber(filterText);
			if (detail2 == null) {
				detail2 = department.getDefaultPhoneNumber();
			}
			title = department.name()+" - "+department.Parent().name();// 名字
			holder.title.setText(title);
			holder.avatar.setImageResource(R.drawable.contact_list_icon);
			holder.status.setVisibility(android.view.View.GONE);
			holder.subtitle.setText(subTitle);
			holder.detail.setText(detail2);
			holder.icon.setOnClickListener(new DepartClickListener(this, department));
		}
		// The tag carries the row's item, whether person or department.
		holder.avatar.setTag(obj);//要用对象大图像点击标签 
		return v;
	}

	/**
	 * 获取过滤器对象
	 */
	public final Filter getSearchFilter() {
		return filter;
	}

}

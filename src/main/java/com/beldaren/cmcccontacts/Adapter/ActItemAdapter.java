package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.ContactInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */
public final class ActItemAdapter extends BaseAdapter {

	private Context context;
	private List items = new ArrayList();

	/** ImageLoader核心类库实例 */
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	/** ImageLoader图片显示参数 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	/** 显示模式，0：最多显示三条，其他：全部显示 */
	private int displayMode;
	/**
	 * Cleared by hideLastLine so the last row omits its bottom edge line.
	 */
	private boolean lastLineVisible = true;
	/**
	 * Counts unread rows as they are drawn, so it grows on every redraw of the same row and is
	 * reset only by setItems.
	 */
	private int unreadCount = 0;

	public ActItemAdapter(Context context, List mSettings, int displayMode) {

		this.context = context;
		if (mSettings != null)
			items = mSettings;

		// 开始初始化ImageLoader加载网络图片
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).build();

		// 显示模式
		this.displayMode = displayMode;
		this.unreadCount = 0;

	}

	/**
	 * 更新数据
	 */
	public final void setItems(List mSettings) {
		// Clearing the old list first empties any list the caller still holds if it is the same
		// instance.
		if (items != null)
			items.clear();
		items = mSettings;
		unreadCount = 0;
		this.notifyDataSetChanged();
	}

	public final List getItems() {
		return items;
	}

	public final void hideLastLine() {
		this.lastLineVisible = false;
	}

	/**
	 * Mode 0 shows at most three rows, for example 5 items yield 3; other modes show all.
	 */
	public final int getCount() {
		if (displayMode == 0) {
			if (items.size() <= 3) {
				return items.size();
			}
			return 3;
		} else {
			return items.size();
		}
	}

	public final Object getItem(int id) {
		return items.get(id);
	}

	public final long getItemId(int id) {
		return id;
	}

	public final View getView(int pos, View convertView, ViewGroup parent) {

		// A fresh row is inflated on each call rather than reusing convertView.
		ProfileViewHolder profileViewHolder = new ProfileViewHolder(this, (byte) 0);

		convertView = LayoutInflater.from(context).inflate(R.layout.act_item,
				null);

		profileViewHolder.avatarView = (ImageView) convertView
				.findViewById(R.id.act_ivpic);
		profileViewHolder.badgeView = (ImageView) convertView
				.findViewById(R.id.act_ivzx);
		profileViewHolder.nameText = (TextView) convertView
				.findViewById(R.id.act_tvtitle);
		profileViewHolder.numberText = (TextView) convertView
				.findViewById(R.id.act_tvcontent);
		profileViewHolder.callIcon = (ImageView) convertView
				.findViewById(R.id.act_unread);
		profileViewHolder.divider = convertView.findViewById(R.id.act_line);
		profileViewHolder.actionBar = convertView
				.findViewById(R.id.act_firstline);
		profileViewHolder.footerView = convertView
				.findViewById(R.id.act_lastline);
		
		
		convertView.setTag(profileViewHolder);

		// 显示图片
		String imageUriStr = ((ContactInfo) items.get(pos)).getName();
		// Looks for a cached copy named by the last path segment of the image address; only on a
		// miss is it loaded through the image loader, which saves it.
		Bitmap bm  = BitmapFactory.decodeFile("/data/data/com.beldaren.cmcccontacts/ad" +  File.separator
				+ imageUriStr.substring(imageUriStr.lastIndexOf("/") + 1));
		if(bm != null){
			profileViewHolder.avatarView.setImageBitmap(bm);
				((ContactInfo)items.get(pos)).markDirty();
				
		}else{
			
			imageLoader.displayImage(imageUriStr,
					profileViewHolder.avatarView, displayOptions,
					new ImageSaveListener(this, imageUriStr));
		}

		profileViewHolder.numberText
				.setText(((ContactInfo) items.get(pos)).getAddress());
		profileViewHolder.nameText
				.setText(((ContactInfo) items.get(pos)).getPhone());

		// 未读
		if (((ContactInfo) items.get(pos)).isChecked()) {
			profileViewHolder.callIcon.setVisibility(View.GONE);
		} else {
			unreadCount++;
			profileViewHolder.callIcon.setVisibility(View.VISIBLE);
		}

		// 设置样式
		if (items.size() == 1) {
			// 隐藏分割线
			profileViewHolder.divider.setVisibility(View.GONE);
			// 显示封顶线
			profileViewHolder.actionBar.setVisibility(View.VISIBLE);
			// 显示封底线
			profileViewHolder.footerView.setVisibility(View.VISIBLE);
		} else {
			if (items.size() - pos == 1) {
				// 隐藏分割线
				profileViewHolder.divider.setVisibility(View.GONE);
				// 隐藏封顶线
				profileViewHolder.actionBar.setVisibility(View.GONE);
				// 显示封底线
				if (lastLineVisible) {
					profileViewHolder.footerView.setVisibility(View.VISIBLE);
				} else {
					profileViewHolder.footerView.setVisibility(View.GONE);
				}
			} else if (pos == 0) {
				// 显示分割线
				profileViewHolder.divider.setVisibility(View.VISIBLE);
				// 显示封顶线
				profileViewHolder.actionBar.setVisibility(View.VISIBLE);
				// 隐藏封底线
				profileViewHolder.footerView.setVisibility(View.GONE);
			} else {
				// 显示分割线
				profileViewHolder.divider.setVisibility(View.VISIBLE);
				// 隐藏封顶线
				profileViewHolder.actionBar.setVisibility(View.GONE);
				// 隐藏封底线
				profileViewHolder.footerView.setVisibility(View.GONE);
			}

			// 如果是简单模式，第三行后面隐藏分割线
			if (displayMode == 0 && pos == 2) {
				profileViewHolder.divider.setVisibility(View.GONE);
			}

		}
		
		
		// Title "2" turns on the badge; getTitle must not be null.
		if(((ContactInfo)items.get(pos)).getTitle().equals("2")){
			profileViewHolder.badgeView.setVisibility(View.VISIBLE);
		}else{
			profileViewHolder.badgeView.setVisibility(View.GONE);
		}

		return convertView;
	}

}

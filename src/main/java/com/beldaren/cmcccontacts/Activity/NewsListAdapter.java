/*
 * Feeds a news list with three row layouts chosen by each NewsItem2's type: text only, one image
 * with a summary, or three images. getView uses the view-holder pattern, keeping a TextNewsHolder,
 * OneImageHolder or ThreeImageHolder in the row's tag so that recycled rows skip inflation.
 * NewsListCallBack fills the data through setItems and appendItems, and callers must call
 * notifyDataSetChanged afterwards.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.NewsItem2;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ImageHelper;

import java.util.ArrayList;

final class NewsListAdapter extends BaseAdapter {

	final NewsContentFragmentManager fragment;

	// 三种类型的item 0 纯文字、1 一张图片、2 三张图片
	private final int viewTypeCount = 3;

	private ArrayList newsList = new ArrayList();

	private NewsListAdapter(NewsContentFragmentManager _fragment) {
		fragment = _fragment;
	}

	NewsListAdapter(NewsContentFragmentManager _fragment, byte unused) {
		this(_fragment);
	}

	/**
	 * Replaces the whole list, e.g. after loading the first page.
	 */
	public final void setItems(ArrayList items) {
		this.newsList.clear();
		newsList.addAll(items);
	}

	/**
	 * Adds a further page after the existing items.
	 */
	public final void appendItems(ArrayList items) {
		newsList.addAll(items);
	}

	@Override
	public final int getCount() {
		return newsList.size();
	}

	@Override
	public final Object getItem(int position) {
		return getNews(position);
	}

	public final NewsItem2 getNews(int index) {
		return (NewsItem2) newsList.get(index);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup arg2) {
		// Because getViewTypeCount and getItemViewType are overridden, a recycled convertView
		// comes from a row of the same type, so its tag casts to the matching holder.
		View convertView2 = convertView;
		int itemType = getItemViewType(position);
		TextNewsHolder textHolder = null;
		OneImageHolder oneImageHolder = null;
		ThreeImageHolder threeImageHolder = null;

		if (convertView2 == null) {

			// Only types 0, 1 and 2 are handled here.
			switch (itemType) {

			case 0: // 0 纯文字
				textHolder = new TextNewsHolder(this);
				convertView2 = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.inner_news_item_for_text,
								null);
				textHolder.title = ((TextView) convertView2
						.findViewById(R.id.inner_new_item_title));
				textHolder.summary = ((TextView) convertView2
						.findViewById(R.id.inner_new_item_summary));
				convertView2.setTag(textHolder);
				break;

			case 1: // 1 一张图片
				oneImageHolder = new OneImageHolder(this);
				convertView2 = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.inner_news_item_for_one_img,
								null);
				oneImageHolder.title = ((TextView) convertView2
						.findViewById(R.id.inner_new_item_title));
				oneImageHolder.summary = ((TextView) convertView2
						.findViewById(R.id.inner_new_item_summary));
				oneImageHolder.image = ((ImageView) convertView2
						.findViewById(R.id.inner_new_item_img));
				convertView2.setTag(oneImageHolder);
				break;

			case 2: // 2 三张图片
				threeImageHolder = new ThreeImageHolder(this);
				convertView2 = LayoutInflater.from(fragment.getActivity())
						.inflate(R.layout.inner_news_item_for_three_img,
								null);
				threeImageHolder.title = ((TextView) convertView2
						.findViewById(R.id.inner_new_item_title));
				threeImageHolder.image1 = ((ImageView) convertView2
						.findViewById(R.id.inner_new_item_img_1));
				threeImageHolder.image2 = ((ImageView) convertView2
						.findViewById(R.id.inner_new_item_img_2));
				threeImageHolder.image3 = ((ImageView) convertView2
						.findViewById(R.id.inner_new_item_img_3));
				convertView2.setTag(threeImageHolder);
				break;
			}

		} else {

			switch (itemType) {
			case 0: // 0 纯文字
				textHolder = (TextNewsHolder) convertView2.getTag();
				break;

			case 1: // 1 一张图片
				oneImageHolder = (OneImageHolder) convertView2.getTag();
				break;

			case 2: // 2 三张图片
				threeImageHolder = (ThreeImageHolder) convertView2.getTag();
				break;
			}

		}

		// Only one of the three holders is non-null, and the type switch below picks it.
		NewsItem2 news = (NewsItem2) this.newsList.get(position);
		switch (itemType) {
		case 0: // 0 纯文字
			textHolder.title.setText(news.title);
			textHolder.summary.setText(news.summary);
			break;

		case 1: // 1 一张图片

			oneImageHolder.title.setText(news.title);
			oneImageHolder.summary.setText(news.summary);

			fragment.getActivity();
			// Images load by URL through ImageHelper; summary is shown only for text and
			// single-image rows.
			ImageHelper.displayUrlImage(oneImageHolder.image, news.imageUrl);
			break;

		case 2: // 2 三张图片
			threeImageHolder.title.setText(news.title);
			fragment.getActivity();
			ImageHelper.displayUrlImage(threeImageHolder.image1, news.imageUrl1);
			fragment.getActivity();
			ImageHelper.displayUrlImage(threeImageHolder.image2, news.imageUrl2);
			fragment.getActivity();
			ImageHelper.displayUrlImage(threeImageHolder.image3, news.imageUrl3);
			break;
		}
		return convertView2;
	}

	@Override
	public final int getItemViewType(int position) {
		// The type comes straight from NewsItem2.type and must lie in 0 to 2.
		return getNews(position).type;
	}

	@Override
	public final int getViewTypeCount() {
		return viewTypeCount;
	}
}

/*
 * Builds the rows of the friend-circle list from mainUi.feeds, with one header row in front, so
 * list position p maps to feed index p - 1. The header shows the user's locally stored avatar, a
 * loading animation and a related-items badge. Each feed row shows the author, text, time, likes,
 * comments, a shared link and photos. Every row wires its views to small listener classes that
 * reach back through this adapter to the shared FriendMainUI state. Rendering also overwrites
 * several mainUi fields as a side effect.
 */
package com.beldaren.friend.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.friend.circle.CommentAdapter;
import com.beldaren.friend.circle.FriendSupportAdapter;
import com.beldaren.friend.circle.ImagePreviewAdapter;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.bean.FriendPerson;
import com.beldaren.friend.bean.ServerDomain;
import com.beldaren.friend.util.FriendUtils;
import com.beldaren.friend.util.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Although this extends ArrayAdapter, getCount and getView read mainUi.feeds directly; setItems
 * only fills ArrayAdapter's own item store.
 */
final class FriendCircleAdapter extends ArrayAdapter {

	final FriendMainUI mainUi;

	public FriendCircleAdapter(FriendMainUI friendMainUI, Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.mainUi = friendMainUI;
	}

	/**
	 * Replaces the stored items with the given list, and a null list just empties it. Each element
	 * is cast to FriendCircleExtra, so an element of any other type throws ClassCastException.
	 */
	public final void setItems(ArrayList items) {
		clear();
		if (items != null) {
			for (FriendCircleExtra item : (ArrayList<FriendCircleExtra>) items)
				add(item);
		}
	}

	@Override
	public final int getCount() {
		// The extra row is the header; three feeds give four rows.
		return mainUi.feeds.size() + 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// At position 0, the header row, index is -1 and is never used; position 3 reads
		// feeds.get(2).
		final int index = position - 1;

		View rootView;

		// Every call inflates a new row and never reuses convertView.
		if (position == 0) {// Head
			rootView = mainUi.inflater.inflate(
					R.layout.friend_circle_head_listview, null);

			// The loading view and its animation are stored in static FriendMainUI fields, so
			// every header redraw replaces them. The view's background must be an
			// AnimationDrawable or the cast throws.
			FriendMainUI.placeholderView = rootView
					.findViewById(R.id.friend_circle_head_loading);
			FriendMainUI.loadingAnimation = (AnimationDrawable) FriendMainUI.placeholderView
					.getBackground();

			FriendMainUI.loadingAnimation.start();
			// 当前登录用户的头像
			RoundCornerImageView headimage = (RoundCornerImageView) rootView
					.findViewById(R.id.iv_head_img);

			headimage.setOnClickListener(new HeadClickListener(this));

			// 头像路径
			String filepath = "/data/data/com.beldaren.cmcccontacts/master/"
					+ Settings.getSetting("MasterHeadName");
			// 将路径转为bitmap
			Bitmap bitmap = BitmapFactory.decodeFile(filepath);

			if (bitmap != null) {// 存在则设置
				headimage.setImageBitmap(bitmap);
			} else {// 不存在则使用默认图片
				headimage.setImageResource(R.drawable.register_default_photo);
			}
			// 与我相关
			LinearLayout layout = (LinearLayout) rootView
					.findViewById(R.id.friend_circle_related);// 与我相关
			TextView relatedcount = (TextView) rootView
					.findViewById(R.id.relativeCount);
			// 数目为0时不显示，不为0时显示
			if (!mainUi.nextPageToken.equals("0")) {
				// nextPageToken holds the related count as a string. Any value other than "0" is
				// shown, so "5" shows a badge of 5.
				relatedcount.setText(mainUi.nextPageToken);
				relatedcount.setVisibility(View.VISIBLE);
			}

			// The listener gets the badge view so it can hide it after opening the related screen.
			layout.setOnClickListener(new RelatedClickListener(this,
					relatedcount));

		} else {// List item

			final FriendCircleExtra fci = (FriendCircleExtra) mainUi.feeds
					.get(index);

			// draftText is overwritten with each rendered feed's getPhone() and then passed to
			// FriendSupportAdapter below, so it always reflects the last rendered row.
			mainUi.draftText = fci.getPhone();

			rootView = mainUi.inflater.inflate(
					R.layout.friend_circle_listview_main_item, null);

			final TextView personName = (TextView) rootView
					.findViewById(R.id.text_name);
			final TextView _timeStamp = (TextView) rootView
					.findViewById(R.id.tv_time);
			final TextView _content = (TextView) rootView
					.findViewById(R.id.text_content);
			final RoundCornerImageView _logo = (RoundCornerImageView) rootView
					.findViewById(R.id.image_head);
			final TextView _comment = (TextView) rootView
					.findViewById(R.id.listview_main_item_button_comment);
			final TextView _delete = (TextView) rootView
					.findViewById(R.id.friend_circle_delete);
			final TextView _support_view = (TextView) rootView
					.findViewById(R.id.friend_circle_support);

			// _pub is the post id that the like and delete requests send as publishId.
			final String _pub = fci.getName();

			final LinearLayout _sup_com = (LinearLayout) rootView
					.findViewById(R.id.friend_circle_comment_supprot);
			ArrayList<ServerDomain> _sds = new ArrayList<ServerDomain>();

			// Comments come from getAdmins() and likes from getBlacklist(); either may be null
			// when the post has none.
			final List<FriendInfo> _like = fci.getAdmins();
			final List<FriendPerson> _support = fci.getBlacklist();

			final ListView _support_listview = (ListView) rootView
					.findViewById(R.id.support_listview);
			final View _vo = (View) rootView.findViewById(R.id.view_line);
			final View _vp = (View) rootView.findViewById(R.id.view_line2);

			final GridView _photo = (GridView) rootView
					.findViewById(R.id.gv_listView_main_gridView);
			final ListView _list = (ListView) rootView
					.findViewById(R.id.lv_item_listView);

			// getTag() holds the like count, which SupportCallback stores as supportCount;
			// unitCode is overwritten per row.
			mainUi.unitCode = fci.getTag();

			// 給圖片設置Bounds
			Drawable support_view_img;
			// The icon needs explicit bounds because setCompoundDrawables draws nothing for a
			// drawable without bounds.
			support_view_img = mainUi.getResources().getDrawable(
					R.drawable.support);
			support_view_img.setBounds(0, 0,
					support_view_img.getMinimumWidth(),
					support_view_img.getMinimumHeight());

			if (_support != null) {

				// The liked state is shown only when the last liker has a phone number;
				// hasSupporter then checks whether the current user is among the likers.
				String _second = _support.get(_support.size() - 1)
						.getPhoneNumber();

				if (_second != null) {
					if (FriendUtils.hasSupporter(_support, mainUi.userName)) {
						_support_view.setText("已赞");
						_support_view.setCompoundDrawables(support_view_img,
								null, null, null);
					}
				}

				// Likes make the like/comment container visible, and the divider _vo appears only
				// when comments exist as well.
				_sup_com.setVisibility(View.VISIBLE);

				if (_like != null) {
					_vo.setVisibility(View.VISIBLE);
				}

				_support_listview.setVisibility(View.VISIBLE);

				// A new adapter is built for each row and stored in mainUi.praiseAdapter, so that
				// field holds the last rendered row's adapter.
				mainUi.praiseAdapter = new FriendSupportAdapter(_support,
						mainUi.draftText, mainUi.unitCode, mainUi.context);

				_support_listview.setAdapter(mainUi.praiseAdapter);

			}

			// index lets the like handlers find this feed in mainUi.feeds.
			_support_view.setOnClickListener(new SupportClickListener(this,
					_support_view, index, _pub));

			// Delete is offered only when the saved UserName equals the feed's getNickname(), the
			// same value passed below as the publisher phone.
			if (Settings.getSetting("UserName")
					.equals(fci.getNickname())) {
				_delete.setVisibility(View.VISIBLE);
			} else {
				_delete.setVisibility(View.GONE);
			}

			_delete.setOnClickListener(new DeletePostClickListener(this, _pub,
					index));

			// getPhone() is the avatar file path, appended to the avatar base URL.
			final String _portraitUrl = fci.getPhone();
			// 头像设置
			if (_portraitUrl != null && !"".equals(_portraitUrl)) {
				// 设置头像完整路径
				String portraitUrl = "http://avatars.example/uploadhead/"
						+ _portraitUrl;
				String imgName = fci.getNickname();
				// img is the text after the last '/'; for example, base + "a/b.jpg" gives "b.jpg".
				String img = portraitUrl.substring(portraitUrl.lastIndexOf("/")
						+ 1, portraitUrl.length());

				FriendUtils.loadAvatar(imgName, img, _logo);
				// Each author is recorded once in cacheMap and cachedList, on first render; later
				// rows with the same nickname are skipped.
				if (mainUi.cacheMap.get(imgName) == null) {
					mainUi.cacheMap.put(imgName, img);
					mainUi.cachedList.add(imgName);
				}
			} else {
				// 将默认图片添加到对应的ImageView对象中
				_logo.setBackgroundResource(R.drawable.register_default_photo);
			}

			_logo.setOnClickListener(new OpenPersonWithHeadListener(this, index));

			personName.setText(fci.getAvatar());
			try {
				// The literal string "null" marks a post without text and hides the text view. Any
				// exception is only logged, and the row is still returned.
				if (fci.getEmail().equals("null")) {
					_content.setVisibility(View.GONE);
				} else {
					_content.setText(FriendUtils.buildEmojiText(mainUi.context,
							fci.getEmail(), DensityUtil.dip2px(mainUi.context,
									27.0F)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			personName.setOnClickListener(new OpenPersonListener(this, index));

			// getBio() is passed through formatRelativeTime before display.
			String str = FriendUtils.formatRelativeTime(fci.getBio());
			_timeStamp.setText(str);

			_content.setOnClickListener(new OpenDetailListener(this, index));

			// 评论
			_comment.setOnClickListener(new ReplyClickListener(this, index));

			/**
			 * 获取分享動態的信息
			 */
			try {
				// getHeadline() holds share data as JSON. getString throws if shareImageUrl,
				// sharecontent or shareurl is missing, so such posts skip the share block, while
				// optString lets type default to empty.
				String shareData = fci.getHeadline();
				JSONObject shaObject = new JSONObject(shareData);

				String sysShareType = shaObject.optString("type");
				String shareUrl = shaObject.getString("shareImageUrl");
				String shareContent = shaObject.getString("sharecontent");
				String sharelinkcontent = shaObject.getString("shareurl");

				if (sysShareType.equals("share")) {
					LinearLayout _share = (LinearLayout) rootView
							.findViewById(R.id.share_linearlayout);// 共享&分享动态
					ImageView shareImage = (ImageView) rootView
							.findViewById(R.id.share_image);

					TextView shareLinkContent = (TextView) rootView
							.findViewById(R.id.share_content);

					_share.setVisibility(View.VISIBLE);

					if (ChatTextUtils.isBlank(shareContent)) {
						shareLinkContent.setVisibility(View.GONE);
					} else {
						shareLinkContent.setText(shareContent);
					}

					// The share image comes from Urls.host plus the stored path. When load returns
					// no bitmap right away, a default image is shown.
					String jpgName = Urls.host + shareUrl;
					Bitmap _bm = mainUi.tools.load(shareImage, jpgName,
							new ImageLoadCallback(this));

					if (_bm != null) {
						shareImage.setImageBitmap(_bm);
					} else {
						shareImage
								.setImageResource(R.drawable.group_default_avater_3);
					}

					_share.setOnClickListener(new LinkClickListener(this,
							sharelinkcontent));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 先判断图片列表是否为null及第一张图片是否存在，再按数量显示
			if (fci.getMembers() != null
					&& ((ServerDomain) fci.getMembers().get(0)).getDomain() != null) {

				// Photos appear only if the list exists and its first entry has a domain. More
				// than one photo uses the grid; exactly one uses the large single image.
				if (fci.getMembers().size() > 1) {
					// 如果大于1 则显示九宫格
					mainUi.commentAdapter = new ImagePreviewAdapter(
							fci.getMembers(), mainUi.context);

					_photo.setAdapter(mainUi.commentAdapter);
					_photo.setVisibility(View.VISIBLE);

				} else if (fci.getMembers().size() == 1) {
					// 如果等于1 则显示单张
					final List<ServerDomain> _single = fci.getMembers();
					final ImageView _single_photo = (ImageView) rootView
							.findViewById(R.id.friend_circle_middle_image);

					_single_photo.setVisibility(View.VISIBLE);

					// The single image is displayed from getMobileDomain(), while the tap handler
					// passes the getDomain() values to the viewer.
					mainUi.imageLoader.displayImage(
							Urls.host
									+ ((ServerDomain) fci.getMembers().get(0)).getMobileDomain(),
							_single_photo, mainUi.displayOptions);

					_single_photo
							.setOnClickListener(new ImagesClickListener(this,
									_single));
				}
			}

			_vp.setVisibility(View.VISIBLE);

			// When comments exist, the container and list are shown with a new CommentAdapter
			// stored in mainUi.likeAdapter; otherwise the list is hidden.
			if (_like != null) {

				_sup_com.setVisibility(View.VISIBLE);
				_list.setVisibility(View.VISIBLE);

				mainUi.likeAdapter = new CommentAdapter(_like, mainUi.context,
						mainUi.userId, mainUi.unitName);

				_list.setAdapter(mainUi.likeAdapter);

			} else {
				_list.setVisibility(View.GONE);
			}

			// Passing the publisher phone lets ConfirmCommentDeleteListener allow the post's
			// author to delete any comment under the post.
			final String _pub_phone = fci.getNickname();

			_list.setOnItemLongClickListener(new CommentLongClickListener(this,
					_like, _pub_phone, _pub));

			_list.setOnItemClickListener(new CommentItemClickListener(this,
					_like, index));
		}

		return rootView;
	}

}

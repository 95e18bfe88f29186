/*
 * Builds each row of a post detail list from FriendCircleExtra items held by the owning
 * FriendDetailUI: avatar, name, relative time, text, optional share card, images, supporters and
 * comments. setData copies items into the adapter and sets count, which getCount returns. getView,
 * however, reads rows from owner.items, so both must hold the same entries in the same order. Each
 * row wires listeners that reach back into the owner's shared fields (postId, eventId, dialog,
 * httpUtils) to like, comment, delete, or open profiles, links and images.
 */
package com.beldaren.friend.ui;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.friend.circle.CommentAdapter;
import com.beldaren.friend.circle.FriendSupportAdapter;
import com.beldaren.friend.circle.ImagePreviewAdapter;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.bean.FriendPerson;
import com.beldaren.friend.bean.ServerDomain;
import com.beldaren.friend.util.FriendUtils;
import com.beldaren.friend.util.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 详情加载
 * 
 */
final class DetailListAdapter extends ArrayAdapter<FriendCircleExtra> {
	/**
	 * Row count returned by getCount instead of the ArrayAdapter's own size; set only by setData
	 * and 0 until its first call.
	 */
	int count;

	final FriendDetailUI owner;

	public DetailListAdapter(FriendDetailUI p_owner, Context context) {
		super(context, android.R.layout.simple_list_item_2);
		owner = p_owner;
	}

	/**
	 * clear() runs first so repeated calls replace the contents instead of appending duplicates.
	 */
	public void setData(ArrayList<FriendCircleExtra> data) {
		clear();
		count = data.size();
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				this.add(data.get(i));
			}
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Taken from owner.items rather than the adapter's own list, so position must be valid
		// there.
		final FriendCircleExtra info = (FriendCircleExtra) owner.items
				.get(position);

		// A new row is inflated on every call and convertView is never reused, so every view and
		// listener starts from the layout defaults.
		final View mainView = owner.inflater.inflate(
				R.layout.friend_circle_listview_main_item, null);
		TextView trueName = (TextView) mainView.findViewById(R.id.text_name);
		TextView postTime = (TextView) mainView.findViewById(R.id.tv_time);
		TextView content = (TextView) mainView.findViewById(R.id.text_content);
		final RoundCornerImageView headPhoto = (RoundCornerImageView) mainView
				.findViewById(R.id.image_head);
		final TextView commentButton = (TextView) mainView
				.findViewById(R.id.listview_main_item_button_comment);
		final TextView deleteButton = (TextView) mainView
				.findViewById(R.id.friend_circle_delete);
		deleteButton
				.setVisibility(View.GONE);
		final TextView supportButton = (TextView) mainView
				.findViewById(R.id.friend_circle_support);
		final LinearLayout supportLayout = (LinearLayout) mainView
				.findViewById(R.id.friend_circle_comment_supprot);
		final ListView supportListView = (ListView) mainView
				.findViewById(R.id.support_listview);
		final View viewLine = (View) mainView.findViewById(R.id.view_line);
		View viewLine2 = (View) mainView.findViewById(R.id.view_line2);
		GridView gridView = (GridView) mainView
				.findViewById(R.id.gv_listView_main_gridView);
		ListView listview = (ListView) mainView
				.findViewById(R.id.lv_item_listView);
		String userName = info.getPhone();
		// With no phone value the default avatar is shown. Otherwise the key is the text after the
		// last slash, which is the phone value itself unless it contains a slash (e.g. "a/b" gives
		// "b").
		if (userName == null || "".equals(userName)) {
			headPhoto.setBackgroundResource(R.drawable.register_default_photo);
		} else {
			String trueUrl = "http://wx.example/uploadhead/" + userName;
			int begin = trueUrl.lastIndexOf("/");
			int end = trueUrl.length();
			String imageKey = trueUrl.substring(begin + 1, end);
			FriendUtils.loadAvatar(info.getNickname(), imageKey, headPhoto);
		}
		headPhoto.setOnClickListener(new OpenPersonClickListener(this, info));
		// The headline must be a JSON object with type, shareImageUrl, sharecontent and shareurl.
		// Non-JSON text or any missing key makes getString throw, which is caught here, and the
		// share card stays as the layout defines it.
		try {// 添加分享功能
			String headLine = "";
			headLine = info.getHeadline();
			JSONObject object = new JSONObject(headLine);
			String type = object.getString("type");
			String shareImageUrl = object.getString("shareImageUrl");
			String sharecontent = object.getString("sharecontent");
			String shareUrl = object.getString("shareurl");
			if(type.equals("share")){
				LinearLayout shareLinear = (LinearLayout) mainView.findViewById(R.id.share_linearlayout);
				ImageView shareImg = (ImageView) mainView.findViewById(R.id.share_image);
				TextView shareContent = (TextView) mainView.findViewById(R.id.share_content);
				shareLinear.setVisibility(View.VISIBLE);
				shareContent.setText(sharecontent);
				String shareImagePath = Urls.host + shareImageUrl;
				// When load returns null, a placeholder is set and ImageBitmapCallback later sets
				// whatever bitmap it is given.
				Bitmap mBitmap = owner.paramsBuilder.load(shareImg,
						shareImagePath, new ImageBitmapCallback(this));
				if (mBitmap != null) {
					shareImg.setImageBitmap(mBitmap);
				} else {
					shareImg.setImageResource(R.drawable.group_default_avater_3);
				}
				shareLinear.setOnClickListener(new OpenBrowserClickListener(this, shareUrl));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String name = info.getName();
		List<FriendPerson> domainList = new ArrayList<FriendPerson>();

		List<FriendInfo> commentList = new ArrayList<FriendInfo>();
		domainList = info.getBlacklist();// 保存了点赞用户信息
		commentList = info.getAdmins();// 保存了评论信息
		// Overwritten on every getView call, so the owner's eventId holds the tag of the last row
		// rendered.
		owner.eventId = info.getTag();
		Drawable topDrawable = owner.getResources().getDrawable(
				R.drawable.support);
		// setCompoundDrawables needs explicit bounds, taken here from the drawable's minimum size.
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
				topDrawable.getMinimumHeight());
		if (domainList != null) {
			// Only when the current user is among the supporters does the button switch to the
			// liked text and icon. SupportClickListener3 reads this label to choose like or
			// cancel.
			if (FriendUtils.hasSupporter(domainList, owner.userName)) {
				supportButton.setText("已赞");
				supportButton.setCompoundDrawables(topDrawable, null, null,
						null);
			}
			supportLayout.setVisibility(View.VISIBLE);
			if (commentList != null) {
				viewLine.setVisibility(View.VISIBLE);
			}
			supportListView.setVisibility(View.VISIBLE);
			String userNum = info.getPhone();
			owner.replyAdapter = new FriendSupportAdapter(domainList,
					owner.headUrl, owner.eventId, owner.context);
			owner.replyAdapter = new FriendSupportAdapter(domainList, userNum,
					owner.eventId, owner.context);
			supportListView.setAdapter(owner.replyAdapter);
		}
		// Each listener captures this row's position; the item's getName() value is sent as the
		// publish id.
		supportButton.setOnClickListener(new SupportClickListener3(this,
				supportButton, position, name));
		commentButton.setOnClickListener(new CommentClickListener(this, info,
				position));
		String nickName = info.getAvatar();
		trueName.setText(nickName);
		trueName.setOnClickListener(new OpenPersonByNameClickListener(this,
				info));
		String time = info.getBio();
		postTime.setText(FriendUtils.formatRelativeTime(time));
		ChatTextUtils.linkifyTextView(content, owner.context);
		try {
			// A literal "null" string hides the text view. A real null makes equals throw, which
			// is caught and leaves the view as laid out.
			if (info.getEmail().equals("null"))
				content.setVisibility(View.GONE);
			else
				content.setText(FriendUtils.buildEmojiText(owner.context,
						info.getEmail(),
						DensityUtil.dip2px(owner.context, 27.0F)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Images appear only when the first entry has a domain. More than one entry fills the
		// grid. Exactly one is shown in the single image view from its mobile domain path, and
		// tapping it opens the viewer with the whole list.
		if (info.getMembers() != null) {// 如果图片列表不为空，则该事件中含有图片需要显示
			if (info.getMembers().get(0).getDomain() == null) {
			} else {
				if (info.getMembers().size() > 1) {
					owner.publishAdapter = new ImagePreviewAdapter(
							info.getMembers(), owner.context);
					gridView.setAdapter(owner.publishAdapter);
					gridView.setVisibility(View.VISIBLE);
				} else if (info.getMembers().size() == 1) {
					ImageView content_image = (ImageView) mainView
							.findViewById(R.id.friend_circle_middle_image);
					content_image.setVisibility(View.VISIBLE);
					String imagePath = Urls.host
							+ info.getMembers().get(0).getMobileDomain();
					owner.imageLoader.displayImage(imagePath, content_image,
							owner.displayOptions);
					List<ServerDomain> list = info.getMembers();
					content_image
							.setOnClickListener(new ViewImagesClickListener2(
									this, list));
				}
			}
		}
		viewLine2.setVisibility(View.VISIBLE);
		// The support layout is shown here too, so comments stay visible even when there are no
		// supporters.
		if (commentList != null) {
			supportLayout.setVisibility(View.VISIBLE);
			listview.setVisibility(View.VISIBLE);
			owner.detailAdapterRef = new CommentAdapter(commentList,
					owner.context, owner.unitId, owner.unitName);
			listview.setAdapter(owner.detailAdapterRef);
		} else {
			listview.setVisibility(View.GONE);

		}
		final String phoneNumber = info.getNickname();
		// Both listeners are set even when commentList is null; the list is then hidden and holds
		// no rows to press.
		listview.setOnItemLongClickListener(new CommentLongClickListener4(
				this, commentList, phoneNumber, name));
		listview.setOnItemClickListener(new ReplyItemClickListener(this,
				commentList, position));
		return mainView;
	}

}

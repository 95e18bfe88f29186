/*
 * List adapter for one person's post feed. Row 0 is a header showing unit name, person name and
 * avatar; every later row renders the post at owner.feedItems[position - 1]. Post fields come
 * through getters whose names differ from what they hold: getAvatar is the shown name, getEmail
 * the text, getBio the time, getHeadline a share JSON, getName the publishId. Each post row wires
 * handlers for detail, like, delete, reply, comments and images, passing the feed index so they
 * can find the post again. Binding also overwrites owner fields (headUrl, trueName, reservedId,
 * sub-adapters) that those handlers read later.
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

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.bean.FriendPerson;
import com.beldaren.friend.bean.ServerDomain;
import com.beldaren.friend.circle.CommentAdapter;
import com.beldaren.friend.circle.FriendSupportAdapter;
import com.beldaren.friend.circle.ImagePreviewAdapter;
import com.beldaren.friend.util.FriendUtils;
import com.beldaren.friend.util.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class FriendPersonAdapter extends ArrayAdapter {
	final FriendPersonUI owner;
	/**
	 * Size of the last list passed to setItems; getView reads posts from owner.feedItems, so count
	 * must match that list's size.
	 */
	int count;

	public FriendPersonAdapter(FriendPersonUI owner, Context context) {
		super(context, android.R.layout.simple_list_item_2);
		this.owner = owner;
	}

	/**
	 * Replaces the adapter contents with the given items and records their count for getCount.
	 */
	@SuppressWarnings("unchecked")
	public final void setItems(ArrayList data) {
		this.clear();
		this.count = data.size();
		if (data != null) {
			for (Object item : data) {
				add(item);
			}
		}
	}

	@Override
	public final int getCount() {
		// One extra row for the header, e.g. 3 posts give 4 rows: header at 0, posts at 1 to 3.
		return count + 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		// Index into owner.feedItems; it is -1 for the header row, where it is not used.
		int currentPostion = position - 1;
		if (position == 0) {

			// A new view is inflated on every call; convertView is never reused.
			itemView = owner.inflater.inflate(R.layout.friend_circle_person_head,
					null);

			TextView unitName = (TextView) itemView
					.findViewById(R.id.friend_circle_head_name);
			if (owner.unitName != null) {
				unitName.setText(owner.unitName);
			}

			TextView personName = (TextView) itemView
					.findViewById(R.id.person_head_name);
			if (owner.trueName != null) {
				// Names longer than 6 characters are cut and written back to owner, e.g. an
				// 8-character name becomes its first 6 characters plus "..."; later readers of
				// owner.trueName, such as the detail intent, get the shortened form.
				if (owner.trueName.length() > 6) {
					String name = owner.trueName.substring(0, 6);
					owner.trueName = name + "...";
				}
				personName.setText(owner.trueName);
			}

			RoundCornerImageView head = (RoundCornerImageView) itemView
					.findViewById(R.id.iv_head_img);
			
			if (owner.headUrl != null && !"".equals(owner.headUrl)) {
				// The stored file name is prefixed with the fixed upload-head base and written
				// back to owner.headUrl. The text after the last '/' is then taken as the file
				// name, e.g. "a.jpg" comes back as "a.jpg", and the avatar is loaded with it and
				// the phone number.
				owner.headUrl = "http://files.example/uploadhead/" + owner.headUrl;
				String headName = owner.headUrl.substring(owner.headUrl.lastIndexOf("/") + 1,
						owner.headUrl.length());
				FriendUtils.loadAvatar(owner.phoneNumber, headName, head);
			} else {
			
				// With no avatar file name, the default photo is shown as the background.
				head.setBackgroundResource(R.drawable.register_default_photo);
			}

		} else {
			FriendCircleExtra model = owner.feedItems.get(currentPostion);

			itemView = owner.inflater
					.inflate(R.layout.friend_circle_listview_main_item, null);
			TextView personName = (TextView) itemView
					.findViewById(R.id.text_name);
			TextView timeMin = (TextView) itemView.findViewById(R.id.tv_time);
			TextView content = (TextView) itemView
					.findViewById(R.id.text_content);
			RoundCornerImageView icon = (RoundCornerImageView) itemView
					.findViewById(R.id.image_head);
			TextView comment = (TextView) itemView
					.findViewById(R.id.listview_main_item_button_comment);
			TextView delete = (TextView) itemView
					.findViewById(R.id.friend_circle_delete);
			TextView support = (TextView) itemView
					.findViewById(R.id.friend_circle_support);
			LinearLayout csLayout = (LinearLayout) itemView
					.findViewById(R.id.friend_circle_comment_supprot);
			ListView support_listview = (ListView) itemView
					.findViewById(R.id.support_listview);
			View line = (View) itemView.findViewById(R.id.view_line);
			View line2 = (View) itemView.findViewById(R.id.view_line2);
			final GridView imagesGridView = (GridView) itemView
					.findViewById(R.id.gv_listView_main_gridView);
			ListView commentListView = (ListView) itemView
					.findViewById(R.id.lv_item_listView);

			// getPhone holds the poster's avatar file name and is copied to owner.headUrl. The
			// most recently bound row therefore decides what headUrl the support adapter and the
			// detail handler receive.
			String myHead = model.getPhone();
			owner.headUrl = myHead;
			if (myHead != null && !"".equals(myHead)) {
				myHead = "http://files.example/uploadhead/" + myHead;
				String headName = myHead.substring(
						myHead.lastIndexOf("/") + 1, myHead.length());
				// The avatar is keyed by getNickname, the same value later compared with the
				// logged-in UserName.
				FriendUtils.loadAvatar(model.getNickname(), headName,
						icon);
			} else {
				
				icon.setBackgroundResource(R.drawable.register_default_photo);
			}

			personName.setText(model.getAvatar());
			timeMin.setText(FriendUtils
					.formatRelativeTime(model.getBio()));
			try {
				// A literal "null" string from the server means the post has no text, so the text
				// view is hidden. Any exception here, including a null getEmail, is caught and
				// leaves the view as inflated.
				if (model.getEmail().equals("null")) {
					content.setVisibility(View.GONE);
				} else
					content.setText(FriendUtils.buildEmojiText(owner.context,
							model.getEmail(), DensityUtil.dip2px(owner.context, 27)));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// 打开详情页面
			content.setOnClickListener(new OpenDetailClickListener(this,
					currentPostion));

			try {
				String getShare = model.getHeadline();
				// getHeadline is parsed as JSON with type, shareImageUrl, sharecontent and
				// shareurl. A missing key or a non-JSON value throws and is caught, so the share
				// block stays hidden; only type "share" shows it.
				JSONObject jsonObject = new JSONObject(getShare);
				String type = jsonObject.getString("type");
				String 
				imageIcon = jsonObject.getString("shareImageUrl");
				String shareContent = jsonObject.getString("sharecontent");
				String shareLink = jsonObject.getString("shareurl");
				if (type.equals("share")) {
					LinearLayout shareLayout = (LinearLayout) itemView
							.findViewById(R.id.share_linearlayout);
					ImageView shareImageIcon = (ImageView) itemView
							.findViewById(R.id.share_image);
					TextView shareContentTextView = (TextView) itemView
							.findViewById(R.id.share_content);
					shareLayout.setVisibility(View.VISIBLE);
					shareContentTextView.setText(shareContent);
					// A non-null return is shown at once. Null shows a placeholder, and
					// AdapterImageCallback later sets the loaded bitmap.
					Bitmap bmp = owner.helper.load(shareImageIcon,
							Urls.host + 
							imageIcon, new AdapterImageCallback(this));
					if (bmp != null)
						shareImageIcon.setImageBitmap(bmp);
					else
						shareImageIcon.setImageResource(R.drawable.group_default_avater_3);
					shareLayout.setOnClickListener(new OpenUrlClickListener(
							this, shareLink));

				}
			}

			catch (Exception e) {
				e.printStackTrace();
			}

			// publishId identifies the post for the support, delete and comment handlers;
			// getAdmins supplies the comments and getBlacklist the supporters.
			String publishId = model.getName();
			List commentItem = new ArrayList();
			commentItem = model.getAdmins();
			List<FriendPerson> supportItem = model.getBlacklist();
			// reservedId takes this row's getTag value and is handed to the support adapter below.
			owner.reservedId = model.getTag();

			// Bounds must be set because setCompoundDrawables draws at the drawable's own bounds;
			// without them the icon would have zero size.
			final Drawable supprot = owner.getResources().getDrawable(
					R.drawable.support);
			supprot.setBounds(0, 0, supprot.getMinimumWidth(),
					supprot.getMinimumHeight());
			if (supportItem != null) {
				// If the current user is among the supporters, the button reads "liked" with the
				// icon; SupportClickListener2 uses this label to choose between like and cancel.
				if (FriendUtils.hasSupporter(supportItem, owner.userName)) { 
					support.setText("已赞");
					support.setCompoundDrawables(supprot, null, null, null);
				}
				// The comment/support area shows whenever a supporter list exists, even an empty
				// one.
				csLayout.setVisibility(View.VISIBLE);
				if (commentItem != null) {
					line.setVisibility(View.VISIBLE);
					
				}
				support_listview.setVisibility(View.VISIBLE);
				// A new support adapter is built on every bind and stored on owner, replacing the
				// one from the previously bound row.
				owner.reservedManager = new FriendSupportAdapter((List<FriendPerson>) supportItem, owner.headUrl,
						owner.reservedId, owner.context);
				support_listview.setAdapter(owner.reservedManager);
			}
			support.setOnClickListener(new SupportClickListener2(this,
					support, currentPostion, publishId));
			// Delete is visible only on the user's own posts, matched by stored UserName against
			// getNickname; the click listener is attached either way.
			if (Settings.getSetting("UserName").equals(
					model.getNickname())) {
				delete.setVisibility(View.VISIBLE);
			} else
				delete.setVisibility(View.GONE);
			delete.setOnClickListener(new DeleteFriendClickListener(this,
					publishId, currentPostion));
			comment.setOnClickListener(new ReplyClickListener2(this, currentPostion));

			// Images show only when the first member has a domain. More than one image uses the
			// grid preview; exactly one uses the single image view, loaded from host plus
			// getMobileDomain, which opens the image viewer on click.
			if (model.getMembers() != null && model.getMembers().get(0).getDomain() != null) {
				if (model.getMembers().size() > 1) {

					owner.reservedAdapter = 
							new ImagePreviewAdapter(model.getMembers(), owner.context);
					imagesGridView.setAdapter(owner.reservedAdapter);
					imagesGridView.setVisibility(View.VISIBLE);
				} else if (model.getMembers().size() == 1) {
					final ImageView singleImage = (ImageView) itemView.findViewById(R.id.friend_circle_middle_image);

					singleImage.setVisibility(View.VISIBLE);
					owner.imageLoader.displayImage(Urls.host + model.getMembers()
							.get(0).getMobileDomain(), singleImage,
							owner.displayOptions);
					final List<ServerDomain> images = model.getMembers();
					singleImage
							.setOnClickListener(new ViewImagesClickListener(this, images));
				}

			}
			line2.setVisibility(View.VISIBLE);
			// The comment list appears only when getAdmins is non-null; it also forces the
			// comment/support area visible.
			if (commentItem != null) {
				csLayout.setVisibility(View.VISIBLE);
				commentListView.setVisibility(View.VISIBLE);
				owner.reservedHelper = new CommentAdapter(commentItem,
						owner.context, owner.unitId, owner.unitName);
				commentListView.setAdapter(owner.reservedHelper);
			} else
				commentListView.setVisibility(View.GONE);
			final String nickename = model.getNickname();
			// Both comment listeners are attached even when commentItem is null and the list is
			// hidden.
			commentListView.setOnItemLongClickListener(new CommentLongClickListener2(this, commentItem, nickename, publishId));
			commentListView.setOnItemClickListener(new CommentItemClickListener2(this, commentItem, currentPostion));
		}
		return itemView;
	}
}

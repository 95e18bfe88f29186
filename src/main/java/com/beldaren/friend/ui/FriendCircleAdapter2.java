/*
 * Supplies the rows of the related-messages feed owned by FriendRelatedUI. setItems fills the
 * ArrayAdapter and fixes the count, but getView reads each FriendPageDetail from owner.items, so
 * both lists must agree. Each row gets an avatar, name, time, text, an optional share card or
 * photo preview, a likes list and a comments list. It also gets listeners that carry the row
 * position or item and later write into owner fields such as postId, headUrl and dialog. getView
 * overwrites owner.extraField, replyRecordId, pageHelper and dataHelper on every call, so these
 * hold values from the last row built.
 */
package com.beldaren.friend.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.friend.circle.CommentAdapter;
import com.beldaren.friend.circle.FriendSupportAdapter;
import com.beldaren.friend.bean.FriendPageDetail;
import com.beldaren.friend.bean.ServerDomain;
import com.beldaren.friend.util.FriendUtils;
import com.beldaren.friend.util.Urls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 朋友圈相关消息列表Adapter
 * 
 */
final class FriendCircleAdapter2 extends ArrayAdapter {
	/**
	 * Screen whose fields and item list every row and listener reads and writes.
	 */
	final FriendRelatedUI owner;
	/**
	 * Count returned by getCount; only setItems changes it.
	 */
	int itemCount;

	public FriendCircleAdapter2(FriendRelatedUI f, Context context) {
		super(context, android.R.layout.simple_list_item_2);
		owner = f;
	}

	public final void setItems(ArrayList list) {
		// A null input leaves the adapter empty with a count of 0; a list of 3 gives a count of 3.
		clear();
		itemCount = list == null ? 0 : list.size();
		if (list != null) {
			Iterator iterator;
			// The loop body is empty; each element is added in the update clause.
			for (iterator = list.iterator(); iterator.hasNext(); add(iterator
					.next()))
				;
		}
	}

	public final int getCount() {
		// getCount ignores the ArrayAdapter's own count, and getView indexes owner.items with
		// positions below this value.
		return itemCount;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		final FriendPageDetail detail = (FriendPageDetail) owner.items
				.get(position);
		// A fresh row is inflated on every call and the recycled view argument is replaced, so no
		// state carries over between rows.
		view = owner.inflater.inflate(
				R.layout.friend_circle_related_main, null);
		TextView text_name = (TextView) view
				.findViewById(R.id.text_name);

		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		TextView text_content = (TextView) view
				.findViewById(R.id.text_content);

		RoundCornerImageView image_head = (RoundCornerImageView) view
				.findViewById(R.id.image_head);
		String str = detail.getCategory();
		// A missing or empty category gives the default photo. Otherwise only the part after the
		// last slash is kept, so a category of "u/abc.jpg" passes "abc.jpg" to loadAvatar together
		// with the avatar value.
		if ((str == null) || ("".equals(str)))
			image_head.setBackgroundResource(R.drawable.register_default_photo);
		else {
			String str_tmp = "http://img.server.example/uploadhead/" + str;
			str_tmp = str_tmp.substring(str_tmp.lastIndexOf("/") + 1,
					str_tmp.length());
			FriendUtils.loadAvatar(detail.getAvatar(), str_tmp, image_head);
		}
		image_head.setOnTouchListener(new HeadTouchListener(this, position));
		final String userId = detail.getUserId();
		LinearLayout friend_circle_comment_supprot = (LinearLayout) view
				.findViewById(R.id.friend_circle_comment_supprot);

		List comments = new ArrayList();
		comments = detail.getComments();
		List likes = detail.getLikes();

		ListView support_listview = (ListView) view
				.findViewById(R.id.support_listview);
		View view_line = view.findViewById(R.id.view_line);

		View view_line2 = view.findViewById(R.id.view_line2);

		// Shared owner field, set before the likes adapter is built so that adapter receives this
		// row's creation time.
		owner.extraField = detail.getCreateTime();
		Drawable drawable = owner.getResources()
				.getDrawable(R.drawable.support);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		// The support container and likes list appear only when likes is non-null; the dividing
		// line also needs comments to be non-null.
		if (likes != null) {
			friend_circle_comment_supprot.setVisibility(View.VISIBLE);
			if (comments != null) {
				view_line.setVisibility(View.VISIBLE);
			}
			support_listview.setVisibility(View.VISIBLE);
			owner.pageHelper = new FriendSupportAdapter(likes,
					owner.headUrl, owner.extraField, owner.context);
			support_listview.setAdapter(owner.pageHelper);
		}
		TextView friend_circle_related_response = (TextView) view
				.findViewById(R.id.friend_circle_related_response);
		friend_circle_related_response
				.setOnClickListener(new ReplyClickListener3(
						this, position));

		// Overwritten by every row, so it ends up holding the value from the last row built.
		owner.replyRecordId = detail.getSummary();
		String summary = detail.getSubtitle();
		String trueName = detail.getAddress();
		LinearLayout text_content_linearlayout = (LinearLayout) view
				.findViewById(R.id.text_content_linearlayout);

		TextView friend_circle_support_me = (TextView) view
				.findViewById(R.id.friend_circle_support_me);
		TextView text_content_comment = (TextView) view
				.findViewById(R.id.text_content_comment);
		TextView text_content_comment_name = (TextView) view
				.findViewById(R.id.text_content_comment_name);
		String userName = detail.getUserName();
		String userName_tmp = "";
		userName_tmp = userName;
		// Names longer than 5 characters are cut short: "abcdefgh" becomes "abcde...".
		if (userName.length() > 5) {
			String userName5 = userName.substring(0, 5);
			userName_tmp = userName5 + "...";
		}

		// A summary of "2" shows the friend_circle_support_me label instead of comment text. Any
		// other value renders getViewCount as emoji text at 27 dp, and the view is hidden if that
		// fails.
		if (summary.equals("2")) {
			friend_circle_support_me.setVisibility(View.VISIBLE);
			text_content_comment.setVisibility(View.GONE);
		} else {
			try {
				String viewCount = detail.getViewCount();
				text_content_comment.setText(FriendUtils.buildEmojiText(
						owner.context, viewCount,
						DensityUtil.dip2px(owner.context, 27f)));
			} catch (Exception e2) {
				e2.printStackTrace();
				text_content_comment.setVisibility(View.GONE);

			}
		}

		text_content_comment.setOnClickListener(new CommentDetailClickListener(
				this, detail));
		text_name.setText(trueName);
		text_name.setOnClickListener(new NamePersonClickListener(this,
				position));

		String replyCount = detail.getReplyCount();
		// Without a reply count, the time field is hidden.
		if (replyCount != null) {
			tv_time.setText(FriendUtils.formatRelativeTime(replyCount));
		} else {
			tv_time.setVisibility(View.GONE);
		}

		try {
			// The literal string "null" hides the text and its name label. A null signature throws
			// inside the try and is only logged, leaving both views as inflated.
			if (detail.getSignature().equals("null")) {
				text_content.setVisibility(View.GONE);
				text_content_comment_name.setVisibility(View.GONE);
			} else {
				text_content.setText(FriendUtils.buildEmojiText(
						owner.context, detail.getSignature(),
						DensityUtil.dip2px(owner.context, 27f)));
				text_content_comment_name.setText(userName_tmp + " : ");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		LinearLayout friend_relate_linearlayout = (LinearLayout) view
				.findViewById(R.id.friend_relate_linearlayout);
		ImageView friend_related_image = (ImageView) view
				.findViewById(R.id.friend_related_image);
		TextView friend_related_content_name = (TextView) view
				.findViewById(R.id.friend_related_content_name);
		TextView friend_related_content = (TextView) view
				.findViewById(R.id.friend_related_content);
		try {
			// The title must be JSON with type, shareImageUrl, sharecontent and shareurl keys. A
			// missing key or a non-JSON title throws, and no share card is set up.
			String shareJSON = detail.getTitle();
			JSONObject shareObject = new JSONObject(shareJSON);
			String type = shareObject.getString("type");
			String shareImageUrl = shareObject.getString("shareImageUrl");
			String sharecontent = shareObject.getString("sharecontent");
			final String shareurl = shareObject.getString("shareurl");
			// A share with an image shows the card and opens shareurl on tap. It uses the cached
			// bitmap if load returns one, or a placeholder until the callback delivers the image.
			if (type.equals("share") && (!shareImageUrl.equals(""))) {
				final String _shareurl = shareurl;
				friend_related_content_name.setVisibility(View.GONE);
				friend_relate_linearlayout.setVisibility(View.VISIBLE);
				friend_related_content.setText(sharecontent);
				Bitmap bitmap = owner.tools.load(
						friend_related_image, Urls.host + shareImageUrl,
						new HeadImageCallback(this));
				if (bitmap != null)
					friend_related_image.setImageBitmap(bitmap);
				else
					friend_related_image
							.setImageResource(com.beldaren.cmcccontacts.R.drawable.group_default_avater_3);
				friend_relate_linearlayout
						.setOnClickListener(new ShareLinkClickListener(
								this, _shareurl));
			} else if (type.equals("share") && shareImageUrl.equals("")) {
				// A share without an image also hides the comment name label, and its card gets no
				// click handler.
				text_content_comment_name.setVisibility(View.GONE);
				friend_related_content_name.setVisibility(View.GONE);
				friend_relate_linearlayout.setVisibility(View.VISIBLE);
				friend_related_content.setText(sharecontent);
				friend_related_image
						.setImageResource(com.beldaren.cmcccontacts.R.drawable.group_default_avater_3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When the first photo has a domain, the text block is hidden and the card shows that
		// photo, replacing any share image set above.
		if (detail.getPhotos().size() != 0
				&& ((ServerDomain) detail.getPhotos().get(0))
						.getDomain() != null) {
			text_content_linearlayout.setVisibility(View.GONE);
			friend_relate_linearlayout.setVisibility(View.VISIBLE);
			Bitmap bitmap = owner.tools.load(
					friend_related_image,
					Urls.host
							+ ((ServerDomain) detail.getPhotos().get(0))
									.getDomain(),
					new ContentImageCallback(this));
			if (bitmap != null)
				friend_related_image.setImageBitmap(bitmap);
			else
				friend_related_image
						.setImageResource(com.beldaren.cmcccontacts.R.drawable.group_default_avater_3);
			friend_related_content_name.setVisibility(View.VISIBLE);
			String signature = detail.getSignature();
			// A null signature shows the name followed by "的相册" instead of the text.
			if (signature != null) {
				friend_related_content_name.setText(userName_tmp + " : ");

				try {
					friend_related_content.setText(FriendUtils
							.buildEmojiText(
									owner.context,
									detail.getSignature(),
									DensityUtil.dip2px(
											owner.context, 23f)));
				} catch (Exception e) {
					e.printStackTrace();
					friend_related_content.setVisibility(View.GONE);
				}

			} else {
				friend_related_content_name.setText(userName_tmp);
				friend_related_content.setText("的相册");
			}
			friend_related_image
					.setOnClickListener(new ContentDetailClickListener(
							this, detail));

			friend_related_content
					.setOnClickListener(new ContentDetailLinkListener(
							this, detail));
		}

		final ListView lv_item_listView = (ListView) view
				.findViewById(R.id.lv_item_listView);
		// The lower divider is always shown, even when there are no comments.
		view_line2.setVisibility(View.VISIBLE);
		// owner.dataHelper is replaced by each row's comment adapter.
		if (comments != null) {
			friend_circle_comment_supprot
					.setVisibility(View.VISIBLE);
			lv_item_listView.setVisibility(View.VISIBLE);
			owner.dataHelper = new CommentAdapter(comments, owner.context,
					owner.unitId, owner.unitName);
			lv_item_listView.setAdapter(owner.dataHelper);
		} else {
			lv_item_listView.setVisibility(View.GONE);
		}

		// 发布者的号码，用于判断是否有权删除评论
		final String phone = detail.getAvatar();
		// comments may be null here. Both listeners keep this same list, so deleting a comment
		// removes it from what this row's adapter shows. userId becomes the publishId of a delete
		// request, and position ties a reply to this row through FriendRelatedUI.groupIndex.
		lv_item_listView
				.setOnItemLongClickListener(new CommentLongClickListener3(
						this, comments, phone, userId));
		// 回复某条评论
		lv_item_listView
				.setOnItemClickListener(new CommentItemClickListener3(
						this, comments, position));
		return view;
	}

}

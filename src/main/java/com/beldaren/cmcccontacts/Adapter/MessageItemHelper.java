/*
 * Backs a chat list view. It holds an ordered list of message beans, maps each message's media
 * type to one of five row layouts, and fills each row through a view holder kept in the row's tag.
 * Chat rows (media types 0 to 5) are split into a received left side and a sent right side by SMS
 * type, then show text, voice, image or location; types 6 to 9 show news notices. Static helpers,
 * which take the adapter as an argument, play voice through the shared VoicePlayer, open contact
 * details, and delete a message with its stored media files before broadcasting the deletion.
 * setItems and prependItems leave the refresh to the caller, while addItem and a matching
 * updateState call notifyDataSetChanged themselves.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Activity.PersonInfoActivity;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Service.PhoneListenerRegistrar;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.NewsItem;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.FileUtils;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.Tools.BackgroundExecutor;
import com.beldaren.cmcccontacts.View.ResizeImageView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;
import com.beldaren.cmcccontacts.export.VoicePlayer;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageItemHelper extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Reassigned on every chat row bind, so it refers to the sending spinner of the chat row bound
	 * last.
	 */
	private AnimationDrawable animation;
	/**
	 * Holds the last dialog built by showOptionsDialog or showResendDialog; each call replaces the
	 * reference.
	 */
	AlertDialog dialog = null;
	Context context;
	/**
	 * Raw list whose elements are cast to MessageBase on every read, so any other element type
	 * fails with ClassCastException in getView or getItemViewType.
	 */
	private LinkedList items;
	/**
	 * Supplied by the caller and passed to ResizeImageView.loadImage for image thumbnails; nothing
	 * in this adapter shuts it down.
	 */
	private ExecutorService executor = null;
	/**
	 * getView switches on a mix of these and the constants below. communicationType,
	 * noticeTextType and noticeImageType equal defaultType, textType and imageType, so both sets
	 * name the same view types.
	 */
	private final int communicationType = 0;
	private final int noticeTextType = 1;
	private final int noticeImageType = 2;
	private final int noticeTextType2 = 1;
	/**
	 * Must cover every value getItemViewType returns (0 to 4), since the list sizes its
	 * recycled-view pools by this count.
	 */
	private final int viewTypeCount = 5;
	private final int defaultType = 0;
	private final int textType = 1;
	private final int imageType = 2;
	private final int imageTextType = 3;
	private final int newsGroupType = 4;
	/**
	 * Width budget from the caller: image thumbnails load at a third of it, and dialogs receive it
	 * whole.
	 */
	int maxWidth = 0;

	public MessageItemHelper(final Context context, final ExecutorService msgItemExcutor, int maxWidth) {
		this.context = context;
		items = new LinkedList();
		this.maxWidth = maxWidth;
		inflater = LayoutInflater.from(this.context);
		executor = msgItemExcutor;
	}

	/**
	 * Copies the references into the adapter's own list, so later changes to items2 don't show
	 * here. No refresh is raised, so the caller must call notifyDataSetChanged.
	 */
	public final void setItems(final LinkedList items2) {
		items.clear();
		items.addAll(items2);
	}

	/**
	 * Inserts the batch ahead of the existing entries, keeping the batch's order: for example, [c,
	 * d] plus [a, b] becomes [a, b, c, d]. No refresh is raised.
	 */
	public final void prependItems(final LinkedList items2) {
		items.addAll(0, items2);
	}

	public final void addItem(final MessageBase messageBase) {
		items.add(messageBase);
		notifyDataSetChanged();
	}

	public final int getCount() {
		return items.size();
	}

	public final MessageBase getItemAt(final int n) {
		return (MessageBase) items.get(n);
	}

	public final Object getItem(final int n) {
		return this.getItemAt(n);
	}

	/**
	 * Row ids are positions, so every id shifts after prependItems.
	 */
	public final long getItemId(final int n) {
		return (long) n;
	}

	/**
	 * With no recycled view, it inflates the layout for the row's type and caches its children in
	 * a holder; otherwise it takes the holder from the recycled view's tag. It then binds the
	 * message at position i, using the previous message to decide on the timestamp. Content is
	 * parsed as JSON first, and a JSONException is printed while the partly bound row is still
	 * returned.
	 */
	public final View getView(final int i, final View view, final ViewGroup viewGroup) {
		final int itemViewType = this.getItemViewType(i);
		View view2;
		CommunicationViewHolder holder1 = null;
		NoticeTextViewHolder holder2 = null;
		NoticeImageViewHolder holder3 = null;
		NoticeImageTextViewHolder holder4 = null;
		NewsGroupViewHolder holder5 = null;
		// The list only hands back views created for the same view type, so the tag cast in the
		// else branch matches the holder built here.
		if (view == null) {
			switch (itemViewType) {
			case communicationType: // 个人或群聊的时候
				holder1 = new CommunicationViewHolder();
				// Inflated with a null root, so layout attributes on the root of the item layout
				// are not applied until the list attaches it.
				view2 = this.inflater.inflate(R.layout.company_news_communication_item_new, (ViewGroup) null);
				holder1.timeContainer = (RelativeLayout) view2.findViewById(R.id.message_layout_timecontainer);
				holder1.receiveImage = (ResizeImageView) view2.findViewById(R.id.chat_receive_item_iv_msgimage);
				holder1.sendImage = (ResizeImageView) view2.findViewById(R.id.chat_send_item_iv_msgimage);
				holder1.receiveContainer = (LinearLayout) view2.findViewById(R.id.chat_receive_container);
				holder1.sendContainer = (LinearLayout) view2.findViewById(R.id.chat_send_container);
				holder1.leftAvatar = (RoundCornerImageView) view2.findViewById(R.id.chat_left_avatar);
				holder1.rightAvatar = (RoundCornerImageView) view2.findViewById(R.id.chat_right_avatar);
				holder1.receiveAudioContainer = (RelativeLayout) view2.findViewById(R.id.chat_receive_item_audio_container);
				holder1.receiveImageContainer = (RelativeLayout) view2.findViewById(R.id.chat_receive_item_iv_container);
				holder1.receiveLocationContainer = (RelativeLayout) view2.findViewById(R.id.chat_receive_item_location_container);
				holder1.sendAudioContainer = (RelativeLayout) view2.findViewById(R.id.chat_send_item_audio_container);
				holder1.sendImageContainer = (RelativeLayout) view2.findViewById(R.id.chat_send_item_iv_container);
				holder1.sendLocationContainer = (RelativeLayout) view2.findViewById(R.id.chat_send_item_location_container);
				holder1.receiveAudioTime = (TextView) view2.findViewById(R.id.chat_receive_item_audio_time);
				holder1.receiveLocationName = (TextView) view2.findViewById(R.id.chat_receive_item_location_locname);
				holder1.senderName = (TextView) view2.findViewById(R.id.chat_left_group_sender_name);
				holder1.receiveText = (TextView) view2.findViewById(R.id.chat_receive_item_txt);
				holder1.sendAudioTime = (TextView) view2.findViewById(R.id.chat_send_item_audio_time);
				holder1.sendLocationName = (TextView) view2.findViewById(R.id.chat_send_item_location_locname);
				holder1.sendText = (TextView) view2.findViewById(R.id.chat_send_item_txt);
				holder1.timeText = (TextView) view2.findViewById(R.id.message_timestamp_htv_time);
				holder1.receiveAudioLoading = view2.findViewById(R.id.chat_receive_item_audio_loading);
				holder1.receiveAudioPlayingTag = view2.findViewById(R.id.chat_receive_item_audio_playing_tag);
				holder1.receiveImageLoading = view2.findViewById(R.id.chat_receive_item_iv_loading);
				holder1.sendAudioLoading = view2.findViewById(R.id.chat_send_item_audio_loading);
				holder1.sendAudioPlayingTag = view2.findViewById(R.id.chat_send_item_audio_playing_tag);
				holder1.sendImageLoading = view2.findViewById(R.id.chat_send_item_iv_loading);
				holder1.sendLoading = view2.findViewById(R.id.chat_send_statue_loading);
				holder1.sendStatus = view2.findViewById(R.id.chat_send_status);
				holder1.sendTextLayout = (LinearLayout) view2.findViewById(R.id.chat_send_item_txt_layout);
				holder1.receiveTextLayout = (LinearLayout) view2.findViewById(R.id.chat_receive_item_txt_layout);
				view2.setTag(holder1);
				break;
			case noticeTextType:
				holder2 = new NoticeTextViewHolder();
				view2 = this.inflater.inflate(R.layout.chat_item_notice_txt, (ViewGroup) null);
				holder2.itemContainer = (LinearLayout) view2.findViewById(R.id.itemcontainer);
				holder2.date = (TextView) view2.findViewById(R.id.chat_item_notice_txt_date);
				holder2.summary = (TextView) view2.findViewById(R.id.chat_item_notice_txt_summary);
				holder2.title = (TextView) view2.findViewById(R.id.chat_item_notice_txt_title);
				holder2.timeText = (TextView) view2.findViewById(R.id.message_timestamp_htv_time);
				view2.setTag(holder2);
				break;
			case noticeImageType:
				holder3 = new NoticeImageViewHolder();
				view2 = this.inflater.inflate(R.layout.chat_item_notice_img, (ViewGroup) null);
				holder3.itemContainer = (RelativeLayout) view2.findViewById(R.id.itemcontainer);
				holder3.cover = (ImageView) view2.findViewById(R.id.chat_item_notice_img_cover);
				holder3.timeText = (TextView) view2.findViewById(R.id.message_timestamp_htv_time);
				holder3.title = (TextView) view2.findViewById(R.id.chat_item_notice_img_title);
				view2.setTag(holder3);
				break;
			case imageTextType:
				holder4 = new NoticeImageTextViewHolder();
				view2 = this.inflater.inflate(R.layout.chat_item_notice_imgtxt, (ViewGroup) null);
				holder4.itemContainer = (LinearLayout) view2.findViewById(R.id.itemcontainer);
				holder4.cover = (ImageView) view2.findViewById(R.id.chat_item_notice_imgtxt_conver);
				holder4.date = (TextView) view2.findViewById(R.id.chat_item_notice_imgtxt_date);
				holder4.summary = (TextView) view2.findViewById(R.id.chat_item_notice_imgtxt_summary);
				holder4.timeText = (TextView) view2.findViewById(R.id.message_timestamp_htv_time);
				holder4.title = (TextView) view2.findViewById(R.id.chat_item_notice_imgtxt_title);
				view2.setTag(holder4);
				break;
			case newsGroupType:
				holder5 = new NewsGroupViewHolder();
				view2 = this.inflater.inflate(R.layout.chat_item_notice_newsgroup, (ViewGroup) null);
				holder5.timeText = (TextView) view2.findViewById(R.id.message_timestamp_htv_time);
				holder5.firstContainer = (FrameLayout) view2.findViewById(R.id.chat_item_notice_newsgroup_first_container);
				holder5.childContainer = (LinearLayout) view2.findViewById(R.id.chat_item_notice_newsgroup_childs);
				holder5.firstCover = (ImageView) view2.findViewById(R.id.chat_item_notice_newsgroup_first_cover);
				holder5.firstTitle = (TextView) view2.findViewById(R.id.chat_item_notice_newsgroup_first_title);
				view2.setTag(holder5);
				break;
			default:
				view2 = view;
				break;
			}
		} else {
			switch (itemViewType) {
			case communicationType: // 个人或群聊的时候
				view2 = view;
				holder1 = (CommunicationViewHolder) view.getTag();
				break;
			case noticeTextType:
				view2 = view;
				holder2 = (NoticeTextViewHolder) view.getTag();
				break;
			case noticeImageType:
				view2 = view;
				holder3 = (NoticeImageViewHolder) view.getTag();
				break;
			case imageTextType:
				view2 = view;
				holder4 = (NoticeImageTextViewHolder) view.getTag();
				break;
			case newsGroupType:
				view2 = view;
				holder5 = (NewsGroupViewHolder) view.getTag();
				break;
			default:
				view2 = view;
				break;
			}

		}

		// previous stays null for the first row, which therefore always shows its timestamp.
		MessageBase previous = null;
		if (i > 0) {
			previous = (MessageBase) items.get(i - 1);
		}

		final MessageBase current = (MessageBase) items.get(i);
		JSONObject jsonObject = null;
		try {
			// Empty content leaves jsonObject null. The notice branches never read it, but every
			// chat branch that calls getString or getDouble does.
			if (!TextUtils.isEmpty(current.getContent())) {
				jsonObject = new JSONObject(current.getContent());
			}
			switch (itemViewType) {
			case communicationType: { // 个人或群聊的时候
				//超过1分钟才显示时间戳
				if (previous != null && Math.abs(current.getTime() - previous.getTime()) < 60000L) {
					// Reached when the gap to the previous message is under 60000 ms. For example,
					// times 1000000 and 1045000 differ by 45000, so the second row hides its time
					// bar, while 1000000 and 1090000 differ by 90000, so it shows. Math.abs makes
					// the result independent of order.
					holder1.timeContainer.setVisibility(View.GONE);
				} else {
					holder1.timeContainer.setVisibility(View.VISIBLE);
					holder1.timeText.setText(DateFormatter.formatRelativeTime(current.getTime()));

				}

				// Casts the send indicator's background, so the layout must give it an
				// AnimationDrawable.
				animation = (AnimationDrawable) holder1.sendLoading.getBackground();
				// Reset on every bind because a recycled row keeps its earlier visibility; only
				// the received branch shows it again.
				holder1.senderName.setVisibility(View.GONE);

				// Placeholders are set before any asynchronous load so that a recycled row doesn't
				// keep showing the previous message's image or avatar.
				holder1.receiveImage.setImageResource(R.drawable.list_seek_default);
				holder1.sendImage.setImageResource(R.drawable.list_seek_default);
				holder1.leftAvatar.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
				holder1.rightAvatar.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
				// This cached bitmap is used only by the sent branch; received avatars come from
				// AvatarLoader instead.
				Bitmap contactBitmap = AvatarCache.getAvatar(current.getSenderId());
				holder1.leftAvatar.setOnClickListener(new ActionClickListener(this, current));
				holder1.rightAvatar.setOnClickListener(new ActionClickListener(this, current));
				ResizeImageView imageView = null;
				View loadingView = null;
				// SMS types 1, 2 and 4 are laid out as received on the left, and type 3 as sent on
				// the right. Any other value changes no container visibility, so the row keeps
				// what the recycled view had.
				switch (current.getSmsType()) {
				case 1:
				case 2:
				case 4:
					holder1.leftAvatar.setVisibility(View.VISIBLE);
					holder1.rightAvatar.setVisibility(View.GONE);
					holder1.receiveContainer.setVisibility(View.VISIBLE);
					holder1.sendContainer.setVisibility(View.GONE);
					holder1.senderName.setVisibility(View.VISIBLE);
					holder1.senderName.setText(current.getSenderName());
					// A sender id equal to this literal gets AvatarLoader's service icon. Any
					// other sender has the value from queryMemberName passed to AvatarLoader as
					// the avatar URL.
					if (current.getSenderId().equals("10086")) {
						holder1.leftAvatar.setImageBitmap(AvatarLoader.getServiceIcon());
					} else {
						String avatarUrl = DbManager.getDatabase().queryMemberName(current.getSenderId(), true);
						AvatarLoader.setAvatar(current.getSenderId(), avatarUrl, holder1.leftAvatar, true);
					}
					// As bound below, media type 0 is text, 1 voice, 2 image and 3 location. For
					// an image, only the view and its loading indicator are chosen here, and the
					// load happens after the outer switch.
					switch (current.getMediaType()) {
					case 0:
						holder1.receiveTextLayout.setVisibility(View.VISIBLE);
						holder1.receiveText.setOnLongClickListener(new ContactHoldListener(this, current));
						holder1.receiveAudioContainer.setVisibility(View.GONE);
						holder1.receiveImageContainer.setVisibility(View.GONE);
						holder1.receiveLocationContainer.setVisibility(View.GONE);
						// Text sits under the "content" key. A missing key throws JSONException,
						// which skips the rest of this row's binding.
						String content = jsonObject.getString("content");
						holder1.receiveText.setText(content);
						ChatTextUtils.linkifyTextView(holder1.receiveText, context);
						break;
					case 1:
						holder1.receiveTextLayout.setVisibility(View.GONE);
						holder1.receiveAudioContainer.setVisibility(View.VISIBLE);
						holder1.receiveImageContainer.setVisibility(View.GONE);
						holder1.receiveLocationContainer.setVisibility(View.GONE);
						holder1.receiveAudioContainer.setOnLongClickListener(new ContactHoldSelectListener(this, current));
						bindVoice(current, holder1.receiveAudioTime, holder1.receiveAudioPlayingTag,
								holder1.receiveAudioLoading, holder1.receiveAudioContainer);
						break;
					case 2:
						holder1.receiveTextLayout.setVisibility(View.GONE);
						holder1.receiveAudioContainer.setVisibility(View.GONE);
						holder1.receiveImageContainer.setVisibility(View.VISIBLE);
						holder1.receiveLocationContainer.setVisibility(View.GONE);
						imageView = holder1.receiveImage;
						loadingView = holder1.receiveImageLoading;
						break;
					case 3: {
						holder1.receiveTextLayout.setVisibility(View.GONE);
						holder1.receiveAudioContainer.setVisibility(View.GONE);
						holder1.receiveImageContainer.setVisibility(View.GONE);
						holder1.receiveLocationContainer.setVisibility(View.VISIBLE);
						holder1.receiveLocationContainer.setOnLongClickListener(new ContactLongClickListener(this, current));
						// Location content needs longitude, latitude and addName. If any one is
						// absent, the JSONException skips the rest of the row, including the click
						// listener.
						double longitude = jsonObject.getDouble("longitude");
						double latitude = jsonObject.getDouble("latitude");
						String str = "latitude:" + latitude + "longitude:"
								+ longitude;
						String addressName = jsonObject.getString("addName");
						holder1.receiveLocationName.setText(addressName);
						holder1.receiveLocationContainer.setOnClickListener(new MapLocationClickListener2(this, latitude,
								longitude, current, addressName));
						break;
					}
					default:
						break;
					}
					break;
				case 3:
					holder1.leftAvatar.setVisibility(View.GONE);
					holder1.rightAvatar.setVisibility(View.VISIBLE);
					holder1.receiveContainer.setVisibility(View.GONE);
					holder1.sendContainer.setVisibility(View.VISIBLE);
					// With no cached bitmap, the own avatar is decoded from a file under the app's
					// private data folder, named by the MasterHeadName setting.
					if ((contactBitmap == null)
							&& (!TextUtils.isEmpty(Settings.getSetting("MasterHeadName")))) {
						String masterHeadPath = "/data/data/com.beldaren.cmcccontacts/" + "master" + "/"
								+ Settings.getSetting("MasterHeadName");
						contactBitmap = BitmapFactory.decodeFile(masterHeadPath);
					}
					// A decoded or cached bitmap is stored back under the sender id, so later rows
					// skip the file read. If neither exists, the default placeholder set above
					// stays.
					if (contactBitmap != null) {
						holder1.rightAvatar.setImageBitmap(contactBitmap);
						AvatarCache.putAvatar(current.getSenderId(), contactBitmap);
					}
					// State 1 shows the status marker with a ShowDetailClickListener; every other
					// state hides it.
					if (current.getState() == 1) {
						holder1.sendStatus.setVisibility(View.VISIBLE);
						holder1.sendStatus.setOnClickListener(new ShowDetailClickListener(this, current));
					} else {
						holder1.sendStatus.setVisibility(View.GONE);
					}
					// State 4 shows and runs the spinner. Every other state stops and hides it,
					// which also clears a spinner left running on a recycled row.
					if (current.getState() == 4) {
						holder1.sendLoading.setVisibility(View.VISIBLE);
						animation.start();
					}
					else {
						holder1.sendLoading.setVisibility(View.GONE);
						animation.stop();
					}
					switch (current.getMediaType()) {
					case 0:
						holder1.sendTextLayout.setVisibility(View.VISIBLE);
						holder1.sendAudioContainer.setVisibility(View.GONE);
						holder1.sendImageContainer.setVisibility(View.GONE);
						holder1.sendLocationContainer.setVisibility(View.GONE);
						holder1.sendText.setOnLongClickListener(new ContactLongPressListener(this, current));
						String content = jsonObject.getString("content");
						holder1.sendText.setText(content);
						ChatTextUtils.linkifyTextView(holder1.sendText, context);
						break;
					case 1:
						holder1.sendTextLayout.setVisibility(View.GONE);
						holder1.sendAudioContainer.setVisibility(View.VISIBLE);
						holder1.sendImageContainer.setVisibility(View.GONE);
						holder1.sendLocationContainer.setVisibility(View.GONE);
						holder1.sendAudioContainer.setOnLongClickListener(new ContactPressListener(this, current));
						bindVoice(current, holder1.sendAudioTime, holder1.sendAudioPlayingTag,
								holder1.sendAudioLoading, holder1.sendAudioContainer);
						break;
					case 2:
						holder1.sendTextLayout.setVisibility(View.GONE);
						holder1.sendAudioContainer.setVisibility(View.GONE);
						holder1.sendImageContainer.setVisibility(View.VISIBLE);
						holder1.sendLocationContainer.setVisibility(View.GONE);
						imageView = holder1.sendImage;
						loadingView = holder1.sendImageLoading;
						break;
					case 3: {
						holder1.sendTextLayout.setVisibility(View.GONE);
						holder1.sendAudioContainer.setVisibility(View.GONE);
						holder1.sendImageContainer.setVisibility(View.GONE);
						holder1.sendLocationContainer.setVisibility(View.VISIBLE);
						holder1.sendLocationContainer.setOnLongClickListener(new ContactHoldListener(this, current));
						double longitude = jsonObject.getDouble("longitude");
						double latitude = jsonObject.getDouble("latitude");
						String str = "latitude:" + latitude + "longitude:"
								+ longitude;
						String addressName = jsonObject.getString("addName");
						holder1.sendLocationName.setText(addressName);
						holder1.sendLocationContainer.setOnClickListener(new MapLocationClickListener2(this, latitude,
								longitude, current, addressName));
						break;
					}
					// These types change none of the sent content views, so they keep whatever the
					// recycled row showed.
					case 4:
					case 5:
					default:
						break;
					}
					break;
				default:
					break;
				}
				// imageView is set only by the two media type 2 branches, so this block binds
				// image rows alone.
				if (imageView != null) {
					imageView.setOnLongClickListener(new ContactHoldSelectListener(this, current));
					imageView.setOnClickListener(new ImageClickListener(this, current));
					// Without a file name, the placeholder set earlier stays and nothing is
					// loaded.
					if (!TextUtils.isEmpty(current.getFileName())) {
						String str = new StringBuilder(String.valueOf(Environment
								.getExternalStorageDirectory().getPath()))
								.append("/.LCContact/images/small/")
								.append(current.getFileName()).toString();
						// LoadingAnimHandler drives loadingView and is handed, with the thumbnail
						// path and message, to the StringUtils load callback.
						LoadingAnimHandler progressCallback = new LoadingAnimHandler(this, loadingView);
						StringUtils loadCallback = new StringUtils(this,
								progressCallback, str, current);
						// The target width uses integer arithmetic: a maxWidth of 720 gives 240,
						// and 1000 gives 333.
						imageView.loadImage(executor, str, loadCallback, maxWidth * 1 / 3, current);
					}
				}
				break;
			}
			case noticeTextType: {
				// getItemViewType picks this layout for media type 6, so such items must be
				// NewsItem instances or this cast throws.
				NewsItem current2 = (NewsItem) current;
				// Notice rows set their time on every bind, with no one-minute check against the
				// previous row.
				holder2.timeText.setText(DateFormatter.formatRelativeTime(current2.getTime()));
				holder2.date.setText(current2.date);
				holder2.summary.setText(current2.summary);
				holder2.title.setText(current2.title);
				holder2.itemContainer.setOnClickListener(new SendClickListener(this, current2.url, current2.title));
				break;
			}
			case noticeImageType: {
				// The cover is reset before the cached-or-fetched image arrives, so a recycled row
				// doesn't show an old cover.
				holder3.cover.setImageResource(R.drawable.default_pic);
				NewsItem current2 = (NewsItem) current;
				holder3.timeText.setText(DateFormatter.formatRelativeTime(current.getTime()));
				holder3.title.setText(current2.title);
				holder3.itemContainer.setOnClickListener(new SendClickListener(this, current2.url, current2.title));
				String str = current2.picUrl;
				Context localContext = context;
				ImageHelper.displayCachedOrFetch(str, holder3.cover, current2.coverKey);
				break;
			}
			case imageTextType: {
				holder4.cover.setImageResource(R.drawable.default_pic);
				final NewsItem current3 = (NewsItem) current;
				holder4.date.setText(current3.date);
				holder4.summary.setText(current3.summary);
				holder4.timeText.setText(DateFormatter.formatRelativeTime(current.getTime()));
				holder4.title.setText(current3.title);
				holder4.itemContainer.setOnClickListener(new SendClickListener(this, current3.url, current3.title));
				String str2 = current3.picUrl;
				Context localContext2 = context;
				ImageHelper.displayCachedOrFetch(str2, holder4.cover, current3.coverKey);
				break;
			}
			case newsGroupType: {
				holder5.firstCover.setImageResource(R.drawable.default_pic);
				final NewsItem current4 = (NewsItem) current;
				// The first group entry fills the large header, so group must hold at least one
				// item. get(0) on an empty list throws IndexOutOfBoundsException, which the
				// JSONException catch does not handle.
				final NewsItem news = (NewsItem) current4.group.get(0);
				holder5.timeText.setText(DateFormatter.formatRelativeTime(current4.getTime()));
				holder5.firstTitle.setText(news.title);
				final String str3 = news.picUrl;
				final Context localContext3 = context;
				ImageHelper.displayCachedOrFetch(str3, holder5.firstCover, news.coverKey);
				holder5.firstContainer.setOnClickListener(new SendClickListener(this, news.url, news.title));
				// Children are rebuilt on every bind, because a recycled row still holds the
				// previous group's child views.
				holder5.childContainer.removeAllViews();
				// Entries from index 1 onward become children. Each gets the middle background
				// except the last, which gets the bottom one: a group of 4 gives children 1 and 2
				// the middle and child 3 the bottom. A group of one adds no children.
				for (int j = 1; j < current4.group.size(); j++) {
					View vv = buildNewsChildView((NewsItem) current4.group.get(j));
					// A null from buildNewsChildView means inflation or binding failed, and that
					// entry is left out.
					if (vv != null) {
						if (j != current4.group.size() - 1) {
							//非最后一个
							vv.setBackgroundResource(R.drawable.aio_pa_item_middle);
						} else {
							vv.setBackgroundResource(R.drawable.aio_pa_item_bottom);
						}

						holder5.childContainer.addView(vv);
					}
				}
				break;
			}
			default:
				break;
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
		return view2;
	}

	/**
	 * Inflates one child entry, sets its title and a default cover before ImageHelper loads the
	 * real one, and hands its url and title to a SendClickListener. Any exception is printed and
	 * null is returned.
	 */
	private View buildNewsChildView(NewsItem newsItem) {
		try {
			final String url = newsItem.url;
			final String title = newsItem.title;
			View vv = inflater.inflate(
					R.layout.chat_item_notice_newsgroup_childs_item, null);

			final TextView textView = (TextView) vv.findViewById(R.id.chat_item_notice_newsgroup_child_item_title);
			final ImageView cover = (ImageView) vv.findViewById(R.id.chat_item_notice_newsgroup_child_item_cover);
			final String url2 = newsItem.picUrl;
			final String coverBufferKey = newsItem.coverKey;
			cover.setImageResource(R.drawable.default_pic);
			ImageHelper.displayCachedOrFetch(url2, cover, coverBufferKey);
			textView.setText(title);
			vv.setOnClickListener(new SendClickListener(this, url, title));
			return vv;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * If the voice file already exists locally, the handler is signalled with message 1 at once.
	 * Otherwise the download runs on BackgroundExecutor, off the UI thread.
	 */
	static void downloadVoiceIfMissing(MessageItemHelper adapter, String path, Handler handler, String url) {
		if (new File(path).exists()) {
			handler.sendEmptyMessage(1);
		} else {
			// The runnable receives the handler and the url; signalling the handler is left to it.
			BackgroundExecutor.execute(new VoiceDownloadRunnable(adapter, handler, url));
		}
	}

	/**
	 * Binds only when the message has a file name. The file lives under /.LCContact/Record/ on
	 * external storage, the length shows with a ″ suffix (7 becomes 7″), and the click listener
	 * gets the path and the row's views. If the shared player's tag equals this message id, the
	 * player is rebound to this row's views and the playing animation restarts, so a playing
	 * message scrolled off and back keeps its indicator.
	 */
	private void bindVoice(MessageBase message,
			TextView timeText, View playingTag, View loadingView,
			RelativeLayout container) {
		if (!TextUtils.isEmpty(message.getFileName())) {
			String str = new StringBuilder(String.valueOf(Environment
					.getExternalStorageDirectory().getPath()))
					.append("/.LCContact/Record/")
					.append(message.getFileName()).toString();
			timeText.setText(String.valueOf(
					message.getVoiceLength()).concat("″"));
			DensityUtils voiceClickListener = new DensityUtils(this, str,
					message, playingTag, timeText, loadingView);
			container.setOnClickListener(voiceClickListener);
			// The empty check keeps a null tag from reaching equals.
			if ((!TextUtils.isEmpty(VoicePlayer.getInstance().getTag()))
					&& (VoicePlayer.getInstance().getTag().equals(message.getMsgId()))) {
				if (VoicePlayer.getInstance().isPlaying())
					((AnimationDrawable) playingTag.getBackground()).start();
				VoicePlayer.getInstance().bind(playingTag, timeText);
			}
		}
	}

	/**
	 * Packs the row's views, the message, its duration and its local path into a
	 * VoiceDownloadHandler tied to this adapter.
	 */
	static Handler createVoiceHandler(MessageItemHelper adapter, MessageBase message, View playingTag,
			TextView timeText, int duration, String path, View loadingView) {
		return new VoiceDownloadHandler(adapter, loadingView, message, playingTag, timeText, duration, path);
	}

	/**
	 * For the message the player already holds, a click stops playback if it is playing or starts
	 * it if not. For another message, current playback stops, the player is rebound to the new
	 * views, tag, duration and path, and then plays, so only one message plays at a time. The tag
	 * is read with no empty check, so it must be non-null here.
	 */
	static void toggleVoice(MessageBase message, View playingTag, TextView timeText, int duration,
			String path) {
		if (VoicePlayer.getInstance().getTag().equals(message.getMsgId())) {
			if (VoicePlayer.getInstance().isPlaying()) {
				VoicePlayer.getInstance().stop();
			} else {
				VoicePlayer.getInstance().play();
			}
		} else {
			if (VoicePlayer.getInstance().isPlaying()) {
				VoicePlayer.getInstance().stop();
			}
			VoicePlayer.getInstance().bind(playingTag, timeText);
			VoicePlayer.getInstance().setTag(message.getMsgId());
			VoicePlayer.getInstance().setTotalSeconds(duration);
			VoicePlayer.getInstance().setPath(path);
			VoicePlayer.getInstance().play();
		}
	}

	/**
	 * Deletes the files of a voice (media 1) or image (media 2) message; image messages lose both
	 * big and small copies. Each check looks for the key name as a substring of the raw JSON text.
	 * A guid match wins over address or url, and the name is resolved through mediaPathInFolder,
	 * where a null result skips that file. Other media types delete nothing, and any parse error
	 * is printed.
	 */
	static void deleteRelatedMedia(MessageBase message) {
		String content = message.getContent();
		try {
			JSONObject jsonObject = new JSONObject(content);
			switch (message.getMediaType()) {
			case 1:
				if (content.contains("guid")) {
					String guid = jsonObject.getString("guid");
					String path = mediaPathInFolder("/.LCContact/Record/", guid);
					if (path != null) {
						String result = "删除相关语音--结果：" + FileUtils.deleteFile(path);
					}
					break;
				}
				if (content.contains("address")) {
					String address = jsonObject.getString("address");
					String path = mediaPathInFolder("/.LCContact/Record/", address);
					if (path != null) {
						String result = "删除相关语音--结果：" + FileUtils.deleteFile(path);
					}
				}
				break;
			case 2:
				if (content.contains("guid")) {
					String guid = jsonObject.getString("guid");
					String bigPath = mediaPathInFolder("/.LCContact/images/big/", guid);
					if (bigPath != null) {
						String bigResult = "删除相关图片--大图片结果：" + FileUtils.deleteFile(bigPath);
					}
					String smallPath = mediaPathInFolder("/.LCContact/images/small/", guid);
					if (smallPath != null) {
						String smallResult = "删除相关图片--小图片结果：" + FileUtils.deleteFile(smallPath);
					}
					break;
				}
				if (content.contains("url")) {
					String url = jsonObject.getString("url");
					String bigPath = mediaPathInFolder("/.LCContact/images/big/", url);
					if (bigPath != null) {
						String bigResult = "删除相关图片--大图片结果：" + FileUtils.deleteFile(bigPath);
					}
					String smallPath = mediaPathInFolder("/.LCContact/images/small/", url);
					if (smallPath != null) {
						String smallResult = "删除相关图片--小图片结果：" + FileUtils.deleteFile(smallPath);
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Joins the external storage folder with a name taken from message content. It returns null
	 * when the canonical result falls outside the canonical folder: a name of ../x resolves above
	 * images/big/ and is refused, while abc.jpg stays inside. Appending File.separator stops a
	 * sibling such as images/bigger from passing the prefix test. An IOException also gives null.
	 * The path returned is the joined form, not the canonical one.
	 */
	private static String mediaPathInFolder(String folder, String name) {
		String basePath = Environment.getExternalStorageDirectory().getPath() + folder;
		String path = basePath + name;
		try {
			String canonicalBase = new File(basePath).getCanonicalPath() + File.separator;
			if (!new File(path).getCanonicalPath().startsWith(canonicalBase)) {
				return null;
			}
		} catch (IOException ioException) {
			return null;
		}
		return path;
	}

	/**
	 * Requires view to be an ImageView holding a BitmapDrawable, whose bitmap is PNG-encoded into
	 * the intent as headIconData along with the person's path string. A sender that
	 * PhoneListenerRegistrar can't find gets a toast saying the user may not view this contact. A
	 * null view does nothing.
	 */
	static void openPersonInfo(MessageItemHelper adapter, View view, MessageBase message) {
		if (view != null) {
			Drawable drawable = ((ImageView) view).getDrawable();
			Intent intent = new Intent(adapter.context, PersonInfoActivity.class);
			TPerson person = PhoneListenerRegistrar.findPerson(message.getSenderId());
			if (person != null) {
				intent.putExtra("headIconData",
						ImageHelper.toPngBytes(((BitmapDrawable) drawable).getBitmap()));
				intent.putExtra("person", person.toPath());
				adapter.context.startActivity(intent);
			} else {
				Toast.makeText(adapter.context, "您无权查看该用户联系信息", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Scans by msgId, and only the first match takes the new state and refreshes the list. With no
	 * match, it returns without a refresh.
	 */
	public final void updateState(MessageBase message,
			byte state) {
		Iterator iterator = items.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			MessageBase item = (MessageBase) iterator.next();
			if (item.getMsgId().equals(message.getMsgId())) {
				item.setState(state);
				notifyDataSetChanged();
				break;
			}
		}
	}

	public final int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Media types 0 to 5 share the chat layout, and 6 to 9 each map to a notice layout. Any other
	 * value falls to BaseAdapter's default of 0, so it is bound as a chat row.
	 */
	public final int getItemViewType(int position) {
		int type = 0;
		switch (((MessageBase) items.get(position)).getMediaType()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			type = defaultType;
			break;
		case 6:
			type = textType;
			break;
		case 7:
			type = imageType;
			break;
		case 8:
			type = imageTextType;
			break;
		case 9:
			type = newsGroupType;
			break;
		default:
			type = super.getItemViewType(position);
			break;
		}
		return type;
	}

	/**
	 * Text messages (media type 0) get a copy and a delete entry; every other type gets delete
	 * only. Both lists are built by DialogUtils and kept in the dialog field.
	 */
	protected final void showOptionsDialog(final MessageBase message) {
		switch (message.getMediaType()) {
		default:
			final String[] stringArray = {"删除"};
			dialog = DialogUtils.createListDialog(
					context, "选项", stringArray, new DeleteMenuListener(this, message), this.maxWidth);
			break;
		case 0:

			final String[] messageMenuArray = {"复制", "删除"};
			dialog = DialogUtils.createListDialog(context, "选项", messageMenuArray, new MessageMenuListener(this, message), this.maxWidth);
			break;
		}
	}

	/**
	 * Builds a confirm dialog asking whether to resend the message. ChatClickListener receives the
	 * message and DismissClickListener the adapter, and the dialog replaces adapter.dialog.
	 */
	static void showResendDialog(MessageItemHelper adapter, MessageBase message) {
		adapter.dialog = DialogUtils.createConfirmDialog(adapter.context, "提示", "取消", "确定",
				"您是否需要重新发送该信息？", new ChatClickListener(adapter, message),
				new DismissClickListener(adapter), adapter.maxWidth);
	}

	/**
	 * Copies the text under the "content" key, not the raw JSON, to the clipboard and shows a
	 * confirmation toast. A parse error or missing key shows an error toast instead.
	 */
	protected final void copyContent(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String str = jsonObject.getString("content");

			json = str;
			// "clipboard" is the value of Context.CLIPBOARD_SERVICE; the returned service extends
			// android.text.ClipboardManager, so this cast holds.
			ClipboardManager clipboardManager = (ClipboardManager) context
					.getSystemService("clipboard");
			str = json;
			clipboardManager.setText(str);
			Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			Toast.makeText(context, "复制内容到剪切板出错！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Hands the message to the screen, whose primary action forwards it.
	 */
	final void forwardMessage(MessageBase message) {
		((MessageActionCallback) context).onPrimaryAction(message);
	}

	/**
	 * A group message is removed through the group DAO, and a short message through
	 * getSettingsDao().deleteById. On success, the media files are deleted and a broadcast
	 * carrying msgID goes out with an action naming the message kind; on failure, a toast reports
	 * it. A message of neither class is left alone, and the adapter's own list is not changed
	 * here.
	 */
	static void deleteMessage(MessageItemHelper adapter, MessageBase message) {
		if (message instanceof GroupMessage) {
			if (!DbManager.getDatabase().getGroupDao().deleteMessage(message.getMsgId())) {
				Toast.makeText(adapter.context, "删除该消息失败", Toast.LENGTH_SHORT).show();
			} else {
				deleteRelatedMedia(message);
				Intent intent = new Intent("com.beldaren.cmcccontacts.action.del_group_message");
				intent.putExtra("msgID", message.getMsgId());
				adapter.context.sendBroadcast(intent);
			}
		} else if (message instanceof ShortMessage) {
			if (!DbManager.getDatabase().getSettingsDao().deleteById(message.getMsgId())) {
				Toast.makeText(adapter.context, "删除该消息失败", Toast.LENGTH_SHORT).show();
			} else {
				deleteRelatedMedia(message);
				Intent intent = new Intent("com.beldaren.cmcccontacts.action.del_short_message");
				intent.putExtra("msgID", message.getMsgId());
				adapter.context.sendBroadcast(intent);
			}
		}
	}

}

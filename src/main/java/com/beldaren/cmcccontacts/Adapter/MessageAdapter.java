/*
 * Backs a chat list: holds an ordered list of MessageBase items and, in getView, binds each one
 * into a recycled chat_item row. The SMS type picks the received side (types 1, 2 and 4) or the
 * sent side (type 3), and the media type picks the text, voice, image or location sub-layout on
 * that side. Text and location payloads are parsed from the message's JSON content, images load
 * asynchronously on the caller's executor, and voice playback goes through the VoicePlayer
 * singleton, whose tag (a message id) links the one active voice item to whichever row shows it.
 * Static helpers such as ensureVoiceFile, togglePlay, showResendDialog, deleteMessage and
 * openPersonInfo take the adapter as an argument so that the row listeners built here with `this`
 * can reach its activity, mode and dialog.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Activity.PersonInfoActivity;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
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

public final class MessageAdapter extends BaseAdapter
{
  /**
   * Context for inflating rows, building dialogs, showing toasts, sending broadcasts and starting
   * PersonInfoActivity.
   */
  Activity activity;
  /**
   * Reassigned on every getView call to the background of the row's sending indicator, so it only
   * refers to the row bound most recently.
   */
  private AnimationDrawable animation;
  /**
   * Display order, top to bottom: prependMessages adds at the head and appendMessage at the tail,
   * and getView reads neighbours by index.
   */
  LinkedList<MessageBase> messages;
  /**
   * Passed unchanged to the DialogUtils builders and, scaled, to image loading.
   */
  int mode = 0;
  private LayoutInflater inflater = null; 
  /**
   * Replaced each time showMessageMenu or showResendDialog builds a dialog.
   */
  AlertDialog dialog = null;                                   
  /**
   * Supplied by the caller and used only for image loading in getView; the adapter never creates
   * or shuts it down.
   */
  private ExecutorService executor = null;
  private final int kindText = 0, kindImage = 1, kindLocation = 2, kindAudio = 1;
  
  /**
   * May stay null; performPrimaryAction checks it before calling it.
   */
  public MessageActionCallback listener = null;
  
  public MessageAdapter(Activity ac, ExecutorService threadPool, int mode)
  {
	  this.activity = ac;
	  messages = new LinkedList();
	  this.mode = mode;
	  inflater = LayoutInflater.from(activity);
	  this.executor = threadPool;
  }
  
  public final void setListener(MessageActionCallback ac)
  {
	  listener = ac;
  }
  
  /**
   * Inserts the batch in its own order ahead of the existing items, e.g. [C, D] followed by a
   * prepend of [A, B] gives [A, B, C, D].
   */
  public final void prependMessages(LinkedList<MessageBase> messages)
  {
    this.messages.addAll(0, messages);
    notifyDataSetChanged();
  }

  public final LinkedList<MessageBase> getMessages()
  {
    // Returns the live list rather than a copy, so changes made through it reach the screen only
    // after notifyDataSetChanged.
    return this.messages;
  }
  
  public final void appendMessage(MessageBase entity)
  {
    messages.add(entity);
    notifyDataSetChanged();
  }
  
  public final void removeMessage(MessageBase entity)
  {
	  // LinkedList.remove drops the first element equal to the argument and does nothing if there
	  // is none; the view is refreshed either way.
	  messages.remove(entity);
	  notifyDataSetChanged();
  }
  
  public final int getCount()
  {
    return messages.size();
  }

  public final Object getItem(int paramInt)
  {
    return messages.get(paramInt);
  }
  
  public final long getItemId(int paramInt)
  {
    // The position doubles as the id, so ids shift after a prepend; BaseAdapter reports unstable
    // ids by default.
    return paramInt;
  }

  /**
   * Binds one row and resets every piece of state a recycled row could carry over: images,
   * visibility, listeners and the header time.
   */
  public final View getView(int pos, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // Inflates and looks up the child views only for a new row; a recycled row reuses the
    // ViewHolder stored in its tag.
    if (convertView == null){
    	holder = new ViewHolder((byte) 0);
    	convertView = inflater.inflate(R.layout.chat_item, null);
    	holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.message_layout_timecontainer);
    	holder.mapImage = (ResizeImageView)convertView.findViewById(R.id.chat_receive_item_iv_msgimage);
    	holder.previewImage = (ResizeImageView)convertView.findViewById(R.id.chat_send_item_iv_msgimage);
    	holder.optionLayout = (LinearLayout)convertView.findViewById(R.id.chat_receive_container);
    	holder.rightLayout = (LinearLayout)convertView.findViewById(R.id.chat_send_container);
    	holder.avatarImage = (RoundCornerImageView)convertView.findViewById(R.id.chat_left_avatar);
    	holder.thumbImage = (RoundCornerImageView)convertView.findViewById(R.id.chat_right_avatar);
    	holder.voiceContainer = (RelativeLayout)convertView.findViewById(R.id.chat_receive_item_audio_container);
    	holder.mapLayout = (RelativeLayout)convertView.findViewById(R.id.chat_receive_item_iv_container);
    	holder.extraLayout = (RelativeLayout)convertView.findViewById(R.id.chat_receive_item_location_container);
    	holder.locationLayout = (RelativeLayout)convertView.findViewById(R.id.chat_send_item_audio_container);
    	holder.voiceLayout = (RelativeLayout)convertView.findViewById(R.id.chat_send_item_iv_container);
    	holder.reportLayout = (RelativeLayout)convertView.findViewById(R.id.chat_send_item_location_container);
    	holder.voiceText = (TextView)convertView.findViewById(R.id.chat_receive_item_audio_time);
    	holder.extraText = (TextView)convertView.findViewById(R.id.chat_receive_item_location_locname);
    	holder.timeText = (TextView)convertView.findViewById(R.id.chat_left_group_sender_name);
    	holder.contentText = (TextView)convertView.findViewById(R.id.chat_receive_item_txt);
    	holder.locationText = (TextView)convertView.findViewById(R.id.chat_send_item_audio_time);
    	holder.durationText = (TextView)convertView.findViewById(R.id.chat_send_item_location_locname);
    	holder.titleText = (TextView)convertView.findViewById(R.id.chat_send_item_txt);
    	holder.nameText = (TextView)convertView.findViewById(R.id.message_timestamp_htv_time);
    	holder.unreadDot = convertView.findViewById(R.id.chat_receive_item_audio_loading);
    	holder.statusDot = convertView.findViewById(R.id.chat_receive_item_audio_playing_tag);
    	holder.voiceView = convertView.findViewById(R.id.chat_receive_item_iv_loading);
    	holder.dividerView = convertView.findViewById(R.id.chat_send_item_audio_loading);
    	holder.bottomLine = convertView.findViewById(R.id.chat_send_item_audio_playing_tag);
    	holder.lineView = convertView.findViewById(R.id.chat_send_item_iv_loading);
    	holder.videoView = convertView.findViewById(R.id.chat_send_statue_loading);
    	holder.firstLine = convertView.findViewById(R.id.chat_send_status);
    	holder.leftLayout = (LinearLayout)convertView.findViewById(R.id.chat_send_item_txt_layout);
    	holder.actionLayout = (LinearLayout)convertView.findViewById(R.id.chat_receive_item_txt_layout);
    	holder.extraView = convertView.findViewById(R.id.chat_receive_item_audio_play_state);
    	convertView.setTag(holder);
    }
    else{
    	holder = (ViewHolder)convertView.getTag();
    }
    
    // The previous message is needed to decide whether this row shows a time header.
    MessageBase beforeEntity = null;
    if (pos > 0){
      beforeEntity = (MessageBase)messages.get(pos - 1);
    }
    final MessageBase entity = (MessageBase)messages.get(pos);
    // A header appears for the first row or when the gap to the previous message is at least 60000
    // ms, e.g. at 10:00:00 and then 10:00:59 it is hidden, while at 10:01:00 it is shown.
    if (((beforeEntity == null) || (Math.abs(entity.getTime() - beforeEntity.getTime()) >= 60000L)))
    {
      holder.contentLayout.setVisibility(View.VISIBLE);
      holder.nameText.setText(DateFormatter.formatRelativeTime(entity.getTime()));
    }
    else{
    	holder.contentLayout.setVisibility(View.GONE);
    }
    // The sending indicator's background must be an AnimationDrawable, otherwise this cast throws
    // for every row.
    animation = (AnimationDrawable)holder.videoView.getBackground();
    // Resets the sender-name label and both avatar and image views to defaults, since a recycled
    // row still holds the previous message's content.
    holder.timeText.setVisibility(TextView.GONE);
    holder.mapImage.setImageResource(R.drawable.list_seek_default);
    holder.previewImage.setImageResource(R.drawable.list_seek_default);
    holder.avatarImage.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
    holder.thumbImage.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
    // Looked up for every row but used only on the sent side, where it saves decoding the own
    // avatar again.
    Bitmap bitmap = AvatarCache.getAvatar(entity.getSenderId());
    // Both avatar click listeners are reset on each bind so that a recycled row does not act on
    // the message it showed before.
    holder.avatarImage.setOnClickListener(new ItemClickListener2(this, entity));
    holder.thumbImage.setOnClickListener(new ItemOpenListener(this,entity));
    View view = null;
    ResizeImageView imageView = null;
    // SMS types 1, 2 and 4 take the received layout, 3 takes the sent layout, and 0 leaves the row
    // as reset above.
    switch (entity.getSmsType()){
	    case 0:
	    break;
	    case 1: case 2: case 4:
	    	//接收短消息
		    holder.avatarImage.setVisibility(RoundCornerImageView.VISIBLE);
		    // The received side hides the right avatar and container and shows the sender-name
		    // label.
		    holder.thumbImage.setVisibility(RoundCornerImageView.GONE);
		    holder.optionLayout.setVisibility(LinearLayout.VISIBLE);
		    holder.rightLayout.setVisibility(LinearLayout.GONE);
		    holder.timeText.setVisibility(TextView.VISIBLE);
		    //获取联系人信息
		    TPerson personInfo = AppDataManager.getCachedPerson(entity.getSenderId());
		    // A cached person's name takes priority over the sender name stored on the message.
		    if (personInfo != null)
		    	holder.timeText.setText(personInfo.name());
		    else{
		    	holder.timeText.setText(entity.getSenderName());
		    }
		    //加载发送者头像
		    if (entity.getSenderId().equals("10086")){
		    		// One fixed sender id gets the AvatarLoader service icon; every other sender's
		    		// avatar comes from the value the database returns for its id.
		    		holder.avatarImage.setImageBitmap(AvatarLoader.getServiceIcon());
		    }
		    else{
			    String portraitPath = DbManager.getDatabase().queryMemberName(entity.getSenderId(), true);
		   		AvatarLoader.setAvatar(entity.getSenderId(), portraitPath, holder.avatarImage, true);
		    }
		    
		    // Only type 4 rows get a long-click on the avatar.
		    if (entity.getSmsType() == 4){
			    holder.avatarImage.setOnLongClickListener(new ItemLongClickListener4(this, entity));
		    }
		    // Media types: 0 is JSON text, 1 is voice, 2 is an image loaded after this switch, and
		    // 3 is a JSON location.
		    switch(entity.getMediaType()){
		    case 0:
		    	holder.actionLayout.setVisibility(LinearLayout.VISIBLE);
		    	holder.contentText.setOnLongClickListener(new ItemLongClickListener5(this, entity));
		    	holder.voiceContainer.setVisibility(RelativeLayout.GONE);
				holder.mapLayout.setVisibility(RelativeLayout.GONE);
				holder.extraLayout.setVisibility(RelativeLayout.GONE);
				// Starts empty so that a parse failure shows a blank bubble, not the raw JSON.
				String text = "";
				try{
				  //第一步要做的工作都是首先根据type来构造相应的view，
				    //然后根据content来设置view绑定的信息
					JSONObject jo = new JSONObject(entity.getContent());
					text = jo.getString("content");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			  
				holder.contentText.setText(text);
				// Runs after setText because it works on the text view's current contents.
				ChatTextUtils.linkifyTextView(holder.contentText, activity);
			    break;
		    case 1:
		    	holder.actionLayout.setVisibility(LinearLayout.GONE);
		    	holder.voiceContainer.setVisibility(RelativeLayout.VISIBLE);
		    	holder.mapLayout.setVisibility(RelativeLayout.GONE);
		   	  	holder.extraLayout.setVisibility(RelativeLayout.GONE);

		    	// State 6 shows extraView; any other state makes it INVISIBLE, which keeps its
		    	// layout space.
		    	if (entity.getState() == 6){
		    		holder.extraView.setVisibility(View.VISIBLE);
		    	}
		    	else{
		    		holder.extraView.setVisibility(View.INVISIBLE);
		    	}
		    	holder.voiceContainer.setOnLongClickListener(new ChatLongClickListener(this, entity));
		    	// The received side passes extraView as the loading view, while the sent side
		    	// passes null.
		    	bindAudio(entity, holder.voiceText, holder 
	                .statusDot, holder.unreadDot, holder 
	                .voiceContainer, holder.extraView, pos);
	    		break;
		    case 2:
		    	holder.actionLayout.setVisibility(LinearLayout.GONE);
		    	holder.voiceContainer.setVisibility(RelativeLayout.GONE);
		    	holder.mapLayout.setVisibility(RelativeLayout.VISIBLE);
		   	  	holder.extraLayout.setVisibility(RelativeLayout.GONE);
		   	  	// Only the image case sets imageView and the loading view, which the shared image
		   	  	// block after the switch uses.
		   	  	imageView = holder.mapImage;
		        view = holder.voiceView;
		        break;
		    case 3:
		    	holder.actionLayout.setVisibility(LinearLayout.GONE);
		    	holder.voiceContainer.setVisibility(RelativeLayout.GONE);
		    	holder.mapLayout.setVisibility(RelativeLayout.GONE);
		   	  	holder.extraLayout.setVisibility(RelativeLayout.VISIBLE);
				holder.extraLayout.setOnLongClickListener(new ContactLongClickListener2(this, entity));
				try{
				  //第一步要做的工作都是首先根据type来构造相应的view，
				    //然后根据content来设置view绑定的信息
					String content = entity.getContent();
					// Needs longitude, latitude and addName; if any key is missing the
					// JSONException skips setting the name and the click listener.
					JSONObject jo = new JSONObject(entity.getContent());
					double longitude = jo.getDouble("longitude");
					double latitude = jo.getDouble("latitude");
					String logLocation = "latitude:" + latitude
							+ "longitude:" + longitude;
					String locationName = jo.getString("addName");
					holder.extraText.setText(locationName);
					holder.extraLayout.setOnClickListener(new LocationClickListener(this, latitude, longitude, entity, locationName));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
		    	break;
		    default:
		    		break;
		       }
		    break;
	    case 3:
		    	holder.avatarImage.setVisibility(RoundCornerImageView.GONE);
			    holder.thumbImage.setVisibility(RoundCornerImageView.VISIBLE);
			    holder.rightLayout.setVisibility(LinearLayout.VISIBLE);
			    holder.optionLayout.setVisibility(LinearLayout.GONE);
			  //获取联系人头像
			    
			    if (bitmap == null){
			    	// With no cached avatar, the own avatar is decoded from a master folder in the
			    	// app's data directory, and only if the MasterHeadName setting is non-empty;
			    	// decodeFile yields null when the file is missing.
			    	if (!TextUtils.isEmpty(Settings.getSetting("MasterHeadName"))){
						bitmap = BitmapFactory.decodeFile(new StringBuilder(String.valueOf("/data/data/com.beldaren.cmcccontacts")).append("/master/").append(Settings.getSetting("MasterHeadName")).toString());
					}
			    }
			    // A decoded bitmap is cached under this message's sender id so later sent rows
			    // skip decoding; with no bitmap the default avatar set earlier remains.
			    if (bitmap != null){
			    	holder.thumbImage.setImageBitmap(bitmap);
			    	AvatarCache.putAvatar(entity.getSenderId(), bitmap);
			    }
			    // State 1 shows the status view and gives it an ItemActionListener; otherwise the
			    // view is hidden.
			    if (entity.getState() == 1){
					holder.firstLine.setVisibility(View.VISIBLE);
					holder.firstLine.setOnClickListener(new ItemActionListener(this, entity));
				}
				else{
					holder.firstLine.setVisibility(View.GONE);
				}
			    // State 4 shows and runs the sending animation; any other state hides and stops
			    // it.
			    if (entity.getState() == 4){
			    	holder.videoView.setVisibility(View.VISIBLE);
			    	animation.start();
			    }
			    else{
			    	holder.videoView.setVisibility(View.GONE);
			    	animation.stop();
			    	
			    }
			    switch(entity.getMediaType()){
			    case 0:
			    	holder.leftLayout.setVisibility(LinearLayout.VISIBLE);
			    	holder.locationLayout.setVisibility(RelativeLayout.GONE);
			    	holder.voiceLayout.setVisibility(RelativeLayout.GONE);
			    	holder.reportLayout.setVisibility(RelativeLayout.GONE);
			    	holder.titleText.setOnLongClickListener(new ItemLongClickListener(this, entity));
			    	String logContent = "";
					String contentStr = "";
					try
					{
	                    String content = entity.getContent();
	                    JSONObject jo = new JSONObject(content);
	                    contentStr = jo.getString("content");
	                    logContent = "content = " + contentStr;
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					holder.titleText.setText(contentStr);
					ChatTextUtils.linkifyTextView(holder.titleText, activity);
				    break;
			    case 1:
			    	holder.leftLayout.setVisibility(LinearLayout.GONE);
			    	holder.locationLayout.setVisibility(RelativeLayout.VISIBLE);
			    	holder.voiceLayout.setVisibility(RelativeLayout.GONE);
			    	holder.reportLayout.setVisibility(RelativeLayout.GONE);
			    	holder.locationLayout.setOnLongClickListener(new ItemLongClickListener3(this, entity));
			    	// On sent rows bottomLine becomes the view that animates during playback,
			    	// dividerView is the player view, and there is no loading view.
			    	bindAudio(entity, holder.locationText, holder 
				            .bottomLine, holder.dividerView, holder 
				            .locationLayout, null, pos);
			    	break;
			    case 2:
			    	holder.leftLayout.setVisibility(LinearLayout.GONE);
			    	holder.locationLayout.setVisibility(RelativeLayout.GONE);
			    	holder.voiceLayout.setVisibility(RelativeLayout.VISIBLE);
			    	holder.reportLayout.setVisibility(RelativeLayout.GONE);
			    	view = holder.lineView;
			    	imageView = holder.previewImage;
			    	break;
			    case 3:
			    	holder.leftLayout.setVisibility(LinearLayout.GONE);
			    	holder.locationLayout.setVisibility(RelativeLayout.GONE);
			    	holder.voiceLayout.setVisibility(RelativeLayout.GONE);
			    	holder.reportLayout.setVisibility(RelativeLayout.VISIBLE);
					holder.reportLayout.setOnLongClickListener(new ItemLongClickListener2(this, entity));
					try{
						String content = entity.getContent();
						JSONObject jo = new JSONObject(content);
						double longitude = jo.getDouble("longitude");
						double latitude = jo.getDouble("latitude");
						String logLocation = "latitude:" + latitude
								+ "longitude:" + longitude;	
	
						String barLogo = jo.getString("addName");
						holder.durationText.setText(barLogo);
						holder.reportLayout.setOnClickListener(new MapOpenListener(this, latitude, longitude, entity, barLogo));
					}
					catch (JSONException e)
					{
							e.printStackTrace();
					}
					break;
			    default:
			    		break;
			 }
		 break;
   }
    
    // imageView is non-null only for media type 2 on either side.
    if (imageView != null){
      imageView.setOnLongClickListener(new RecordLongClickListener(this, entity));
      imageView.setOnClickListener(new PhotoClickListener3(this, entity));
      // Nothing loads without a file name; the thumbnail path is the external storage root plus
      // /.LCContact/images/small/ plus the file name.
      if (!TextUtils.isEmpty(entity.getFileName())){
      	    final String path = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/.LCContact/images/small/").append(entity.getFileName()).toString();
      	    // The handler gets the side's loading view (voiceView when received, lineView when
      	    // sent).
      	    AnimationHandler handler = new AnimationHandler(this, view);
      	    // Loading runs on the shared executor, so the default image set at the top stays until
      	    // the load finishes.
      	    imageView.loadImage(executor, path, new BitmapLoader(this, handler, path, entity), mode * 1 / 3, entity);
      }
    }
    return convertView;
  }

  // 本地已有语音文件时直接通知，否则在后台下载
  static void ensureVoiceFile(MessageAdapter adapter, String path, Handler handler, String source)
  {
    // On a local hit, the empty message with what = 1 goes to the handler at once; otherwise
    // RecordDownloadTask gets the adapter, handler and source on BackgroundExecutor.
    if (new File(path).exists()){
      handler.sendEmptyMessage(1);
    }
    else{
      BackgroundExecutor.execute(new RecordDownloadTask(adapter, handler, source));
    }
  }
  
  // ActItemClickListener's names for ensureVoiceFile and createVoiceHandler
  final void playVoice(String path, Handler handler, String source)
  {
    // Passes its arguments straight through with this adapter.
    ensureVoiceFile(this, path, handler, source);
  }

  /**
   * Moves pos ahead of path to match createVoiceHandler's parameter order.
   */
  final Handler getPlayHandler(MessageBase message, View view, TextView secTxt, int playMode, String path,
            View loading, int pos)
  {
    return createVoiceHandler(this, message, view, secTxt, pos, path, loading, playMode);
  }

  /**
   * Sets the duration label, re-attaches the VoicePlayer to this row if it owns the active voice
   * item, and installs the click listener that starts playback.
   */
  private void bindAudio(MessageBase entity, TextView secTxt, View redDot,
            View player, RelativeLayout container, View loading, int pos)
  {
	// Stays empty when the message has no file name; otherwise it is the external storage root
	// plus /.LCContact/Record/ plus the file name.
	String audioPath = "";
    if (!TextUtils.isEmpty(entity.getFileName()))
        audioPath = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/.LCContact/Record/").append(entity.getFileName()).toString();
    // The voice length is shown with a ″ suffix, e.g. a length of 7 shows 7″.
    secTxt.setText(new StringBuilder(String.valueOf(entity.getVoiceLength()))
    		.append("″").toString());
    // When the player's tag equals this message id, the player is re-bound to this row's views and
    // the animation restarts if it is playing, so playback state follows the item after the row is
    // recycled or rebound.
    if (!TextUtils.isEmpty(VoicePlayer.getInstance().getTag()) && VoicePlayer
    		.getInstance().getTag().equals(entity.getMsgId())){
        if (VoicePlayer.getInstance().isPlaying())
            ((AnimationDrawable)redDot.getBackground()).start();
        VoicePlayer.getInstance().bind(redDot, secTxt);
    }
    // Tagging the container with the message id identifies which voice item the row holds.
    container.setTag(entity.getMsgId());
    // Captures this row's views and the resolved path, so the listener acts on the message bound
    // here.
    container.setOnClickListener(new ActItemClickListener(this, loading, pos, entity, audioPath, redDot, secTxt, player));
  }

  /**
   * Builds a VoicePlayHandler with the arguments in its own order, with loading placed second.
   */
  static Handler createVoiceHandler(MessageAdapter adapter, MessageBase message, View view, TextView secTxt, int pos,
            String path, View loading, int playMode)
  {
    return new VoicePlayHandler(adapter, loading, message, view, secTxt, pos, path, playMode);
  }

  // 同一条语音则切换播放/停止，否则停止当前播放并播放新语音
  static void togglePlay(MessageBase message, View view, TextView secTxt, int pos, String path, int playMode)
  {
    // When another message takes over, the chained setters rebind the singleton to the new row's
    // views, tag, position and path, and the value passed as playMode goes to setTotalSeconds,
    // before play starts.
    if (VoicePlayer.getInstance().getTag().equals(message.getMsgId())){
      if (VoicePlayer.getInstance().isPlaying()){
        VoicePlayer.getInstance().stop();
      }
      else{
        VoicePlayer.getInstance().play();
      }
    }
    else{
      if (VoicePlayer.getInstance().isPlaying()){
        VoicePlayer.getInstance().stop();
      }
      VoicePlayer.getInstance().bind(view, secTxt).setTag(message.getMsgId()).setPosition(pos).setPath(path).setTotalSeconds(playMode);
      VoicePlayer.getInstance().play();
    }
  }
  
  /**
   * Text items get four options (forward, copy, delete, share); other items drop copy. Because the
   * indices differ, each menu has its own listener, e.g. delete is index 2 in the text menu and
   * index 1 in the other.
   */
  protected final void showMessageMenu(MessageBase message){
		switch (message.getMediaType()){
		case 0:
		      String[] arrayOfString = { "转发", "复制", "删除", "分享" };
		      dialog = DialogUtils.createListDialog(activity, "选项", arrayOfString, new ItemMenuClickListener(this, message), mode);
			break;
		default: 
			 arrayOfString = new String[] { "转发", "删除", "分享" };
		     dialog = DialogUtils.createListDialog(activity, "选项", arrayOfString, new ItemMenuClickListener2(this, message), mode);
		    
			break;
			
		}
  }
  
  /**
   * Only media types 0 and 2 can be shared; any other type shows a toast saying sharing supports
   * only images or text.
   */
  public final void shareMessage(MessageBase paramMessageEntity)
  {
    switch (paramMessageEntity.getMediaType()){
	    case 0:
	      String str = "";
	      try{
	        JSONObject localJSONObject = new JSONObject(paramMessageEntity.getContent());
	        str = localJSONObject.getString("content");
	        // Sits inside the try block, so nothing is shared when the content field cannot be
	        // read; a toast asks the user to share again.
	        DensityUtil.shareContent(activity, "分享消息", "来自移动集团号簿的消息", str, null);
	      }catch (Exception localJSONException){
	        localJSONException.printStackTrace();
	        Toast.makeText(activity, "分享文本出错，请重新分享！", Toast.LENGTH_SHORT).show();
	      }
	      break;
	    case 2:
	    	// For images, the shared reference is the message's service path joined directly to
	    	// its file name, with no separator added.
	    	DensityUtil.shareContent(activity, "分享消息", "来自移动集团号簿的图片分享", "", new StringBuilder(String.valueOf(paramMessageEntity.getServicePath())).append(paramMessageEntity.getFileName()).toString());
	    	break;
	    default: 	
	    	Toast.makeText(activity, "分享只支持图片或文本", Toast.LENGTH_SHORT).show();
	      		break;
	    }
 }

 protected final void performPrimaryAction(MessageBase message)
  {
	// Does nothing when no callback is registered.
	if (listener != null){
	    listener.onPrimaryAction(message);
	}
  }

  /**
   * The confirmation dialog asks whether to resend the message and gets a ChatOpenListener for the
   * message and a DismissMenuListener; the dialog is kept in the adapter's dialog field.
   */
  static void showResendDialog(MessageAdapter adapter, MessageBase message)
  {
    adapter.dialog = DialogUtils.createConfirmDialog(adapter.activity, "提示", "取消", "确定",
            "您是否需要重新发送该信息？", new ChatOpenListener(adapter, message),
            new DismissMenuListener(adapter), adapter.mode);
  }
  
  /**
   * Expects the raw JSON content and copies only its content field.
   */
  protected final void copyText(String content)
  {
    String copyStr = "";
    try
    {
      // Malformed JSON or a missing content key leads to the error toast, and the clipboard is
      // left unchanged.
      JSONObject localJSONObject = new JSONObject(content);
      copyStr = localJSONObject.getString("content");
      ((ClipboardManager)activity.getSystemService("clipboard")).setText(copyStr);
      Toast.makeText(activity, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }catch (JSONException e)   {
    	e.printStackTrace();
        Toast.makeText(activity, "复制内容到剪切板出错！", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Deletes from the DAO that matches the message's runtime type; messages of any other type are
   * ignored, and this adapter's list is not changed here.
   */
  static void deleteMessage(MessageAdapter adapter, MessageBase message)
  {
    // Files are removed and the broadcast carrying msgID is sent only after the database delete
    // reports success, so a failed delete leaves the files in place.
    if (message instanceof GroupMessage){
      if (!DbManager.getDatabase().getGroupDao().deleteMessage(message.getMsgId())){
        Toast.makeText(adapter.activity, "删除该消息失败", Toast.LENGTH_SHORT).show();
      }
      else{
        deleteRecordFiles(message);
        Intent intent = new Intent("com.beldaren.cmcccontacts.action.del_group_message");
        intent.putExtra("msgID", message.getMsgId());
        adapter.activity.sendBroadcast(intent);
      }
    }
    else if (message instanceof ShortMessage){
      if (!DbManager.getDatabase().getSettingsDao().deleteById(message.getMsgId())){
        Toast.makeText(adapter.activity, "删除该消息失败", Toast.LENGTH_SHORT).show();
      }
      else{
        deleteRecordFiles(message);
        Intent intent = new Intent("com.beldaren.cmcccontacts.action.del_short_message");
        intent.putExtra("msgID", message.getMsgId());
        adapter.activity.sendBroadcast(intent);
      }
    }
  }
  
  /**
   * Removes cached voice or image files named in the message JSON; any exception is printed and
   * swallowed, so cleanup never makes a delete fail.
   */
  static void deleteRecordFiles(MessageBase message){
    String content = message.getContent();
    try{
      JSONObject jo = new JSONObject(content);
      // Text (0) and location (3) have no files; voice (1) lives under /.LCContact/Record/, and
      // images (2) have big and small copies.
      switch (message.getMediaType()){
      	case 0:
      		break;
      	case 1:
      		 // The key is picked by a substring test on the raw JSON text: guid is preferred, and
      		 // address is the fallback.
      		 if (content.contains("guid")){
      			 if (isInFolder("/.LCContact/Record/", jo.getString("guid"))){
      				 String logBigPath = "删除相关语音--结果：" + FileUtils.deleteFile(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/.LCContact/Record/").append(jo.getString("guid")).toString());
      			 }
                
      		 }
      		 else if (content.contains("address")){
      			 if (isInFolder("/.LCContact/Record/", jo.getString("address"))){
      				 String logBigPath = "删除相关语音--结果：" + FileUtils.deleteFile(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/.LCContact/Record/").append(jo.getString("address")).toString());
      			 }
                  
      		 }
      		 break;
      	case 2:
      		 if (content.contains("guid")){
                   // Both image copies are deleted only when the name resolves inside both the big
                   // and the small folders.
                   if (isInFolder("/.LCContact/images/big/", jo.getString("guid")) && isInFolder("/.LCContact/images/small/", jo.getString("guid"))){
                   String logBigPath = "删除相关图片--大图片结果：" + FileUtils.deleteFile(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/.LCContact/images/big/").append(jo.getString("guid")).toString());
                   String logSmallPath = "删除相关图片--小图片结果：" + FileUtils.deleteFile(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/.LCContact/images/small/").append(jo.getString("guid")).toString());
                   }
                   
                   
                }
                else if (content.contains("url")){
                   if (isInFolder("/.LCContact/images/big/", jo.getString("url")) && isInFolder("/.LCContact/images/small/", jo.getString("url"))){
                   String logBigPath = "删除相关图片--大图片结果：" + FileUtils.deleteFile(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/.LCContact/images/big/").append(jo.getString("url")).toString());
                   String logSmallPath = "删除相关图片--小图片结果：" + FileUtils.deleteFile(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/.LCContact/images/small/").append(jo.getString("url")).toString());
                   }
                }
            break;
      	case 3:
      		break;
      }
    }catch (Exception e){
    	e.printStackTrace();
    }
  }

  // 判断文件名拼接后是否仍位于外部存储下的指定目录中
  private static boolean isInFolder(String folder, String name) throws IOException
  {
    // Canonical paths resolve .. and links before comparing, e.g. "a.amr" passes, "sub/../a.amr"
    // also passes, and "../x" does not.
    File base = new File(Environment.getExternalStorageDirectory().getPath() + folder).getCanonicalFile();
    File target = new File(base, name).getCanonicalFile();
    // The separator suffix keeps a sibling folder that shares the prefix, such as a Record2 next
    // to Record, from counting as inside.
    return target.getPath().startsWith(base.getPath() + File.separator);
  }

  /**
   * A null view does nothing; otherwise the view must be an ImageView whose drawable is a
   * BitmapDrawable, or the casts below throw.
   */
  static void openPersonInfo(MessageAdapter adapter, View view, MessageBase message)
  {
    if (view != null){
      // The avatar currently shown is sent as PNG bytes, so the next screen does not have to
      // reload it.
      Drawable drawable = ((ImageView)view).getDrawable();
      Intent intent = new Intent(adapter.activity, PersonInfoActivity.class);
      TPerson person = AppDataManager.getCachedPerson(message.getSenderId());
      // Only cached people can be opened; anyone else gets a toast saying the user may not view
      // this contact.
      if (person != null){
        intent.putExtra("headIconData", ImageHelper.toPngBytes(((BitmapDrawable)drawable).getBitmap()));
        intent.putExtra("person", person.toPath());
        adapter.activity.startActivity(intent);
      }
      else{
        Toast.makeText(adapter.activity, "您无权查看该用户联系信息", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Scans the list in order and updates only the first item whose id equals the given message's
   * id.
   */
  public final void updateStatus(MessageBase message, byte status){
    Iterator iterator = messages.iterator();
    while (true){
    	if (!iterator.hasNext())
    		return;
    	MessageBase item = (MessageBase)iterator.next();
    	if ((item.getMsgId()).equals(message.getMsgId())){
    		item.setState(status);
	    	// When status is 0, voice (1) and image (2) items also take the content and file name
	    	// of the given message, since case 1 falls through to case 2.
	    	if (status == 0){
	    		switch (item.getMediaType()){
	    		case 1:
	    			case 2:
	    				item.setContent(message.getContent());
	    				item.setFileName(message.getFileName());
	    			break;
	    		}
	    	}
	    	// The view is refreshed only when a match was found; with no match the method returns
	    	// without refreshing.
	    	notifyDataSetChanged();
	    	return;
    	}
    }
  }

}

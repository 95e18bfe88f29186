/*
 * Renders one chat message row: onFinishInflate binds the child views, and setMessage fills them
 * from a ChatMessage. For a message with a positive msgId, it queries the MMS part provider. The
 * first image part becomes a thumbnail, an amr audio part shows a speaker icon, and the first
 * text/plain part goes into contentText; that text is read from the part stream when its text
 * column is empty. The row then branches on messageType: either the media views, or the body text
 * with time and send status. openLinks opens a single link directly or offers a chooser dialog
 * when there are several.
 */
package com.beldaren.cmcccontacts.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.contact.ChatMessage;
import com.beldaren.cmcccontacts.contact.ConversationDeleter;
import com.beldaren.cmcccontacts.contact.MessageStatus;
import com.beldaren.cmcccontacts.contact.TextParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageListItem extends LinearLayout {
	private TextView timeText;
	public ImageView mmsImage;
	private RelativeLayout timeContainer;
	private final Uri partUri = Uri.parse("content://mms/part");
	private TextView contentText;
	private LeadingMarginSpan leadingMarginSpan;
	ChatMessage message;
	private Context context;

	TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(
			LCApplication.appContext, android.R.style.TextAppearance_Small);

	/**
	 * Set only in the two-argument constructor; it stays null when the row is built in code.
	 */
	ForegroundColorSpan colorSpan = null;
	private ImageView playIcon;
	private TextView bodyText;
	private TextView statusText;
	Handler handler;

	public MessageListItem(Context context) {
		super(context);
		this.context = context;
	}

	public MessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		int highlightColor = LCApplication.appContext.getResources().getColor(
				R.color.background_tab_pressed);

		colorSpan = new ForegroundColorSpan(highlightColor);
		this.context = context;
	}

	/**
	 * The child views are looked up here, so setMessage needs a row that has finished inflating.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.timeText = (TextView) findViewById(R.id.message_timestamp_htv_time);
		this.bodyText = (TextView) findViewById(R.id.message_layout_msgtext);
		this.mmsImage = (ImageView) findViewById(R.id.message_layout_show_mms);
		this.statusText = (TextView) findViewById(R.id.message_layout_send_statue);
		this.playIcon = (ImageView) findViewById(R.id.message_layout_show_play);
		this.timeContainer = (RelativeLayout) findViewById(R.id.message_layout_timecontainer);
		this.contentText = (TextView) findViewById(R.id.tv_textContent);
		mmsImage.setOnClickListener(new MessageItemClickListener(this));	
	}
	private String readPartText(String strUri){
		Uri partURI = Uri.parse("content://mms/part/" + strUri);
		InputStream fis=null;
		StringBuilder text = new StringBuilder();  
		try {
			fis = context.getContentResolver().openInputStream(partURI);
			if (fis != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(fis,"UTF-8"));
				String currentLine = reader.readLine();
				while (currentLine != null) {
					text.append(currentLine);
					currentLine = reader.readLine();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(fis !=null ){
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return text.toString();
	}
	/**
	 * Buffers the whole part in memory in 256-byte chunks before decoding. The result is null on
	 * an IOException or when the bytes do not decode as an image.
	 */
	private Bitmap loadPartImage(String strUri) {
		Bitmap bitmap = null;

		Uri uri = Uri.parse("content://mms/part/" + strUri);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream is = null;

		try {
			is = context.getContentResolver().openInputStream(uri);
			byte[] buffer = new byte[256];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
					baos.toByteArray().length);
		} catch (IOException e) {
			Log.e("dkimg", "=读取图片异常k==");
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("dkimg", "=读取图片异常k==" + e.getMessage());
				}
			}
		}

		return bitmap;
	}

	public final void setMessage(ChatMessage message) {
		this.message = message;

		long msgId = 0;
		StringBuffer body = new StringBuffer();
		int imgnum = 0;
		if (message != null && message.msgId > 0) {
			msgId = message.msgId;
			Cursor addrc = null;
			Cursor c = null;
			try {
				String select = new String("msg_id=" + msgId);
				Uri uriAddr = Uri.parse("content://mms/" + msgId + "/addr");
				addrc = context.getContentResolver().query(uriAddr, null,
						select, null, null);

				select = new String("mid=" + msgId);
				c = context.getContentResolver().query(partUri, null, select,
						null, null);
				String[] strParts = null;

				// The column array is sized from the first row and reused for each later row.
				while (c.moveToNext()) {
					String[] names = c.getColumnNames();
					if (strParts == null) {
						strParts = new String[names.length];
					}

					for (int i = 0; i < c.getColumnCount(); i++) {
						strParts[i] = c.getString(i);
					}

					// column 0 holds the part id, column 3 its content type
					if (strParts[3].equals("image/jpeg")
							|| strParts[3].equals("image/bmp")
							|| strParts[3].equals("application/oct-stream")
							|| strParts[3].equals("image/png")
							|| strParts[3].equals("image/gif")) {
						// Only the first image part is decoded and shown; imgnum still counts
						// every image part.
						if (imgnum == 0) {
							Bitmap bitmap = loadPartImage(strParts[0]);
							mmsImage.setImageBitmap(bitmap);
							mmsImage.setVisibility(View.VISIBLE);
							playIcon.setVisibility(View.VISIBLE);
						}
						imgnum++;
					} else if (strParts[3].equals("audio/amr")) {
						// The speaker icon is looked up by resource name at run time in the app's
						// own package.
						ApplicationInfo appInfo = getContext()
								.getApplicationInfo();
						int speakOnIcon = getResources().getIdentifier(
								"voip_speakon_press", // 图片的名字
								"drawable", appInfo.packageName);
						Bitmap bitmap = BitmapFactory.decodeResource(
								getResources(), speakOnIcon);
						mmsImage.setImageBitmap(bitmap);
						mmsImage.setVisibility(View.VISIBLE);
						playIcon.setVisibility(View.VISIBLE);
					}else if(strParts[3].equals("text/x-vcard")){
						mmsImage.setVisibility(View.GONE);
						playIcon.setVisibility(View.GONE);
					}else if(strParts[3].equals("text/plain")){
						String text = c.getString(c.getColumnIndex("text"));
						if(text==null || text.equals("")){
							text = readPartText(strParts[0]);
						}
						body.append(text);
						// Stops scanning at the first text part, so any parts after it are not
						// inspected.
						break;
					}
				}
				// Left empty when no text part was found.
				contentText.setText(body.toString());
			} catch (RuntimeException e) {
				// provider errors leave the content text unchanged
			} finally {
				if (addrc != null) {
					addrc.close();
				}
				if (c != null) {
					c.close();
				}
			}
		}
		this.setLongClickable(false);
		// Type 130 shows the media views and hides the body; every other type takes the text path
		// below.
		switch (message.messageType) {
		case 130: {
			mmsImage.setVisibility(View.VISIBLE);
			playIcon.setVisibility(View.VISIBLE);
			bodyText.setVisibility(View.GONE);
			break;
		}
		default: {

			mmsImage.setVisibility(View.GONE);
			playIcon.setVisibility(View.GONE);
			bodyText.setVisibility(View.VISIBLE);
			bodyText.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			bodyText.setTag(message);
			timeContainer.setVisibility(View.VISIBLE);
			// The sending label takes precedence over displayTime, and an empty displayTime hides
			// the whole time container.
			if (message.isSending()) {
				timeText.setText(LCApplication.appContext.getResources()
						.getString(R.string.sending_message));
			} else {
				if (!TextUtils.isEmpty(message.displayTime)) {
					timeText.setText(message.displayTime);
				} else {
					timeContainer.setVisibility(View.GONE);
				}
			}

			if (message.hasBody()) {
				// A body already cached on the message is used as is; buildText runs only when it
				// is null.
				CharSequence content = message.getBody();
				if (content == null) {
					content = buildText(message.body, message.highlightPattern,
							message.contentType);
				}
				bodyText.setText(content);
				mmsImage.setVisibility(View.GONE);
				playIcon.setVisibility(View.GONE);
				bodyText.setVisibility(View.VISIBLE);
			} else {
				mmsImage.setVisibility(View.VISIBLE);
				playIcon.setVisibility(View.VISIBLE);
				bodyText.setVisibility(View.GONE);
			}

			if (message.isFailed() && message.canResend()) {
				statusText.setTextColor(Color.RED);
				statusText.setText("失败");
				// The click listener gets 2 for an "sms" transport and 1 for any other.
				int resid = message.transportType.equals("sms") ? 2 : 1;
				statusText.setOnClickListener(new MessageSendClickListener(
						this, resid, message));
				statusText.setVisibility(View.VISIBLE);
			} else {
				// A failure that cannot be resent still shows the red label, but no listener is
				// set here.
				if (message.status == MessageStatus.FAILED) {
					statusText.setText("失败");
					statusText.setTextColor(Color.RED);
					statusText.setVisibility(View.VISIBLE);
				} else if (message.status == MessageStatus.RECEIVED) {
					statusText.setText("送达");
					statusText.setTextColor(LCApplication.appContext
							.getResources().getColor(
									R.color.message_item_tag_color));
					statusText.setVisibility(View.VISIBLE);
				} else {
					statusText.setVisibility(View.GONE);
				}
			}

			requestLayout();
		}
			break;
		}

	}

	public final ChatMessage getMessage() {

		return message;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Prefixes the text with two spaces, then bolds every match of the search pattern across the
	 * whole text, prefix included. For example, body "hi" with pattern "hi" gives "  hi" with
	 * characters 2 to 4 bolded. HTML bodies go through Html.fromHtml, and others through
	 * TextParser.
	 */
	private CharSequence buildText(String body, Pattern searchHighlightPattern,
			String contentType) {
		SpannableStringBuilder result = new SpannableStringBuilder("  ");

		if (!TextUtils.isEmpty(body)) {
			if (contentType != null && "text/html".equals(contentType)) {
				result.append(Html.fromHtml(body));
			} else {
				result.append(TextParser.getInstance().parse(body));
			}

		}
		if (searchHighlightPattern != null) {
			Matcher m = searchHighlightPattern.matcher(result.toString());
			while (m.find()) {
				result.setSpan(new StyleSpan(Typeface.BOLD), m.start(),
						m.end(), 0);
			}
		}

		result.setSpan(this.leadingMarginSpan, 0, result.length(), 0); // 设置边距
		return result;
	}

	/**
	 * Reads the URL spans already present in bodyText's text. The single-link case starts the
	 * activity from the application context, which is why it needs the new-task flag.
	 */
	public final void openLinks() {
		URLSpan[] spans = this.bodyText.getUrls();

		if (spans.length == 0) {
			return;
		}
		if (spans.length == 1) {
			// If there's a single link, just go there

			Uri uri = Uri.parse((spans[0]).getURL());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			intent.putExtra("com.android.browser.application_id",
					LCApplication.appContext.getPackageName());
			// The link is opened from the application context in a new task.
			intent.setFlags(0x00080000 | Intent.FLAG_ACTIVITY_NEW_TASK);

			LCApplication.appContext.startActivity(intent);
		} else {
			ArrayList<String> uris = ConversationDeleter.extractUrls(spans);
			MessageAddressAdapter adapter = new MessageAddressAdapter(this,
					LCApplication.appContext, uris);
			// The chooser uses this view's own context, because an AlertDialog needs a
			// window-bearing context rather than the application context.
			AlertDialog.Builder b = new AlertDialog.Builder(
					context);
			UrlChooserClickListener click = new UrlChooserClickListener(
					this, uris);
			b.setTitle(R.string.select_link_title);
			b.setCancelable(true);
			b.setAdapter(adapter, click);
			b.setNegativeButton(android.R.string.cancel,
					new DismissClickListener(this));
			b.show();
		}
	}
}

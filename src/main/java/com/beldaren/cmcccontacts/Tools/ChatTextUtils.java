/*
 * Text helpers: a preview line for a message chosen by media type, emoji tags such as [name]
 * replaced by scaled bitmap ImageSpans looked up in LCApplication.emojiResIds, and link spans
 * rebuilt as LinkSpan. They also cover blank checks, Chinese-character lookups, width-aware
 * truncation, UUIDs, stream reading and JSON escaping. getLastMessageText calls buildEmojiText for
 * text messages, and linkifyTextView calls applyEmojiSpans after replacing links.
 */
package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatTextUtils {
	/**
	 * Non-greedy, so "[a][b]" yields "[a]" and "[b]"; the whole match, brackets included, is the
	 * emojiResIds key.
	 */
	private static final Pattern emojiPattern = Pattern.compile("\\[(\\S+?)\\]");

	public static String getLastMessageText(Context context,
											MessageBase messageBase) {
		String tip = "";
		try {
			// Content is parsed as JSON for every media type, so unparsable content returns ""
			// through the catch even for non-text types; an unknown type throws
			// IllegalArgumentException, which is not caught.
			JSONObject jsondata = new JSONObject(messageBase.getContent());
			switch (messageBase.getMediaType()) {
				case 0:
					if (!TextUtils.isEmpty(messageBase.getContent())) {
						tip = jsondata.getString("content");
						// toString drops the image spans, so the preview keeps the bracketed tags,
						// plus a trailing space when the text starts with [ and ends with ].
						tip = buildEmojiText(context, tip).toString();
					}
					break;

				case 1:
					tip = context.getString(R.string.group_lastmessage_tip_voice);
					break;

				case 2:
					tip = context.getString(R.string.group_lastmessage_tip_pic);
					break;

				case 3:
					tip = context.getString(R.string.group_lastmessage_tip_map);
					break;
				case 4:
					tip = context.getString(R.string.group_lastmessage_tip_emojo);
					break;
				case 5:
					tip = context.getResources().getString(
							R.string.group_lastmessage_tip_public);
					break;
				default: {
					throw new IllegalArgumentException("消息类型出现错误"
							+ messageBase.getMediaType());
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return tip;
	}

	/**
	 * @Description: 判斷是否为空或空白字符
	 */
	public static boolean isBlank(String str) {
		// Only space, tab, CR and LF count as blank; any other whitespace makes the string
		// non-blank.
		if (str == null || "".equals(str))
			return true;
		for (int i = 0; i < str.length(); i++) {
			if ((str.charAt(i) != ' ') && (str.charAt(i) != '\t')
					&& (str.charAt(i) != '\r') && (str.charAt(i) != '\n')) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 创建表情文本
	 */
	public static CharSequence buildEmojiText(Context context, String text) {
		String mtext = text;
		// E.g. "[smile]" becomes "[smile] ", so the result is one character longer than the input.
		if (text.startsWith("[") && text.endsWith("]")) {
			mtext += " ";
		}
		Spannable spannableString = SpannableString.valueOf(mtext);
		Matcher m = emojiPattern.matcher(spannableString);
		while (m.find()) {
			String key = m.group(0);
			int start = m.start();
			int end = m.end();
			// Tags of 15 or more characters, brackets included, or tags with no emojiResIds entry
			// stay plain text.
			if ((end - start) < 15
					&& LCApplication.emojiResIds
					.containsKey(key)) {
				int res = (LCApplication.emojiResIds.get(key));
				// 生成图片缩放过后的Bitmap
				Bitmap pressedBitmap = BitmapFactory.decodeResource(
						context.getResources(), res);
				if (pressedBitmap != null) {
					int oldW = pressedBitmap.getHeight();
					int oldH = pressedBitmap.getHeight();

					final int NEW_W = 40;
					final int NEW_H = 40;
					Matrix matrix = new Matrix();
					// Scale factors come from the bitmap height to reach 40 pixels, e.g. 0.5 for
					// an 80-pixel-high image.
					matrix.postScale((float) NEW_W / oldW, (float) NEW_H / oldH);// 按照固定大小进行缩放
					pressedBitmap = Bitmap.createBitmap(pressedBitmap, 0, 0, oldH,
							oldW, matrix, true);
					// 创建一个新的ImageSpan
					ImageSpan span = new ImageSpan(context, pressedBitmap,
							DynamicDrawableSpan.ALIGN_BASELINE);
					spannableString.setSpan(span, start, end,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
			}
		}
		return spannableString;
	}

	/**
	 * Returns the first character in U+4E00–U+9FA5 as a one-character string, e.g. "ab中文" gives
	 * "中"; empty, null or no match gives "".
	 */
	public static String getFirstChineseChar(String sourceString) {
		String result = "";
		if (!TextUtils.isEmpty(sourceString)) {
			char[] charArray = sourceString.toCharArray();
			// The loop stops at the first matching character in the string and returns it.
			for (int i = 0; i < charArray.length; i++) {
				boolean matches = String.valueOf(charArray[i]).matches(
						"[\u4E00-\u9FA5]");
				if (matches) {
					result = String.valueOf(charArray[i]);
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Removes .jpg, .amr and .txt wherever they occur, case-sensitively, so "a.jpg.txt" becomes
	 * "a"; null gives "".
	 */
	public static String stripFileExtensions(final String filename) {
		if (filename != null) {
			return filename.replace(".jpg", "").replace(".amr", "")
					.replace(".txt", "");
		} else {
			return "";
		}

	}

	/**
	 * 超出长度时截断字符串并加上省略号，中文字符按两个字符宽度计算
	 */
	public static String ellipsize(String s) {
		if (s == null || "".equals(s)) {
			s = "";
			return s;
		}

		String result = null;

		int chineseCount = 0;
		// Over 25 characters: keep the first 25 and count their Chinese characters, rounded up to
		// even. Then walk back from the end, with the loop bound shrinking by one per Chinese
		// character passed, and cut the final count. E.g. with 30 Chinese characters the count
		// goes from 25 to 26 and ends at 13, so 12 characters plus "..." return; 30 ASCII
		// characters give the first 25 plus "...".
		if (s.length() > 25) {
			result = s.substring(0, 25);
			for (int i = 0; i < result.length(); i++) {
				if (containsChinese(result.substring(i, i + 1))) {
					chineseCount++;
				}
			}

			if (chineseCount % 2 != 0) {
				chineseCount++;
			}

			for (int i = 0; i < chineseCount; i++) {
				if (containsChinese(result.substring(result.length() - i - 1,
						result.length() - i))) {
					chineseCount--;
				}
			}

			result = result.substring(0, result.length() - chineseCount);
			result += "...";

		} else {
			result = s;

			for (int i = 0; i < s.length(); i++) {
				if (containsChinese(s.substring(i, i + 1))) {
					chineseCount++;
				}
			}

			// extra is how far the width, with each Chinese character counted twice, exceeds 25;
			// at zero or below, s returns unchanged. With 20 Chinese characters extra is 15, the
			// same shrinking loop ends at 7, and 13 characters plus "..." return.
			int extra = s.length() + chineseCount - 25;

			if (extra > 0) {
				for (int i = 0; i < extra; i++) {
					if (containsChinese(s.substring(s.length() - i - 1,
							s.length() - i))) {
						extra--;
					}
				}

				result = s.substring(0, s.length() - extra);
				result += "...";
			}

		}

		return result;
	}

	/**
	 * 检验是否包含中文字符
	 */
	private static boolean containsChinese(String s) {
		// True when any character of s is in U+4E00–U+9FA5; the pattern is compiled on every call.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(s);
		boolean result = m.find();
		m.reset();
		return result;
	}

	/**
	 * 生成去掉横线的UUID
	 *
	 * @return String
	 */
	public static String generateUuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String readStreamAsString(final InputStream is,
											final String charEncoding) {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final byte[] buffer = new byte[1024];
		int len;
		if (is != null) {
			try {
				while (true) {
					len = is.read(buffer);
					if (len == -1) {
						// UnsupportedEncodingException is an IOException, so an unknown
						// charEncoding ends in "", just like a read error or a null stream.
						return new String(baos.toByteArray(), charEncoding);
					}
					baos.write(buffer, 0, len);
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Same tag-to-ImageSpan replacement as buildEmojiText, but applied in place on the builder at
	 * a pixel size the caller gives and without trailing-space padding; empty text gives "".
	 */
	private static CharSequence applyEmojiSpans(Context context,
												SpannableStringBuilder text, int in) {
		CharSequence result;

		if (TextUtils.isEmpty(text)) {
			result = "";
		} else {
			Matcher m = emojiPattern.matcher(text);
			while (m.find()) {
				String key = m.group(0);
				int start = m.start();
				int end = m.end();
				if (end - start < 15
						&& LCApplication.emojiResIds.containsKey(key)) {
					int res = (LCApplication.emojiResIds.get(key));
					// 生成图片缩放过后的Bitmap
					Bitmap pressedBitmap = BitmapFactory.decodeResource(
							context.getResources(), res);
					if (pressedBitmap != null) {
						int oldW = pressedBitmap.getHeight();
						int oldH = pressedBitmap.getHeight();
						final int NEW_W = in;
						final int NEW_H = in;
						Matrix matrix = new Matrix();
						matrix.postScale((float) NEW_W / oldW, (float) NEW_H
								/ oldH);// 按照固定大小进行缩放
						pressedBitmap = Bitmap.createBitmap(pressedBitmap, 0, 0, oldH,
								oldW, matrix, true);
						// 创建一个新的ImageSpan
						ImageSpan span = new ImageSpan(context, pressedBitmap,
								DynamicDrawableSpan.ALIGN_BASELINE);
						text.setSpan(span, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

			result = text;

		}

		return result;
	}

	public static void linkifyTextView(TextView tv, Context context) {
		tv.setAutoLinkMask(Linkify.ALL);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();
			// The view's existing URLSpans are read before clearSpans empties the copy, then each
			// URL is re-added as a LinkSpan over its original range; emoji follow, sized at 30 dp
			// converted to pixels.
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();
			for (URLSpan urlSpan : urls) {
				LinkSpan myURLSpan = new LinkSpan(urlSpan.getURL(), context);
				style.setSpan(myURLSpan, sp.getSpanStart(urlSpan),
						sp.getSpanEnd(urlSpan), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv.setText(applyEmojiSpans(context, style, DensityUtil.dip2px(context, 30.0F)));
		}

	}

	/**
	 * Escapes quote, backslash, slash, backspace, form feed, newline, CR and tab; other control
	 * characters pass through unchanged, and null or "" returns as is. E.g. a"b/ becomes a\"b\/.
	 */
	public static String escapeJson(String source) {
		if (!TextUtils.isEmpty(source)) {
			StringBuffer sb = new StringBuffer();
			char c;
			for (int i = 0; i < source.length(); i++) {
				c = source.charAt(i);
				switch (c) {
					case '\"':
						sb.append("\\\"");
						break;
					case '\\':
						sb.append("\\\\");
						break;
					case '/':
						sb.append("\\/");
						break;
					case '\b':
						sb.append("\\b");
						break;
					case '\f':
						sb.append("\\f");
						break;
					case '\n':
						sb.append("\\n");
						break;
					case '\r':
						sb.append("\\r");
						break;
					case '\t':
						sb.append("\\t");
						break;
					default:
						sb.append(c);

				}
			}
			return sb.toString();
		} else {
			return source;
		}

	}
}

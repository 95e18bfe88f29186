/*
 * Carries one public-account news message on top of MessageBase. The three setters add no logic
 * and only forward to MessageBase's setters under other names.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news message of a public account. The media type picks the layout: 6 text, 7 image, 8 image
 * and text, 9 a group whose articles are in group.
 */
public final class NewsItem extends MessageBase implements Serializable {
	public String id;
	public String accountId;
	public String date;
	public String title;
	public String summary;
	public String url;
	public String picUrl;
	public String coverKey;
	public int type;
	/**
	 * Raw ArrayList, so readers must cast each element; every element must be Serializable for the
	 * item to serialize.
	 */
	public ArrayList group;

	// The message's sms type, state and media type, under the names the news parser sets them by.
	public final void setCategory(int category) {
		setSmsType(category);
	}

	public final void setFlag(byte flag) {
		setState(flag);
	}

	public final void setKind(int kind) {
		setMediaType(kind);
	}
}

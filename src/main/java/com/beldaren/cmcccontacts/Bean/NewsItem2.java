/*
 * Plain holder for one row of a news list; all fields are public and are set by callers with no
 * checks.
 */
package com.beldaren.cmcccontacts.Bean;

import java.util.List;

/**
 * One row of a news list. type picks the row: 0 text, 1 one image, 2 three images, whose
 * addresses are the tags of the ContactHolder entries in contacts.
 */
public final class NewsItem2 {
	public String id;
	// The news id and the publish date as the two news lists' parsers name them
	public String newsId;
	public String title;
	public String summary;
	public String publishTime;
	public String date;
	public String detailUrl;
	public String imageUrl;
	public String imageUrl1;
	public String imageUrl2;
	public String imageUrl3;
	public int type;
	/**
	 * Raw List, so each element needs a cast when read.
	 */
	public List contacts;
}

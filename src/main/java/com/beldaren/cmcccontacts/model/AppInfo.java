/*
 * A Serializable bean with plain get and set pairs. Its only worked-out value is the file name cut
 * from iconUrl. icon is transient, so a copy read back from serialized form always has a null icon
 * until setIcon runs again.
 */
package com.beldaren.cmcccontacts.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One app of the app store. The fields keep the names the store code fills: title is the app
 * name, author the icon URL, summary the download count, category the size text, priority the
 * size in bytes, iconUrl the download URL, date the app id, link the package name, progress the
 * version code and state the finished flag of a download. icon is only set for installed apps.
 */
public final class AppInfo implements Serializable {

	private String title;
	private String author;
	private String summary;
	private String category;
	/**
	 * The size in bytes as an int, so it can hold at most Integer.MAX_VALUE, about 2 GB.
	 */
	private int priority;
	private String iconUrl;
	private String date;
	private String link;
	private int progress;
	private int state;
	/**
	 * transient because Drawable is not Serializable; it is skipped when the object is written.
	 */
	private transient Drawable icon;

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String paramString) {
		this.title = paramString;
	}

	public final String getAuthor() {
		return this.author;
	}

	public final void setAuthor(String paramString) {
		this.author = paramString;
	}

	public final String getSummary() {
		return this.summary;
	}

	public final void setSummary(String paramString) {
		this.summary = paramString;
	}

	public final String getCategory() {
		return this.category;
	}

	public final void setCategory(String paramString) {
		this.category = paramString;
	}

	public final int getPriority() {
		return this.priority;
	}

	public final void setPriority(int paramInt) {
		this.priority = paramInt;
	}

	public final String getIconUrl() {
		return this.iconUrl;
	}

	public final void setIconUrl(String paramString) {
		this.iconUrl = paramString;
	}

	public final String getDate() {
		return this.date;
	}

	public final void setDate(String paramString) {
		this.date = paramString;
	}

	public final String getLink() {
		return this.link;
	}

	public final void setLink(String paramString) {
		this.link = paramString;
	}

	public final int getProgress() {
		return this.progress;
	}

	public final void setProgress(int paramInt) {
		this.progress = paramInt;
	}

	public final int getState() {
		return this.state;
	}

	public final void setState(int paramInt) {
		this.state = paramInt;
	}

	public final Drawable getIcon() {
		return this.icon;
	}

	public final void setIcon(Drawable paramDrawable) {
		this.icon = paramDrawable;
	}

	/**
	 * The APK's file name under the sdcard: the last part of the download URL.
	 */
	public final String getIconFileName() {
		// Cuts after the last '/': "dl/apps/a.apk" gives "a.apk". With no '/', lastIndexOf returns
		// -1 and the whole string comes back. A null iconUrl throws NullPointerException.
		return this.iconUrl.substring(this.iconUrl.lastIndexOf('/') + 1);
	}
}

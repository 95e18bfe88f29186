/*
 * Holds a title and a content string for the AddPublicUI that creates it, keeping a reference to
 * that UI; both fields stay null until their setters run.
 */
package com.beldaren.cmcccontacts.Activity;

public final class AddPublicData {
    final AddPublicUI activity;

    public AddPublicData(AddPublicUI addpublicui) {
         activity = addpublicui;
         
    }
	private String title;
	private String content;
	
	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

}

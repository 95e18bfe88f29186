/*
 * A plain mutable bean with no logic. Every field starts null except visible, and each setter
 * stores its argument unchanged, null and empty strings included. The field names do not match
 * what the fields hold, so go by the meanings given on the class.
 */
package com.beldaren.cmcccontacts.model;

/**
 * One colleague offered in the share dialog: accountName is the name, accountType the phone,
 * syncKey the department path, groupId the short path and dataId the user id used for paging.
 * visible is the selected state; it starts selected, and the detailed list clears it.
 */
public final class AccountInfo {

	private String accountName;
	private String accountType;
	private String syncKey;
	private String groupId;
	/**
	 * Stored as text, so comparing these values compares strings unless the caller parses them.
	 */
	private String dataId;
	private boolean visible = true;

	public final String getAccountName() {
		return this.accountName;
	}

	public final void setAccountName(String paramString) {
		this.accountName = paramString;
	}

	public final String getAccountType() {
		return this.accountType;
	}

	public final void setAccountType(String paramString) {
		this.accountType = paramString;
	}

	public final String getSyncKey() {
		return this.syncKey;
	}

	public final void setSyncKey(String paramString) {
		this.syncKey = paramString;
	}

	public final String getGroupId() {
		return this.groupId;
	}

	public final void setGroupId(String paramString) {
		this.groupId = paramString;
	}

	public final String getDataId() {
		return this.dataId;
	}

	public final void setDataId(String paramString) {
		this.dataId = paramString;
	}

	public final boolean isVisible() {
		return this.visible;
	}

	public final void setVisible(boolean paramBoolean) {
		this.visible = paramBoolean;
	}
}

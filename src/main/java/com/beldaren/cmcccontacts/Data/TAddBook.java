/*
 * Java wrapper over a native address book object, reached through the integer handle inherited
 * from TParcel. The no-argument constructor creates the native object and stores its handle;
 * TAddBook(int) wraps an existing handle. Headers, the top department and file loading and saving
 * are native calls. The Java methods wrap the returned handles in TDepartment or TField objects.
 * Saving goes through a temporary file that is then renamed into place.
 */
package com.beldaren.cmcccontacts.Data;

import com.beldaren.cmcccontacts.App.FileUtils;

public class TAddBook extends TParcel {
	public static native void Init();

	public native void clearHeaders();

	public native boolean containsHeader(String key);

	native int AddBook();

	public native void removeHeader(String key);

	public native void putHeader(String key, String value);

	public native String headers(String key);

	public native int headersSize();

	private native int headers(int index);

	private native void setTopDepart(int index);

	public native int topDepart();

	public native boolean loadFromXmlFile(String fileName);

	private native boolean saveToFile(String fileName);

	public native boolean loadFromFile(String fileName);

	public TAddBook() {
		handle = AddBook();
	}

	public TAddBook(int h) {
		super(h);
	}

	/**
	 * Returns null in two cases: when this wrapper has no native object (handle 0), or when the
	 * native side reports no top department (handle 0).
	 */
	public TDepartment TopDepart() {
		TDepartment result = null;
		if (handle != 0) {
			int h = topDepart();
			if (h != 0)
				result = new TDepartment(h);
		}
		return result;
	}

	public void setTopDepart(TDepartment value) {
		// Passes the department's handle, so value must be non-null; a null value throws
		// NullPointerException.
		setTopDepart(value.handle);
	}

	public TField Headers(int index) {
		return new TField(headers(index));
	}

	public boolean SaveToFile(String fileName) {
		boolean result = false;
		String tempName = String.valueOf(fileName) + ".tmp";
		// For example, "book.xml" is first written as "book.xml.tmp" and renamed to "book.xml"
		// only if that native write succeeds. Otherwise no rename is attempted and false is
		// returned.
		if (saveToFile(tempName)) {
			result = FileUtils.renameFile(tempName, fileName);
		}
		return result;
	}

	@Override
	public void logInfo(String tag) {
		for (int i = 0; i < headersSize(); i++) {
			TField header = Headers(i);
			String title = "部门树header" + i;
			header.toString();
		}
		if (topDepart() != 0) {
			TopDepart().logInfo("");
		}
	}
}

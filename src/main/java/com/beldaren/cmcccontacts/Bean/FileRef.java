/*
 * Serializable reference to a file by its path, display name and MIME type.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;

public final class FileRef implements Serializable {

	/**
	 * 文件路径。
	 */
	public String path;

	/**
	 * 文件名称。
	 */
	public String name;
	
	public String mimeType;
}

/*
 * Writes owner.appList to the given cache file with Java serialization. If the stream cannot be
 * opened nothing is written, and write errors are only logged.
 */
package com.beldaren.cmcccontacts.Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * 应用列表缓存
 */
final class ListSaver implements Runnable {
	ListSaver(LCCompanyAppUI instance, File cacheFile) {
		owner = instance;
		file = cacheFile;
	}

	@Override
	public final void run() {
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (out != null) {
			try {
				// appList and everything it holds must be Serializable, or writeObject throws.
				out.writeObject(owner.appList);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private final File file;
	final LCCompanyAppUI owner;
}

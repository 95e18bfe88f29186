/*
 * Writes a contact group list to managerSeri.par, in a serilizable folder under the app's data
 * directory, using Java object serialization; the folder and file are created when absent. Opening
 * a FileOutputStream truncates the file, so each run replaces the previous copy.
 */
package com.beldaren.cmcccontacts.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 联系人信息保存到本地
 */
final class ManagerListSaver implements Runnable {

	public final void run() {
		FileOutputStream fout = null;
		ObjectOutputStream oos = null;
		try {
			String serilizablePath = "/data/data/com.beldaren.cmcccontacts" + File.separator + "serilizable";
			File dir = new File(serilizablePath);
			if (!dir.exists())
				dir.mkdirs();
			final File file = new File(serilizablePath + File.separator + "managerSeri.par");
			if (!file.exists())
				file.createNewFile();
			fout = new FileOutputStream(file);
			oos = new ObjectOutputStream(fout);
			// Every element must be Serializable; otherwise the write throws and the error is only
			// printed.
			oos.writeObject(managers);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fout != null)
					fout.close();
				if (oos != null) {
					oos.flush();
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private final ArrayList managers;
	final LCServiceManagerUI owner;

	ManagerListSaver(LCServiceManagerUI lcservicemanagerui, ArrayList arraylist) {
		owner = lcservicemanagerui;
		managers = arraylist;
	}
}

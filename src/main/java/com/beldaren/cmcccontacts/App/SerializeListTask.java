/*
 * Runnable that writes a list with Java serialization to managerSeri.par under a fixed app data
 * directory, creating the directory and file if needed. UpdateCallBack runs it on its own thread.
 * Every list element must be Serializable, or writeObject throws and the exception is only
 * printed.
 */
package com.beldaren.cmcccontacts.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

final class SerializeListTask implements Runnable {
	private  final ArrayList list;

	SerializeListTask(ArrayList lists) {
		this.list = lists;
	}

	@Override
	public final void run() {
		
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
				
		try {
			String pathName = "/data/data/com.beldaren.cmcccontacts" + File.separator+"serilizable";
			File path = new File(pathName);
			
			if(!path.exists()) 
				path.mkdirs();
			
			File file = new File(pathName + File.separator + "managerSeri.par");
			if(!file.exists()) {
				file.createNewFile();
			}
			
			//创建文件输出流
			fos = new FileOutputStream(file);
			//创建序列化输出流
			oos = new ObjectOutputStream(fos);
			//将集合对象写入输出流
			oos.writeObject(list);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Closing oos also closes fos beneath it, so the later fos.close has no further
			// effect.
			try{
				if(oos != null) {
					oos.flush();
					oos.close();
				}
				if(fos != null)
					fos.close();
			}catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Keeps the call log as a process-wide static instance: a newest-first list plus a map from number
 * to entry, saved by marshalling a Parcel to a file. loadFromFile must run before the static
 * accessors, which dereference instance. removeLog saves and then clears instance, so callers must
 * reload afterwards. Only maxId and the list are written; the number map is rebuilt on load.
 */
package com.beldaren.cmcccontacts.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.beldaren.cmcccontacts.Service.ContactsService;
import com.beldaren.cmcccontacts.Tools.FileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CallLogList implements Parcelable {

	/**
	 * Holds the highest entry id seen, or -1 when there is none; addLog raises it.
	 */
	public int maxId = -1;

	public ArrayList logs = new ArrayList();
	
	HashMap callLogsByNumber = new HashMap(1000);
	
    
	public static final Parcelable.Creator CREATOR = new CallLogListCreator();

	public static CallLogList instance = null; 

	public static CallLogBean getLogByKey(String key) {
		return (CallLogBean)instance.callLogsByNumber.get(key);
	}

	/**
	 * index must be the list position of the entry for key, because the two removals are not
	 * checked against each other.
	 */
	public static void removeLog(String key, int index) {
		instance.logs.remove(index);
		instance.callLogsByNumber.remove(key);

		CallLogList.saveToFile();

		instance = null;
	}
	
	public static void addLog(CallLogBean log) {
		
		if(log.getId() > instance.maxId) {
			instance.maxId = log.getId();
		}
		// A later entry for the same number replaces the map value, and the new entry goes to the
		// head of the list. Nothing is saved here.
		instance.callLogsByNumber.put(log.getNumber(), log);
		instance.logs.add(0, log);
	}
 
	public CallLogList() {

	}

	public CallLogList(Parcel rhs) {
		
		maxId = rhs.readInt(); 
	
		rhs.readTypedList(logs, CallLogBean.CREATOR);

	}

	@Override
	public int describeContents() {
		return 0;
	}

	
	@Override
	public void writeToParcel(Parcel outParcel, int flags) {
		
		outParcel.writeInt(maxId); 
		outParcel.writeTypedList(logs); 
	}

	public static CallLogList loadFromFile() {
		CallLogList clist = null;

		String fp = ContactsService.callLogPath;

		Parcel parcel = Parcel.obtain();
		instance = null;

		try { 
			if (FileUtils.existsInAppData(fp)) {

				FileInputStream fis = new FileInputStream(fp);
				// The buffer is sized from available() and filled by a single read call.
				byte[] data = new byte[fis.available()];
				fis.read(data);

				fis.close();
				// Rewinding after unmarshall lets the creator read from the start of the data.
				parcel.unmarshall(data, 0, data.length);
				parcel.setDataPosition(0);

				clist = (CallLogList)CallLogList.CREATOR.createFromParcel(parcel);

				instance = clist;

				parcel.recycle();

			} else {
				// A missing file returns null and leaves instance null; a read error is logged and
				// also returns null.
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		// Earlier list entries (newest first) are kept; later ones with the same number are skipped.
		for(Object t : (ArrayList)instance.logs) {
			CallLogBean c = (CallLogBean)t;
			if(!instance.callLogsByNumber.containsKey(c.getNumber()))
			instance.callLogsByNumber.put(c.getNumber(), c);
		}
		
		return instance;
	}

	/**
	 * Overwrites the whole file from instance, which must not be null. Write errors are only
	 * logged.
	 */
	public static void saveToFile() {

		String fp = ContactsService.callLogPath;

		Parcel parcel = Parcel.obtain(); 

		instance.writeToParcel(parcel, 0);

		byte[] data = parcel.marshall();

		try {

			FileOutputStream fos = new FileOutputStream(fp);
			fos.write(data);
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		parcel.recycle();
	}
}

/*
 * Background task that turns a contact-groups cursor into a list of id/title pairs and reports it
 * to a Handler. Before running, it sends a message with what 7. When done, it sends what 17
 * carrying the list in a Bundle under "complet".
 */
package com.beldaren.cmcccontacts.export;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

import com.beldaren.cmcccontacts.Bean.Result2;

/**
 * 获取用户群组列表信息
 * 
 */
public final class GroupListLoader extends AsyncTask {

	private Handler handler = null;

	@Override
	protected final Object doInBackground(Object[] params) {
		// Only the first cursor in params is read. The list always begins with a fixed entry whose
		// code is 0.
		Cursor[] cs = (Cursor[]) params;
		ArrayList<Result2> list = new ArrayList<Result2>();
		Result2 s = new Result2();
		s.setCode(0);
		s.setMessage("全部");
		list.add(s);
		Cursor c = cs[0];
		if (c != null) {
			c.moveToFirst();
			int titleIdx = -1;
			int idIdx = -1;
			while (!c.isAfterLast()) {
				// Column indexes are looked up once, on the first row.
				if (titleIdx == -1) {
					titleIdx = c.getColumnIndex(ContactsContract.Groups.TITLE);
					idIdx = c.getColumnIndex(ContactsContract.Groups._ID);
				}
				String title = c.getString(titleIdx);
				// Groups with an empty or null title are left out.
				if (!TextUtils.isEmpty(title)) {
					Result2 re = new Result2();
					re.setCode(c.getInt(idIdx));
					re.setMessage(title);
					list.add(re);
				}

				c.moveToNext();
			}
			c.close();
		}

		return list;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object result) {
		ArrayList<Result2> list = (ArrayList<Result2>) result;
		Message msg = new Message();
		msg.what = 17;
		Bundle b = new Bundle();
		b.putSerializable("complet", list);
		msg.setData(b);
		if (handler != null) {
			handler.sendMessage(msg);
		}

	}

	public GroupListLoader(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected final void onPreExecute() {
		Message msg = new Message();
		msg.what = 7;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

}

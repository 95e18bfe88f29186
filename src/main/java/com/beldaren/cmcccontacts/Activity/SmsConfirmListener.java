/*
 * Confirm button of the selection screen. Once at least minSelected people are chosen, it opens
 * LCSuperSmsGroupSendUI with their handles and finishes this activity. With fewer, it shows a
 * toast naming the minimum and the title.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.Iterator;

final class SmsConfirmListener implements View.OnClickListener {

	final LCSuperSmsUI activity;

	SmsConfirmListener(LCSuperSmsUI activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selectedPersons.size() >= activity.minSelected) {
			Intent intent = new Intent();
			// Handles are copied in the iteration order of selectedPersons, and the next screen
			// receives them in that order as selectedItems.
			int[] hPersons = new int[activity.selectedPersons.size()];
			int i = 0;
			Iterator localIterator = activity.selectedPersons.iterator();
			while (localIterator.hasNext()) {
				TPerson p = (TPerson) localIterator.next();
				hPersons[i] = p.getHandle();
				i++;
			}
			intent.setClass(activity, LCSuperSmsGroupSendUI.class);
			intent.putExtra("selectedItems", hPersons);
			String log = "hPersons = " + hPersons.length; 
			
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(
					activity,
					"至少需要选择" + activity.minSelected + "人才能进行"
							+ activity.title, Toast.LENGTH_SHORT).show();
		}
	}
}

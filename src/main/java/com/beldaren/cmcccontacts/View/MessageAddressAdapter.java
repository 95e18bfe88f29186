/*
 * List adapter for a chooser dialog of addresses. Each row shows the address with the icon of the
 * activity that would view it. Entries starting with tel: are shown as a formatted phone number
 * instead of the raw URI.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;

import java.util.List;

final class MessageAddressAdapter extends ArrayAdapter<String> {

	final MessageListItem item;

	MessageAddressAdapter(MessageListItem paramMessageListItem,
			Context context, List<String> list) {
		// The platform select_dialog_item row is a single TextView, which the cast in getView
		// relies on.
		super(context, android.R.layout.select_dialog_item, list);
		item = paramMessageListItem;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		// If no activity can view the URI, getActivityIcon throws, and the row keeps the plain
		// text from super.getView with no icon or formatting.
		try {
			String scheme = getItem(position).toString();
			TextView tv = (TextView) v;
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
			Drawable d = LCApplication.appContext.getPackageManager()
					.getActivityIcon(i);
			if (d != null) {
				// Both width and height come from the intrinsic height, giving a square icon box.
				d.setBounds(0, 0, d.getIntrinsicHeight(),
						d.getIntrinsicHeight());
				tv.setCompoundDrawablePadding(10);
				tv.setCompoundDrawables(d, null, null, null);
			}
			final String sms = "tel:";
			if (scheme.startsWith(sms)) {
				// For example tel:5551234 drops its four-character prefix before formatting.
				scheme = PhoneNumberUtils.formatNumber(scheme.substring(sms.length()));
			}
			tv.setText(scheme);
		} catch (PackageManager.NameNotFoundException e) {
	 
		}
		return v;
	}
}

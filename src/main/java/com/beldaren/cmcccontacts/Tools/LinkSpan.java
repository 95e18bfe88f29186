package com.beldaren.cmcccontacts.Tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

final class LinkSpan extends ClickableSpan {

	private String url;
	private Context context;

	LinkSpan(String u, Context context) {
		url = u;
		this.context = context;
	}

	@Override
	public final void onClick(View widget) {
		// tel: links dial through PhoneUtils, mailto: links open a send intent, and everything
		// else goes to DensityUtil.openWebPage.
		if (url.startsWith("tel:")) {
			String phone = url;
			PhoneUtils.dial(context, phone.replace("tel:", ""));
		} else if (url.startsWith("mailto:")) {
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
			mailIntent.setData(Uri.parse(url));
			context.startActivity(mailIntent);
		} else {
			String webUrl = url;
			DensityUtil.openWebPage(context, webUrl, "", 19);
		}

	}

}

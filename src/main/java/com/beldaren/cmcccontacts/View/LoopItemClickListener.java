/*
 * Click handler for a looping banner image. It reads the image's tag as an index, looks up the
 * stored ad URL for that index and opens it in the in-app browser activity. When the URL contains
 * specialcontent, a trailing encrypted part is decrypted as JSON, and if its type is share, its
 * linkurl goes along as the share URL.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.Activity.LCACTBrowserUI;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;

import org.json.JSONException;
import org.json.JSONObject;

final class LoopItemClickListener implements View.OnClickListener {
	final LoopPagerAdapter adapter;
	private final ImageView imageView;

	LoopItemClickListener(LoopPagerAdapter paramLoopPagerAdapter,
			ImageView paramImageView) {
		adapter = paramLoopPagerAdapter;
		imageView = paramImageView;
	}

	public void onClick(View v) {
		int index = (Integer) imageView.getTag();
		// Images tagged 101 are ignored and open nothing.
		if (index == 101) {
			return;
		}
		String _title = Settings.getSetting("ADTITLE" + index);
		String _url = Settings.getSetting("ADURL" + index);
		String shareurl = "";
		String shareTitle = "";
		if (!ChatTextUtils.isBlank(_url)
				&& _url.indexOf("specialcontent") > 0) {
			int spindex = _url.indexOf("&");
			// The payload runs from 16 characters past the first '&' to the end, and '%2b' is
			// turned back into '+' before decrypting.
			String sharetemp = _url.substring(spindex + 16, _url.length());
			sharetemp = sharetemp.replaceAll("%2b", "+");
			String shareinfo = "";
			// A failed decrypt or JSON parse is only printed, so shareurl stays empty and the
			// browser opens without a share URL.
			try {
				shareinfo = DesCrypto.decrypt(sharetemp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!ChatTextUtils.isBlank(shareinfo)) {
				try {
					JSONObject jsonObject = new JSONObject(shareinfo);
					shareurl = jsonObject.optString("linkurl");
					shareTitle = jsonObject.optString("type");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		Intent intent = new Intent(adapter.loopView.context,
				LCACTBrowserUI.class);
		intent.putExtra("_url", _url);
		intent.putExtra("_flag", true);
		intent.putExtra("_title", "");
		intent.putExtra("_from", 101);
		if (!ChatTextUtils.isBlank(shareTitle)) {

			if (shareTitle.equals("share"))
				intent.putExtra("_shareurl", shareurl);
		}
		adapter.loopView.context.startActivity(intent);
	}
}

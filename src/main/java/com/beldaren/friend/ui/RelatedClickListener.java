/*
 * Opens FriendRelatedUI with the current user's details when the header's related entry is tapped.
 * It then clears the badge and does nothing but toast when there is no network.
 */
package com.beldaren.friend.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.friend.util.FriendUtils;

final class RelatedClickListener implements View.OnClickListener {

	final FriendCircleAdapter adapter;
	private final TextView relatedcount;

	RelatedClickListener(FriendCircleAdapter adapter, TextView relatedcount) {
		this.adapter = adapter;
		this.relatedcount = relatedcount;
	}

	@Override
	public final void onClick(View v) {

		if (!FriendUtils.isNetworkAvailable(adapter.mainUi.context)) {
			LCApplication.showToast("数据获取失败，请检查网络！");
		} else {
			Intent rela = new Intent(adapter.mainUi.context, FriendRelatedUI.class);
			rela.putExtra("phoneNumber", adapter.mainUi.userName);
			rela.putExtra("headUrl",
					Settings.getSetting("MasterHeadName"));
			rela.putExtra("unitId", adapter.mainUi.userId);
			rela.putExtra("unitName", adapter.mainUi.unitName);
			rela.putExtra("trueName", adapter.mainUi.userTrueName);
			adapter.mainUi.context.startActivity(rela);
			// Setting nextPageToken to "0" keeps the badge hidden on the next header render, and
			// hiding the view clears it now; both happen only after the screen is started.
			adapter.mainUi.nextPageToken = "0";
			relatedcount.setVisibility(View.GONE);
		}
	}
}

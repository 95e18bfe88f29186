/*
 * Opens one application's download address, built from the server's upload path and the item's
 * downloadFileName, through DensityUtil.openUri. It then closes the owner's detail dialog if it is
 * showing. Each listener is bound to a single AppBean.
 */
package com.beldaren.cmcccontacts.Activity;

import android.net.Uri;
import android.view.View;

import com.beldaren.cmcccontacts.Bean.AppBean;
import com.beldaren.cmcccontacts.Tools.DensityUtil;

/**
 * 点击应用数据处理
 */
final class DownloadClickListener implements View.OnClickListener {
	DownloadClickListener(LCCompanyAppUI instance, AppBean item) {
		this.owner = instance;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		String url = "http://www.appserver.example/yupload/" + item.downloadFileName;
		DensityUtil.openUri(owner, Uri.parse(url));
		if (owner.detailDialog != null && owner.detailDialog.isShowing()) {
			owner.detailDialog.dismiss();
		}
	}
	
	private final AppBean item;
	final LCCompanyAppUI owner;
}

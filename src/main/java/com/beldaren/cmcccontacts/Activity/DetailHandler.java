/*
 * Applies detail loader results on the UI thread, keyed by message code. Code 1 shows the detail
 * fields, 2 and 3 show a server error toast, and any other code shows an unknown error toast.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class DetailHandler extends Handler {
	final LCYellowPagesDetailed owner;

	DetailHandler(LCYellowPagesDetailed lcyellowpagesdetailed) {
		owner = lcyellowpagesdetailed;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.tipLayout.setVisibility(View.GONE);
			owner.detailLayout.setVisibility(View.VISIBLE);
			// The labels follow the loader's field mapping: nameText shows category (the server's
			// name), addressText shows the address, and aboutText shows phone (the server's
			// about).
			owner.nameText.setText(owner.category);
			owner.addressText.setText(owner.address);
			owner.aboutText.setText(owner.phone);
			// Single line with a marquee capped at four repeats, so a long address scrolls instead
			// of wrapping.
			owner.addressText.setSingleLine();
			owner.addressText.setMarqueeRepeatLimit(4);
			owner.addressText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			break;
		case 2:
			Toast.makeText(owner, "服务器异常,请稍候再试... ", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(owner, "服务器异常,请稍候再试... ", Toast.LENGTH_SHORT).show();
			break;
		// The loader sends 0 for any server code other than 0 or 5, and that case lands here.
		default:
			Toast.makeText(owner, "未知错误,请稍候再试... ", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}

package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
    final LCCompanyNewsActivity activity;

    TagClickListener(LCCompanyNewsActivity lcCompanyNewsActivity) {
        activity = lcCompanyNewsActivity;
    }

    @Override
	public final void onClick(View view) {
		// Only views carrying a tag are handled; the tag must hold a decimal integer index, or
		// parseInt throws.
		Object idx = view.getTag();
		if (idx != null) {
			// The clicked view is stored before showPopup runs, so showPopup sees the current
			// view.
			activity.setView(view);
			LCCompanyNewsActivity.showPopup(activity, activity.getPopupView(), Integer.parseInt(idx.toString()));
		}
	}
}

/*
 * Starts a manual update check: it builds an UpdateChecker for the fragment's activity with the
 * flag true and the screen width, clears the static updateSucceeded flag, then starts it.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.UpdateChecker;

/**
 * 检测新版本的监听器
 */
final class MoreCheckUpdateListener implements View.OnClickListener {
	final  MoreFragment fragment;
	MoreCheckUpdateListener( MoreFragment fragment) {
		  this.fragment =fragment;
	}

	public void onClick(View v) {
		UpdateChecker u = new UpdateChecker(fragment.getActivity(), true, fragment.screenWidth);
		UpdateChecker.updateSucceeded = false;
		u.start();
	}
}

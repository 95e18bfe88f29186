/*
 * On click, opens the xiaomi.html page bundled in the app's assets through
 * DensityUtil.openWebPage, using the settings fragment's host activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class XiaomiHelpClickListener implements View.OnClickListener {

    final SetFragment fragment;

    XiaomiHelpClickListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View v) {
        DensityUtil.openWebPage(fragment.getActivity(), "file:///android_asset/xiaomi.html", "", -1);
    }

}

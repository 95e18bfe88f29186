/*
 * Starts a phone call to a fixed number and name when its view is clicked, passing them to
 * DensityUtil.callPhone with -1 as the last argument.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.text.TextUtils;
import android.view.View;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class PhoneCallClickListener implements View.OnClickListener {
    final PublicAccountAdapter adapter;
    private String phone;
    private String name;

    public PhoneCallClickListener(PublicAccountAdapter adapter, String number, String name) {
        this.adapter = adapter;
        this.phone = "";
        this.name = "";
        if (!TextUtils.isEmpty(number)) {
            // Each plus sign becomes its percent-encoded form, so "+12" turns into "%2b12"; a null
            // or empty number leaves the empty string set above.
            this.phone = number.replaceAll("\\+", "%2b");
        }
        this.name = name;
    }

    @Override
    public final void onClick(View view) {
        DensityUtil.callPhone(this.adapter.context, this.phone, this.name, -1);
    }
}

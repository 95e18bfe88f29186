/*
 * Opens the detail screen for a tapped public account, passing its name, its address and the item
 * itself. The screen starts for a result with request code 17, but only when the network is
 * available; otherwise a toast is shown.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;

import java.io.Serializable;

final class PublicItemClickListener2 implements AdapterView.OnItemClickListener {
    final AddPublicUI activity;

    PublicItemClickListener2(AddPublicUI activity) {
        this.activity=activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        Intent intent = new Intent();
        // The tapped position indexes publicAccountList directly, so the list must match what the
        // adapter shows.
        intent.putExtra("id", this.activity.publicAccountList.get(position).getName());
        intent.putExtra("state", this.activity.publicAccountList.get(position).getAddress());
        // The whole item goes in as a Serializable extra alongside the two separate fields.
        intent.putExtra("item", (Serializable) this.activity.publicAccountList.get(position));
        intent.setClass(this.activity, LCPublicDetailedUI.class);

        // The intent is built before the check, but nothing starts without a network.
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            LCApplication.showToast("\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
        } else {
            activity.startActivityForResult(intent, 17);
        }
    }
}

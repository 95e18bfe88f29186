/*
 * Opens the browser screen for a tapped entry in the activity list and expects a result back. Each
 * tap first marks the entry through check(), copies the entry's fields into the launch intent,
 * then starts the browser for result using the list screen's request code.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.model.ContactInfo;

final class ActListItemClickListener implements AdapterView.OnItemClickListener {
    final LCActListUI activity;

    ActListItemClickListener(LCActListUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The view position is one ahead of the adapter index, so a tap at position 1 reads
        // adapter item 0.
        ContactInfo contact = (ContactInfo) this.activity.adapter.getItem(index - 1);

        contact.check();

        // 浏览器
        Intent browseIntent = new Intent(this.activity, LCACTBrowserUI.class);
        // 广告url
        String url = contact.getEmail();
        browseIntent.putExtra("_url", url);
        browseIntent.putExtra("_flag", true);
        // 标题
        browseIntent.putExtra("_title", contact.getPhone());
        // 网页来源
        browseIntent.putExtra("_from", 101);
        String to_share = contact.getPinyin();
        // The share URL is added only when the pinyin field is exactly "share"; in every other
        // case the intent has no "_shareurl" extra.
        if (to_share.equals("share")) {
            String shareurl = contact.getPhotoUrl();
            browseIntent.putExtra("_shareurl", shareurl);
        }
        this.activity.startActivityForResult(browseIntent, LCActListUI.requestCode);
    }
}

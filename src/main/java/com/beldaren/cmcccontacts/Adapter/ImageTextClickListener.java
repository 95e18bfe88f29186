/*
 * Click handler for the container of a single image-text item in PublicAccountAdapter; it opens
 * LCPublicWebActivity through the adapter's context.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCPublicWebActivity;

final class ImageTextClickListener implements android.view.View.OnClickListener {

    final PublicAccountAdapter adapter;
    private final String url;
    private final String title;

    ImageTextClickListener(PublicAccountAdapter adapter, String url, String title) {
        this.adapter = adapter;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // The url and title fixed when the row was bound travel as the "url" and "title" extras.
        Intent intent = new Intent(adapter.context, LCPublicWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        adapter.context.startActivity(intent);
    }
}

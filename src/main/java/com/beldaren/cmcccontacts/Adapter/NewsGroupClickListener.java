/*
 * Click handler for the first, cover item of a news group in PublicAccountAdapter; it opens
 * LCPublicWebActivity through the adapter's context.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCPublicWebActivity;

final class NewsGroupClickListener implements android.view.View.OnClickListener {

    final PublicAccountAdapter adapter;
    private final String url;
    private final String title;

    NewsGroupClickListener(PublicAccountAdapter adapter, String url, String title) {
        this.adapter = adapter;
        this.url = url;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // Url and title come from the record bound to that row and are passed as the "url" and
        // "title" extras.
        Intent intent = new Intent(adapter.context, LCPublicWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        adapter.context.startActivity(intent);
    }
}

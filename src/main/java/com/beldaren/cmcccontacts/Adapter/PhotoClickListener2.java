/*
 * Click handler for a sent image in PublicAccountAdapter; it opens LCPhotoViewerUI through the
 * adapter's context.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Activity.LCPhotoViewerUI;
import com.beldaren.cmcccontacts.Bean.SyncRecord;

final class PhotoClickListener2 implements android.view.View.OnClickListener {

    final PublicAccountAdapter adapter;
    private final SyncRecord message;

    PhotoClickListener2(PublicAccountAdapter adapter, SyncRecord message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, LCPhotoViewerUI.class);
        // The record's backup value is read at click time, not at bind time, and is sent as the
        // "img_name" extra.
        intent.putExtra("img_name", message.getBackup());
        adapter.context.startActivity(intent);
    }
}

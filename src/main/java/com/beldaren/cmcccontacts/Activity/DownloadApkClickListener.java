/*
 * Opens an APK download address with an ACTION_VIEW intent, so whatever app handles that address,
 * usually a browser, fetches the package.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beldaren.cmcccontacts.App.Settings;

final class DownloadApkClickListener implements View.OnClickListener {

    final SetFragment fragment;

    DownloadApkClickListener(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View v) {
        // Settings.initialized picks one of two fixed addresses: the first when it is false and
        // the second when it is true; both are opened the same way.
        if (!Settings.initialized) {
            Uri uri = Uri.parse("http://www.apps.example/CmccContactsDoubleCard.apk");
            Intent in = new Intent(Intent.ACTION_VIEW, uri);
            fragment.startActivity(in);
        } else {
            Uri uri = Uri.parse("http://www.apps.example/CmccContacts.apk");
            Intent in = new Intent(Intent.ACTION_VIEW, uri);
            fragment.startActivity(in);
        }
    }

}

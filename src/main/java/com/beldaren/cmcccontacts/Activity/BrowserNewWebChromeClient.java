/*
 * Hides the activity's loading indicator once a page reports full progress, then hands on to the
 * default WebChromeClient handling.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserNewWebChromeClient extends WebChromeClient {
    final LCBrowserUINew activity;

    BrowserNewWebChromeClient(LCBrowserUINew activity) {
        this.activity=activity;
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        // Using >= rather than == also covers any reported value above 100.
        if (newProgress >= 100) {
            activity.loadingView.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}

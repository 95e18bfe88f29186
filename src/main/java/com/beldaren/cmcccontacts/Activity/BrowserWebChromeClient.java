/*
 * Hides the loading indicator of LCBrowserUI when page progress reaches 100 or more, then calls
 * the default handler.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserWebChromeClient extends WebChromeClient {
    final LCBrowserUI activity;

    BrowserWebChromeClient(LCBrowserUI activity) {
        this.activity=activity;
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        // Comparing with >= also catches any value reported above 100.
        if (newProgress >= 100) {
            activity.loadingView.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}

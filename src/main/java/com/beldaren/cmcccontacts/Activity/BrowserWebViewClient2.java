/*
 * Keeps LCBrowserUI's WebView handling navigation itself and refreshes the activity after each
 * load. Tapped links load in the same view while the loading indicator shows. On finish, an empty
 * activity title is replaced by the page title. In source mode 19 a marked page on one host is
 * swapped for a bundled asset page and setUrl is queued. The navigation buttons are then updated.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient2 extends WebViewClient {
    final LCBrowserUI activity;

    BrowserWebViewClient2(LCBrowserUI activity) {
        this.activity=activity;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Storing the URL first keeps the activity's current address in step with what the view is
        // loading.
        activity.url = url;
        view.loadUrl(activity.url);
        activity.loadingView.setVisibility(View.VISIBLE);

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        String currentPageTitle = view.getTitle();
        // Only an empty activity title is replaced; a title given by the caller is kept.
        if (TextUtils.isEmpty(activity.title))
        {
            activity.titleView.setText(currentPageTitle);
        }

        // Mode 19 turns on pendingFlag for a title with a given marker on a given host, loads the
        // local page once and clears the flag straight away.
        if (activity.fromSource == 19) {
            String msg = "\u5f53\u524d\u5730\u5740\uff1a" + activity.webView.getUrl();
            if (!TextUtils.isEmpty(currentPageTitle)
                    && currentPageTitle.contains("\u8b66\u544a")
                    && activity.webView.getUrl().contains("htdata2.qq.com")) {
                activity.pendingFlag = true;
            }
            if (activity.pendingFlag) {
                view.loadUrl("file:///android_asset/SafetyVerification.html");
                activity.pendingFlag = false;
            }

            // Queued on the handler so the JavaScript call runs after this callback has returned.
            activity.handler.post(new BrowserSetUrlRunnable(this));
        }

        LCBrowserUI.updateNavigationButtons(activity);

        super.onPageFinished(view, url);
    }
}

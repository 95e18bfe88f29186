/*
 * Drives navigation inside the activity's WebView and updates the activity after each page load.
 * Tapped links load in the same view with the loading indicator shown. When a page finishes, the
 * title bar falls back to the page title. In source mode 19 the code may swap in a bundled
 * verification page and pass the original URL to the page. The back and forward buttons are
 * refreshed after each load.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserNewWebViewClient extends WebViewClient {
    final LCBrowserUINew activity;

    BrowserNewWebViewClient(LCBrowserUINew activity) {
        this.activity=activity;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The URL is stored on the activity before loading, so later code sees the address now
        // being opened.
        activity.url = url;
        view.loadUrl(activity.url);
        activity.loadingView.setVisibility(View.VISIBLE);

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        String currentPageTitle = view.getTitle();
        // An explicit title set on the activity wins; only an empty one is replaced by the page
        // title.
        if (TextUtils.isEmpty(activity.title))
        {
            activity.titleView.setText(currentPageTitle);
        }

        // In mode 19, a title containing a given marker on a given host sets pendingFlag, which
        // loads the asset page once and is then cleared.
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

            // Posted to the handler rather than run here, so setUrl is called after this callback
            // returns.
            activity.handler.post(new BrowserNewSetUrlRunnable(this));
        }

        LCBrowserUINew.updateNavigationButtons(activity);

        super.onPageFinished(view, url);
    }
}

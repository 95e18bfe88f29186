package com.beldaren.cmcccontacts.Activity;

/**
 * Passes the original URL, with a missing http:// added, to the page's setUrl JavaScript function.
 */
final class BrowserSetUrlRunnable implements Runnable {
    final BrowserWebViewClient2 client;

    BrowserSetUrlRunnable(BrowserWebViewClient2 client) {
        this.client=client;
    }

    public final void run() {
        // completeUrl adds a missing http:// to the original URL.
        client.activity.webView.loadUrl("javascript:setUrl('"
                + LCBrowserUI.completeUrl(client.activity.originalUrl)
                + "')");
    }
}

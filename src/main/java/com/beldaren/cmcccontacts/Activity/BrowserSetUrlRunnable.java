/*
 * Passes the activity's original URL to the page's JavaScript setUrl function, escaping it first
 * so it fits inside single quotes.
 */
package com.beldaren.cmcccontacts.Activity;

final class BrowserSetUrlRunnable implements Runnable {
    final BrowserWebViewClient2 client;

    BrowserSetUrlRunnable(BrowserWebViewClient2 client) {
        this.client=client;
    }

    public final void run() {
        client.activity.webView.loadUrl("javascript:setUrl('"
                + LCBrowserUI.escapeJsString(client.activity.originalUrl)
                + "')");
    }
}

/*
 * Pushes the activity's original URL into the loaded page by calling its JavaScript setUrl
 * function, with the URL escaped for a single-quoted string literal.
 */
package com.beldaren.cmcccontacts.Activity;

final class BrowserNewSetUrlRunnable implements Runnable {
    final BrowserNewWebViewClient client;

    BrowserNewSetUrlRunnable(BrowserNewWebViewClient client) {
        this.client=client;
    }

    public final void run() {
        client.activity.webView.loadUrl("javascript:setUrl('"
                + LCBrowserUINew.escapeJsString(client.activity.originalUrl)
                + "')");
    }
}

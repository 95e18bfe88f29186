/*
 * Keeps navigation inside LCPublicWebActivity's WebView. A followed link is recorded in the
 * activity's url field, loaded in the same view, and the loading view is shown until
 * PublicWebChromeClient hides it. After each page finishes, updateControls refreshes the activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

final class PublicWebViewClient extends WebViewClient
{
  final LCPublicWebActivity activity;

  PublicWebViewClient(LCPublicWebActivity paramLCPublicWebActivity)
  {
    this.activity = paramLCPublicWebActivity;
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    this.activity.url = paramString;
    paramWebView.loadUrl(this.activity.url);
    this.activity.loadingView.setVisibility(View.VISIBLE);
    return super.shouldOverrideUrlLoading(paramWebView, paramString);
  }

  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    LCPublicWebActivity.updateControls(this.activity);
    super.onPageFinished(paramWebView, paramString);
  }
}

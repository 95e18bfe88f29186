/*
 * Hides LCPublicWebActivity's loading view once the page reports 100 percent progress;
 * PublicWebViewClient shows it again when a new link is followed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.view.View;

final class PublicWebChromeClient extends WebChromeClient
{
  final LCPublicWebActivity activity;

  PublicWebChromeClient(LCPublicWebActivity paramLCPublicWebActivity)
  {
    this.activity = paramLCPublicWebActivity;
  }

  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    if (paramInt >= 100)
      this.activity.loadingView.setVisibility(View.GONE);
    super.onProgressChanged(paramWebView, paramInt);
  }
}

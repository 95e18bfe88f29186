/*
 * Pairs a page title and URL with the ListResult given at construction; that result stays fixed
 * and has no getter, so only this package reads it.
 */
package com.beldaren.friend.bean;

public final class PageInfoHolder {

  private String pageTitle;

  private String pageUrl;

  final ListResult result;

  public PageInfoHolder(ListResult result) {
      this.result = result;
  }

  public final String getPageTitle() {
      return pageTitle;
  }

  public final String getPageUrl() {
      return pageUrl;
  }

  public final void setPageTitle(String pageTitle) {
      this.pageTitle = pageTitle;
  }

  public final void setPageUrl(String pageUrl) {
      this.pageUrl = pageUrl;
  }
}

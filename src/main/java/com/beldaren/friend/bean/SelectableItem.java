/*
 * Serializable list entry with title, URL, thumbnail and a checked flag that starts false.
 */
package com.beldaren.friend.bean;

import java.io.Serializable;

public final class SelectableItem implements Serializable {

  public String title;
  public String url;
  public String thumbnail;
  public boolean checked = false;
}

/*
 * Holds one page of a listing: a raw list of items plus cursor, total and hint strings, each kept
 * as given.
 */
package com.beldaren.friend.bean;

import java.util.List;

public final class FriendListResult {

  private List items;
  private String cursor;
  /**
   * Total is kept as text, so a caller needing a number must parse it.
   */
  private String total;
  private String hint;

  public final List getItems() {
      return items;
  }
  public final void setItems(List items) {
      this.items = items;
  }
  public final String getCursor() {
      return cursor;
  }
  public final void setCursor(String cursor) {
      this.cursor = cursor;
  }
  public final String getTotal() {
      return total;
  }

  public final void setTotal(String total) {
      this.total = total;
  }

  public final String getHint() {
      return hint;
  }
  public final void setHint(String hint) {
      this.hint = hint;
  }

}

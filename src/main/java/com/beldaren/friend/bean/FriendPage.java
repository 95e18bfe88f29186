/*
 * Mutable page state: a cursor, selectable items and a page number starting at 0.
 */
package com.beldaren.friend.bean;

import java.util.List;

public final class FriendPage
{
  public String cursor;
  public List<SelectableItem> items;
  public int pageNumber = 0;
}

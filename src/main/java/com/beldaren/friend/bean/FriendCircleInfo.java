/*
 * Holds one entry's content, author, type and date strings plus a raw list of replies, each
 * reached through a plain getter and setter.
 */
package com.beldaren.friend.bean;

import java.util.List;

public final class FriendCircleInfo
{
  private String content;
  private String author;
  private String type;
  /**
   * Replies is a raw List, so callers cast its elements; the setter keeps the list passed in
   * rather than a copy.
   */
  private List replies;

  private String date;

  public final String getAuthor()
  {
    return this.author;
  }

  public final void setAuthor(String paramString)
  {
    this.author = paramString;
  }

  public final List getReplies()
  {
    return this.replies;
  }

  public final void setReplies(List paramList)
  {
    this.replies = paramList;
  }

  public final String getContent()
  {
    return this.content;
  }

  public final void setContent(String paramString)
  {
    this.content = paramString;
  }

  public final String getDate()
  {
    return this.date;
  }

  public final void setDate(String paramString)
  {
    this.date = paramString;
  }

  public final String getType()
  {
    return this.type;
  }

  public final void setType(String paramString)
  {
    this.type = paramString;
  }
}

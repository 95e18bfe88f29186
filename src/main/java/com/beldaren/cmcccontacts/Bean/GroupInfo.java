/*
 * Serializable group record built through setters. The id, group type, name, date, site and item
 * list can be read back. msg, phone and sid are only ever assigned here. Every field starts null
 * until its setter runs.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;
import java.util.List;

public final class GroupInfo
  implements Serializable
{
  private String id;
  private String groupName;
  private String groupType;
  private String path;
  private List items;
  private String date;
  private String site;
  private String msg;
  private String name;
  private String phone;
  private String sid;
  
  public final List getItems()
  {
    return this.items;
  }
  
  /**
   * Keeps the caller's list reference itself rather than a copy, so later changes to that list
   * show through getItems. Null is stored as given.
   */
  public final void setItems(List items)
  {
    this.items=items;
  }

  /**
   * groupName and path can be set but have no getter in this class.
   */
  public final void setDate(String date)
  {
    this.date=date;
  }

  public final String getDate()
  {
    return this.date;
  }

  public final String getName()
  {
    return this.name;
  }

  public final void setName(String name)
  {
    this.name = name;
  }

  public final void setMsg(String msg)
  {
    this.msg = msg;
  }

  public final void setPhone(String phone)
  {
    this.phone = phone;
  }

  public final void setSid(String sid)
  {
    this.sid = sid;
  }
 
  public final String getSite()
  {
    return this.site;
  }
  
  public final void setSite(String site)
  {
    this.site = site;
  }

  public final String getId()
  {
    return this.id;
  }
  
  
  public final void setId(String id)
  {
    this.id = id;
  }
  
 
  public final void setGroupName(String groupName)
  {
	  this.groupName=groupName;
  }
 
  public final String getGroupType()
  {
    return this.groupType;
  }
  
  public final void setGroupType(String groupType)
  {
    this.groupType = groupType;
  }
  
  
  public final void setPath(String path)
  {
    this.path =path;
  }
}

/*
 * Holds one person's contact record: nickname, true name, phone, avatar, unit, department and
 * position. Most setters store what they get, but the avatar, unit name and position setters
 * ignore null and the literal text "null", keeping the earlier value.
 */
package com.beldaren.friend.bean;

public final class FriendInfo
{
  private String avatarUrl;
  private String department;
  private String nickname;
  private String phoneNumber;
  private String position;
  private String trueName;
  private String unitId;
  private String unitName;

  public final String getNickname()
  {
    return this.nickname;
  }

  public final void setNickname(String paramString)
  {
    this.nickname = paramString;
  }

  public final String getAvatarUrl()
  {
    return this.avatarUrl;
  }

  /**
   * A null or "null" argument leaves the field unchanged, e.g. setAvatarUrl("null") after
   * setAvatarUrl("a.png") still leaves "a.png".
   */
  public final void setAvatarUrl(String paramString)
  {
    if ((paramString != null) && (!paramString.equals("null")))
      this.avatarUrl = paramString;
  }

  public final String getPhoneNumber()
  {
    return this.phoneNumber;
  }

  public final void setPhoneNumber(String paramString)
  {
    this.phoneNumber = paramString;
  }

  public final String getTrueName()
  {
    return this.trueName;
  }

  public final void setTrueName(String paramString)
  {
    this.trueName = paramString;
  }

  public final String getUnitName()
  {
    return this.unitName;
  }

  /**
   * Same filter as the avatar: null or "null" keeps the current unit name.
   */
  public final void setUnitName(String paramString)
  {
    if ((paramString != null) && (!paramString.equals("null")))
      this.unitName = paramString;
  }

  public final String getUnitId()
  {
    return this.unitId;
  }

  public final void setUnitId(String paramString)
  {
    this.unitId = paramString;
  }

  public final String getDepartment()
  {
    return this.department;
  }

  public final void setDepartment(String paramString)
  {
    this.department = paramString;
  }

  /**
   * Position has no getter here; like the avatar and unit name setters it drops null and "null".
   */
  public final void setPosition(String paramString)
  {
    if ((paramString != null) && (!paramString.equals("null")))
      this.position = paramString;
  }
}

/*
 * Carries profile fields (name, nickname, avatar, phone, email, bio, tag, website), event fields
 * (headline, start and end time, location) and three lists for the FriendCircleInfo passed in at
 * construction. The parent reference is final and package-visible with no getter, so only code in
 * this package reads it. Website, start time, end time and location can be set but have no getter
 * here.
 */
package com.beldaren.friend.bean;

import java.util.List;

public final class FriendCircleExtra
{
  private String avatar;
  private String bio;
  /**
   * Blacklist entries are FriendPerson values; the setter stores the list it is given, not a copy.
   */
  private List<FriendPerson> blacklist;
  private String email;
  private String name;
  private String nickname;
  private String phone;
  private String website;
  private String tag;

  private String headline;
  private String startTime;
  private String endTime;
  private String location;

  /**
   * Members hold ServerDomain values, while admins is a raw List whose element type this class
   * does not fix.
   */
  private List<ServerDomain> members;
  private List admins;

  /**
   * Final, so the parent chosen at construction stays for the object's whole life.
   */
  final FriendCircleInfo parent;
  
  public final String getHeadline() {
      return headline;
  }

  public final void setHeadline(String headline) {
      this.headline = headline;
  }

  public final void setStartTime(String startTime) {
      this.startTime = startTime;
  }

  public final void setEndTime(String endTime) {
      this.endTime = endTime;
  }

  public final void setLocation(String location) {
      this.location = location;
  }

  
  /**
   * The parent can only be given here because the field is final; a null parent is stored as is.
   */
  public FriendCircleExtra(FriendCircleInfo paramFriendCircleInfo)
  {
    this.parent = paramFriendCircleInfo;
  }

  
  public final String getTag()
  {
    return this.tag;
  }

  public final void setTag(String paramString)
  {
    this.tag = paramString;
  }

 
  public final String getName()
  {
    return this.name;
  }

  public final void setName(String paramString)
  {
    this.name = paramString;
  }

  public final String getAvatar()
  {
    return this.avatar;
  }

  public final void setAvatar(String paramString)
  {
    this.avatar = paramString;
   
  }

  public final String getNickname()
  {
    return this.nickname;
  }

  public final void setNickname(String paramString)
  {
    this.nickname = paramString;
  }

  public final String getPhone()
  {
    return this.phone;
  }

  public final void setPhone(String paramString)
  {
    this.phone = paramString;
  }

  public final String getEmail()
  {
    return this.email;
  }

  public final void setEmail(String paramString)
  {
    this.email = paramString;
  }

  public final void setWebsite(String website)
  {
    this.website = website;
  }

  public final String getBio()
  {
    return this.bio;
  }

  public final void setBio(String bio)
  {
    this.bio = bio;
  }

  public final List<ServerDomain> getMembers()
  {
    return this.members;
  }

  public final void setMembers(List<ServerDomain> members)
  {
    this.members = members;
  }

  public final List getAdmins()
  {
    return this.admins;
  }

  public final void setAdmins(List admins)
  {
    this.admins = admins;
  }

  public final List<FriendPerson> getBlacklist()
  {
    return this.blacklist;
  }

  public final void setBlacklist(List<FriendPerson> blacklist)
  {
    this.blacklist = blacklist;
  }
}

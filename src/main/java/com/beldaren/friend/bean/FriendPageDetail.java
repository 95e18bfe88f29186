/*
 * Holds the detail of one post or event: title, subtitle, area, category, address, several time
 * stamps, source, reply and view counts, summary, author identity and profile fields, plus raw
 * lists of photos, comments and likes. The FriendListResult given at construction sits in a final
 * package-visible field with no getter. Several fields can be written but not read back here:
 * publish time, edit time, start and end time, deadline, source, birthday and location.
 */
package com.beldaren.friend.bean;

import java.util.List;

public final class FriendPageDetail {

  private String title;
  private String subtitle;
  private String area;
  private String category;
  private String address;
  private String createTime;
  private String publishTime;
  private String editTime;
  private String startTime;
  private String endTime;
  private String deadline;
  private String source;
  /**
   * Reply and view counts are strings, so any arithmetic on them needs the caller to parse them
   * first.
   */
  private String replyCount;
  private String viewCount;
  private String summary;
  private String userId;
  private String userName;
  private String nickname;
  private String avatar;
  
  private String signature;

  private String location;

  private String birthday;

  /**
   * Photos, comments and likes are raw lists whose element types this class does not fix; each
   * setter stores the given list itself.
   */
  private List photos;

  private List comments;

  private List likes;
  
  /**
   * Final, so the page info stays fixed for the object's life; only code in this package can read
   * it.
   */
  final FriendListResult pageInfo;
  
  /**
   * Accepts null as readily as a real result; nothing here checks it.
   */
  public FriendPageDetail(FriendListResult pageInfo) {
      this.pageInfo = pageInfo;
  }

  public final String getSummary() {
      return summary;
  }
  public final void setSummary(String summary) {
      this.summary = summary;
  }
  public final String getReplyCount() {
      return replyCount;
  }
  public final void setReplyCount(String replyCount) {
      this.replyCount = replyCount;
  }
  public final String getViewCount() {
      return viewCount;
  }
  public final void setViewCount(String viewCount) {
      this.viewCount = viewCount;
  }
  public final String getTitle() {
      return title;
  }
  public final void setTitle(String title) {
      this.title = title;
  }
  public final String getSubtitle() {
      return subtitle;
  }
  public final void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
  }
  public final String getArea() {
      return area;
  }
  public final void setArea(String area) {
      this.area = area;
  }
  public final String getCategory() {
      return category;
  }
  public final void setCategory(String category) {
      this.category = category;
  }
  public final String getAddress() {
      return address;
  }
  public final void setAddress(String address) {
      this.address = address;
  }
  public final String getCreateTime() {
      return createTime;
  }
  public final void setCreateTime(String createTime) {
      this.createTime = createTime;
  }
  
  /**
   * Publish time, like the edit, start, end and deadline setters below, has no matching getter in
   * this class.
   */
  public final void setPublishTime(String publishTime) {
      this.publishTime = publishTime;
  }
  public final void setEditTime(String editTime) {
      this.editTime = editTime;
  }
  public final void setStartTime(String startTime) {
      this.startTime = startTime;
  }
  public final void setEndTime(String endTime) {
      this.endTime = endTime;
  }
  public final void setDeadline(String deadline) {
      this.deadline = deadline;
  }
  public final void setSource(String source) {
      this.source = source;
  }
  public final String getUserId() {
      return userId;
  }
  public final void setUserId(String userId) {
      this.userId = userId;
  }
  public final String getUserName() {
      return userName;
  }
  public final void setUserName(String userName) {
      this.userName = userName;
  }
  public final String getAvatar() {
      return avatar;
  }
  public final void setAvatar(String avatar) {
      this.avatar = avatar;
  }

  public final String getNickname() {
      return nickname;
  }

  public final void setNickname(String nickname) {
      this.nickname = nickname;
  }

  public final String getSignature() {
      return signature;
  }

  public final void setSignature(String signature) {
      this.signature = signature;
  }

  /**
   * Birthday and location are write-only here, the same as the time setters above.
   */
  public final void setBirthday(String birthday) {
      this.birthday = birthday;
  }

  public final void setLocation(String location) {
      this.location = location;
  }

  public final List getPhotos() {
      return photos;
  }

  public final void setPhotos(List photos) {
      this.photos = photos;
  }

  public final List getComments() {
      return comments;
  }

  public final void setComments(List comments) {
      this.comments = comments;
  }

  public final List getLikes() {
      return likes;
  }

  public final void setLikes(List likes) {
      this.likes = likes;
  }
}

/*
 * Holds the four values used to open a person's page: true name, phone number, unit name and unit
 * id. Unlike FriendInfo, its setters store null and "null" as given.
 */
package com.beldaren.friend.bean;

public final class FriendPerson {

  private String trueName;
  private String phoneNumber;
  private String unitName;
  private String unitId;

  public final String getUnitId() {
      return unitId;
  }

  public final void setUnitId(String unitId) {
      this.unitId = unitId;
  }

  public final String getUnitName() {
      return unitName;
  }

  public final void setUnitName(String unitName) {
      this.unitName = unitName;
  }

  public final String getPhoneNumber() {
      return phoneNumber;
  }

  public final void setPhoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
  }

  public final String getTrueName() {
      return trueName;
  }

  public final void setTrueName(String trueName) {
      this.trueName = trueName;
  }
}

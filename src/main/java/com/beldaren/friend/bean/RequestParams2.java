/*
 * Takes user id, token, session key and device id through setters only; this class declares no
 * getters for them.
 */
package com.beldaren.friend.bean;

public final class RequestParams2 {

  private String userId;
  private String token;
  private String sessionKey;
  private String deviceId;

  public final void setUserId(String userId) {
      this.userId = userId;
  }
  
  public final void setToken(String token) {
      this.token = token;
  }

  public final void setSessionKey(String sessionKey) {
      this.sessionKey = sessionKey;
  }

  public final void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
  }
}

/*
 * Holds one response as code, message, data and extra strings, each read and written through plain
 * accessors with no checks.
 */
package com.beldaren.friend.bean;

public final class ApiResponse{

  private String extra;

  private String data;
  
  /**
   * Code starts at "5" and message at a preset text, so an instance no setter has touched still
   * reports those defaults.
   */
  private String code="5";
  
  private String message="解析失败！";

  public final String getExtra() {
      return extra;
  }

  public final String getData() {
      return data;
  }


  public final String getCode() {
      return code;
  }

  public final void setCode(String code) {
      this.code = code;
  }

  public final String getMessage() {
      return message;
  }

  public final void setMessage(String message) {
      this.message = message;
  }

  public final void setData(String data) {
      this.data = data;
  }

  public final void setExtra(String extra) {
      this.extra = extra;
  }
}

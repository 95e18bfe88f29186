/*
 * Holds a code, message and data string; code starts at "5" and message at a preset text until a
 * setter replaces them.
 */
package com.beldaren.friend.bean;

public final class StatusResult{

  private String code="5";
  
  private String message="解析失败！";
  
  private String data;

  public final String getCode() {
      return code;
  }

  public final String getMessage() {
      return message;
  }

  public final String getData() {
      return data;
  }
  
  public final void setCode(String code) {
      this.code = code;
  }

  public final void setMessage(String message) {
      this.message = message;
  }

  public final void setData(String data) {
      this.data = data;
  }
}

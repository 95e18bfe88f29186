/*
 * Holds a result code, message and raw item list, and implements Serializable so its fields go
 * along when the object is serialized.
 */
package com.beldaren.friend.bean;

import java.io.Serializable;
import java.util.List;

public final class ListResult implements Serializable {

  /**
   * Code "5" and the preset message remain until setCode and setMessage replace them.
   */
  private String code="5";
  
  private String message="解析失败！";

  private List items;

  public final String getCode() {
      return code;
  }

  public final String getMessage() {
      return message;
  }

  public final List getItems() {
      return items;
  }

  public final void setItems(List items) {
      this.items = items;
  }

  public final void setCode(String code) {
      this.code = code;
  }

  public final void setMessage(String message) {
      this.message = message;
  }

  
}

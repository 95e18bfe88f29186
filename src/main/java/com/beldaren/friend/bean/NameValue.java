/*
 * A serializable pair of name and value strings, both set and read through plain accessors with no
 * checks.
 */
package com.beldaren.friend.bean;

import java.io.Serializable;

public final class NameValue implements Serializable {

  private String name;
  private String value;

  public final String getName() {
      return name;
  }
  public final void setName(String name) {
      this.name = name;
  }
  public final String getValue() {
      return value;
  }
  public final void setValue(String value) {
      this.value = value;
  }
}

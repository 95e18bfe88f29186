/*
 * Pairs a message given at construction with a status fixed to "ERROR"; status has no accessor.
 */
package com.beldaren.friend.bean;

public final class ErrorInfo {
  private String status = "ERROR";
  private String message;

  public ErrorInfo(String message) {
      this.message = message;
  }

  public final String getMessage() {
      return message;
  }

}

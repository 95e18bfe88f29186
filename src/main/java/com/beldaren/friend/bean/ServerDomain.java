/*
 * Stores one domain string and derives two variants from it by inserting a marker after the part
 * before the first dot.
 */
package com.beldaren.friend.bean;

public final class ServerDomain {

  private String domain;

  public final String getDomain() {

      return domain;
  }

  public final void setDomain(String domain) {
      this.domain = domain;
  }
  /**
   * Splits on dots and rebuilds first part + "m." + second part, e.g. "abc.com" gives "abcm.com";
   * needs at least one dot, and parts after a second dot are dropped.
   */
  public final String getMobileDomain() {
      String[] split = domain.split("\\.");
      return (new StringBuilder(String.valueOf(split[0]))).append("m.").append(split[1]).toString();
  }
  /**
   * Same rule with "s.", so "abc.com" gives "abcs.com".
   */
  public final String getSecureDomain() {
      String[] split = domain.split("\\.");
      return (new StringBuilder(String.valueOf(split[0]))).append("s.").append(split[1]).toString();
  }

}

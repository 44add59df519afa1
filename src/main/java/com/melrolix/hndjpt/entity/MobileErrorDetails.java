/*
 * Serializable report of a client error: the device type, the phone number, the exception text and
 * the app version. Each is a String stored and returned as set, with no validation or formatting.
 */
package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class MobileErrorDetails implements Serializable {
  /**
   * Fixed version id, so serialized reports stay readable while field changes remain compatible.
   */
  private static final long serialVersionUID = 5454155825314635342L;
  /** 手机类型 */
  private String mobileType;
  /** 手机号码 */
  private String mobile;
  /** 异常信息 */
  private String errorDetails;
  /** 软件的版本号 */
  private String appVesion;

  public String getAppVesion() {
    return appVesion;
  }

  public String getErrorDetails() {
    return errorDetails;
  }

  public String getMobile() {
    return mobile;
  }

  public String getMobileType() {
    return mobileType;
  }

  public void setAppVesion(String appVesion) {
    this.appVesion = appVesion;
  }

  public void setErrorDetails(String errorDetails) {
    this.errorDetails = errorDetails;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setMobileType(String mobileType) {
    this.mobileType = mobileType;
  }
}

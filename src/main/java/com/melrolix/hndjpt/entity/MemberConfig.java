/*
 * Serializable name–value setting that belongs to one member, identified by memberId. Both name
 * and value are plain Strings, so callers do any typed parsing.
 */
package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/** 会员配置信息 */
public class MemberConfig implements Serializable {

  /**
   * Fixed version id, so serialized forms stay readable while field changes remain compatible.
   */
  private static final long serialVersionUID = 5454155825314635342L;
  /** 配置名称 */
  private String configName;
  /** 配置值 */
  private String configValue;
  /** 会员ID */
  private String memberId;

  public String getConfigName() {
    return configName;
  }

  public String getConfigValue() {
    return configValue;
  }

  public String getMemberId() {
    return memberId;
  }

  public void setConfigName(String configName) {
    this.configName = configName;
  }

  public void setConfigValue(String configValue) {
    this.configValue = configValue;
  }

  public void setMemberId(String memberId) {
    this.memberId = memberId;
  }

}

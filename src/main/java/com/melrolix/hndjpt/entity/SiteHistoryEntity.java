/*
 * Serializable record of one site change: who made it, a remark describing it, and when it
 * happened as preformatted text.
 */
package com.melrolix.hndjpt.entity;

public class SiteHistoryEntity implements DataBaseEntity {

  /**
   * Version id 1L; serialized history entries fail to deserialize if it changes.
   */
  private static final long serialVersionUID = 1L;

  /**
   * 创建人(变更人)
   */
  private String creator;

  /**
   * 变更内容说明
   */
  private String remark;
  
  /**
   * 发生时间
   */
  private String modifyTimeString;

  public String getCreator() {
    return creator;
  }

  public String getModifyTimeString() {
    return modifyTimeString;
  }

  public String getRemark() {
    return remark;
  }

  public void setCreator(String creator) {
    this.creator = creator;
  }

  public void setModifyTimeString(String modifyTimeString) {
    this.modifyTimeString = modifyTimeString;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }



}

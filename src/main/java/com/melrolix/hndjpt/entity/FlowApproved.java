/*
 * Serializable record of one approval step: the flow and task it belongs to, the approver's id,
 * name and head image, the approval text, the outcome and the creation date. It holds values only,
 * with no logic.
 */
package com.melrolix.hndjpt.entity;

import java.util.Date;

public class FlowApproved implements DataBaseEntity {
  /**
   * A fixed serialVersionUID keeps serialized forms readable across builds while field changes
   * stay compatible; changing the value makes earlier serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 5454155825314635342L;
  private String id;  // 'id',
  private String flowId;  // 'flow_id',
  private String approveUserId;  // 'approve_user_id',
  private String approveUserName;  // '审批人姓名',
  private String approveUserHead;  // '审批人头像',
  private String taskId;  // '审批任务id'
  private String taskName;  // '审批任务名称'
  private String approvedContent;  // '审批内容',
  /**
   * A boxed Boolean has three states: null when no result is set, true or false otherwise.
   * Unboxing null into a boolean throws NullPointerException.
   */
  private Boolean approvedStatus;  // '审批结果',
  /**
   * Kept as a Date, unlike the String times in the other entities.
   */
  private Date createDate;

  public String getApproveUserHead() {
    return approveUserHead;
  }
  public String getApproveUserId() {
    return approveUserId;
  }
  public String getApproveUserName() {
    return approveUserName;
  }
  public String getApprovedContent() {
    return approvedContent;
  }
  public Boolean getApprovedStatus() {
    return approvedStatus;
  }
  public Date getCreateDate() {
    return createDate;
  }
  public String getFlowId() {
    return flowId;
  }
  public String getId() {
    return id;
  }
  public String getTaskId() {
    return taskId;
  }
  public String getTaskName() {
    return taskName;
  }
  public void setApproveUserHead(String approveUserHead) {
    this.approveUserHead = approveUserHead;
  }
  public void setApproveUserId(String approveUserId) {
    this.approveUserId = approveUserId;
  }
  public void setApproveUserName(String approveUserName) {
    this.approveUserName = approveUserName;
  }
  public void setApprovedContent(String approvedContent) {
    this.approvedContent = approvedContent;
  }
  public void setApprovedStatus(Boolean approvedStatus) {
    this.approvedStatus = approvedStatus;
  }
  public void setCreateDate(Date creatdDate) {
    this.createDate = creatdDate;
  }
  public void setFlowId(String flowId) {
    this.flowId = flowId;
  }
  public void setId(String id) {
    this.id = id;
  }
  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }
  public void setTaskName(String taskName) {
    this.taskName = taskName;
  }
}

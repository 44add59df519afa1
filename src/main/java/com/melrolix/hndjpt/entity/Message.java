/*
 * Serializable message record. It carries content, creator and approver details, push targets,
 * status, attachments and, for surveys, a question with its options and ids. Most values,
 * including times, ids and status, are plain Strings. The exceptions are praise, a boxed Long; the
 * approver, a nested MemberEntity; and the approval steps, a list of FlowApproved. The class only
 * stores values through getters and setters and computes nothing.
 */
package com.melrolix.hndjpt.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Message implements Serializable {

  /**
   * Fixed version id, so serialized messages stay readable while field changes remain compatible;
   * changing it breaks reading earlier serialized data.
   */
  private static final long serialVersionUID = 5454155825314635342L;
  /** 获取button选项的类型 */
  private String type;
  /** 消息的ID */
  private String id;
  /** 消息的主题 */
  private String title;
  /** 查看总数 */
  private Long praise;
  /** 消息的内容 */
  private String content;
  /** 消息的创建时间 */
  private String createTime;
  /** 消息审核人的名称 */
  private String approver;
  /** 消息创建人的名称 */
  private String creator;
  /** 推送到的组织ID */
  private String deptIds;
  /** 消息的状态 */
  private String status;
  /** 消息所拥有的权限 */
  private String accessName;
  /** 附件列表 */
  private String attachment;
  /**
   * 所获取列表的第一个对象
   */
  private String index;
  /** 获取图片的内容 */
  private String picList;
  /** 消息对象的ID */
  private String approveId;
  /** 消息对象的摘要 */
  private String summary;
  /** 是否推送此消息 */
  private String isSendMsg = "false";
  /** 消息对象的类型 */
  private String msgType;
  /** 消息审核人的手机号码 */
  private String approverMobile;
  /** 消息创建者的Id */
  private String creatorId;
  /** 消息对象的权限 */
  private String accessId;
  /** 消息的审核人的信息 */
  private MemberEntity approverMsg;
  /** 调查问卷的模板ID */
  private String templateId;
  /** 推送的书籍列表 */
  private String bookIds;
  /** 审核的内容 */
  private String approvedContent;
  /** 调查问卷的问题列表 */
  private List<QuestionOptions> questionOptions;
  /** 调查问卷的问题 */
  private String question;
  /** 调查问卷的ID */
  private String questionSurveyId;
  /**
   * Typed as Date while createTime is a String. No accessor is declared, so only serialization or
   * reflection reaches this value.
   */
  private Date modificationTime;

  /**
   * Approval steps for this message; null until setList runs.
   */
  private List<FlowApproved> list;

  public String getAccessId() {
    return accessId;
  }

  public String getAccessName() {
    return accessName;
  }

  public String getApproveId() {
    return approveId;
  }

  public String getApprovedContent() {
    return approvedContent;
  }

  public String getApprover() {
    return approver;
  }

  public String getApproverMobile() {
    return approverMobile;
  }

  /**
   * Serializing a Message also serializes this nested object, which fails with
   * NotSerializableException unless MemberEntity is Serializable.
   */
  public MemberEntity getApproverMsg() {
    return approverMsg;
  }

  public String getAttachment() {
    return attachment;
  }

  public String getBookIds() {
    return bookIds;
  }

  public String getContent() {
    return content;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getCreator() {
    return creator;
  }

  public String getCreatorId() {
    return creatorId;
  }

  public String getDeptIds() {
    return deptIds;
  }

  public String getId() {
    return id;
  }

  public String getIndex() {
    return index;
  }

  /**
   * Starts as the text "false", not null, and stays text: callers compare strings rather than
   * reading a boolean.
   */
  public String getIsSendMsg() {
    return isSendMsg;
  }

  public List<FlowApproved> getList() {
    return list;
  }

  public String getMsgType() {
    return msgType;
  }

  public String getPicList() {
    return picList;
  }

  /**
   * A boxed Long, null when unset; unboxing it into a long then throws NullPointerException.
   */
  public Long getPraise() {
    return praise;
  }

  public String getQuestion() {
    return question;
  }

  /**
   * Null until set. Serializing the message requires every QuestionOptions element in the list to
   * be Serializable.
   */
  public List<QuestionOptions> getQuestionOptions() {
    return questionOptions;
  }

  public String getQuestionSurveyId() {
    return questionSurveyId;
  }

  public String getStatus() {
    return status;
  }

  public String getSummary() {
    return summary;
  }

  public String getTemplateId() {
    return templateId;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public void setAccessId(String accessId) {
    this.accessId = accessId;
  }

  public void setAccessName(String accessName) {
    this.accessName = accessName;
  }

  public void setApproveId(String approveId) {
    this.approveId = approveId;
  }

  public void setApprovedContent(String approvedContent) {
    this.approvedContent = approvedContent;
  }

  public void setApprover(String approver) {
    this.approver = approver;
  }

  public void setApproverMobile(String approverMobile) {
    this.approverMobile = approverMobile;
  }

  public void setApproverMsg(MemberEntity approverMsg) {
    this.approverMsg = approverMsg;
  }

  public void setAttachment(String attachment) {
    this.attachment = attachment;
  }

  public void setBookIds(String bookIds) {
    this.bookIds = bookIds;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setCreator(String creator) {
    this.creator = creator;
  }

  public void setCreatorId(String creatorId) {
    this.creatorId = creatorId;
  }

  public void setDeptIds(String deptIds) {
    this.deptIds = deptIds;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIndex(String index) {
    this.index = index;
  }

  /**
   * Accepts any text; passing null replaces the non-null "false" default.
   */
  public void setIsSendMsg(String isSendMsg) {
    this.isSendMsg = isSendMsg;
  }

  /**
   * Stores the given list itself, so later changes the caller makes to it show up in this message.
   */
  public void setList(List<FlowApproved> list) {
    this.list = list;
  }

  public void setMsgType(String msgType) {
    this.msgType = msgType;
  }

  public void setPicList(String picList) {
    this.picList = picList;
  }

  public void setPraise(Long praise) {
    this.praise = praise;
  }

  public void setQuestion(String question) {
    this.question = question;
  }

  public void setQuestionOptions(List<QuestionOptions> questionOptions) {
    this.questionOptions = questionOptions;
  }

  public void setQuestionSurveyId(String questionSurveyId) {
    this.questionSurveyId = questionSurveyId;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setTemplateId(String templateId) {
    this.templateId = templateId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }
}

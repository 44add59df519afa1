/*
 * Collects the SMS enumerations: approval roles mapped to string codes, plus message types,
 * message statuses, member types and member statuses. The last four carry only their names and
 * order, so ordinal() shifts if constants are reordered.
 */
package com.melrolix.hndjpt.entity;

public final class SMSCommonEnum {
  /**
   * 审核角色
   */
  public enum SMSEnum_AproveRole {
    专网信息员("SMS_MESSAGER"),
    联通管理员("SMS_UNICOM_MANAGER"),
    党建管理员("SMS_PARTY_MANAGER"),
    内容审核管理员("SMS_CONTENT_&_APPROVED_MANAGER"),
    审核内容管理员("SMS_APPROVED_CONTENT_MANAGER"),
    专网主任审核员("SMS_DIRECTOR_MESSAGER"),
    组织审核员("SMS_DEPT_LEADER"),
    专网平台管理员("SMS_MANAGER"),
    专网审核员("SMS_APROVER"),
    临时审核员("SMS_TEMP_APPOVER"),
    站点管理员("SMS_SITE_MANAGER");

    /**
     * Each role's code is fixed here, while name() returns the constant's own identifier; the two
     * differ for every role.
     */
    private SMSEnum_AproveRole(String id) {
      this.id = id;
    }

    /**
     * The field is package-private, and setId can change it. Enum constants are process-wide
     * singletons, so a change alters the code every user of that role sees.
     */
    String id;

    public final String getId() {
      return id;
    }

    public final void setId(String id) {
      this.id = id;
    }
  }

  /**
   * 消息的类型
   */
  public enum SMSEnum_MessageType {
    /**
     * 文字
     */
    文字,
    /**
     * 图文
     */
    图文,
    /**
     * 调查问卷
     */
    调查问卷,
    /**
     * 通知公告
     */
    通知公告
  }

  /**
   * 消息的状态
   */
  public enum SMSEnum_MessageStatus {
    /**
     * 审核中
     */
    审核中,
    /**
     * 未通过
     */
    未通过,
    /**
     * 通过
     */
    通过,
    /**
     * 已审核
     */
    已审核
  }

  /**
   * 会员的类型
   */
  public enum SMSEnum_MemberType {
    /**
     * 游客
     */
    游客,
    /**
     * 普通用户
     */
    普通,
    /**
     * 认证用户
     */
    认证,
  }

  /**
   * 会员的状态
   */
  public enum SMSEnum_MemberStatus {
    /**
     * 未激活
     */
    未激活,
    /**
     * 正常状态
     */
    正常,
    /**
     * 冻结
     */
    冻结,
    /**
     * 已删除
     */
    已删除,
    /**
     * 禁言
     */
    禁言
  }
}

/*
 * JPA entity for table TBL_USER_NOTIFY_RESULT, where each row records the outcome of deploying one
 * notification. A row holds the notification id, user id, user group id, deploy time, a result
 * code and a failure text. Ids come from sequence SEQ_USER_NOTIFY_RESULT. The notification is kept
 * as a raw Long in TASK_ID rather than as an association, so loading a result never loads the
 * notification itself. DEPLOY_SUCCESS (1) and DEPLOY_FAILURE (0) are the only result codes the
 * class defines.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * @Description: 通知下发结果的实体
 * 
 *
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USER_NOTIFY_RESULT")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_USER_NOTIFY_RESULT")
public class UserNotifyResult implements Serializable {

    private static final long serialVersionUID = -2452591234471856149L;

    /**
     * These are Integer objects, so compare them with getDeployResult() using equals. Note that
     * success is 1 and failure is 0.
     */
    public static final Integer DEPLOY_SUCCESS = 1; // 通知下发成功

    public static final Integer DEPLOY_FAILURE = 0; // 通知下发失败

    /**
     * ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 通知ID
     */
    @Column(name = "TASK_ID")
    private Long userNotifyId;

    /**
     * 用户ID
     */
    @Column(name = "USER_ID")
    private Long userId;
    
    /**
     * 用户组ID
     */
    @Column(name = "USER_GROUP_ID")
    private Long userGroupId;

    /**
     * 部署下模板时间
     */
    @Column(name = "DEPLOY_TIME")
    private Date deployTime;

    /**
     * 部署结果
     */
    @Column(name = "DEPLOY_RESULT")
    private Integer deployResult;

    /**
     * 部署失败原因
     */
    @Column(name = "DEPLOY_RESULT_DESP")
    private String deployResultDesp;

    /**
     * 默认构造函数
     */
    public UserNotifyResult() {
        // JPA requires this no-argument constructor to create instances when it reads rows.
        super();
    }

    /**
     * 获取id
     * 
     * @return id
     */
    public Long getId() {
        return id;
    }

    /**
     * 设置id
     * 
     * @param id
     *            要设置的 id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 获取userNotifyId
     * 
     * @return userNotifyId
     */
    public Long getUserNotifyId() {
        return userNotifyId;
    }

    /**
     * 设置userNotifyId
     * 
     * @param userNotifyId
     *            要设置的 userNotifyId
     */
    public void setUserNotifyId(Long userNotifyId) {
        // This is a plain number in column TASK_ID, the same column name that UserNotifyAcmUser
        // uses for its join to UserNotify. Nothing here checks that the notification exists.
        this.userNotifyId = userNotifyId;
    }

    /**
     * 获取userId
     * 
     * @return userId
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * 设置userId
     * 
     * @param userId
     *            要设置的 userId
     */
    public void setUserId(Long userId) {
        // Only the raw user id is stored. No association is loaded or checked.
        this.userId = userId;
    }

    /**
     * 获取userGroupId
     * 
     * @return userGroupId
     */
    public Long getUserGroupId() {
        return userGroupId;
    }

    /**
     * 设置userGroupId
     * 
     * @param userGroupId
     *            要设置的 userGroupId
     */
    public void setUserGroupId(Long userGroupId) {
        // Stored as a raw id, so the result can be tied to a group as well as, or instead of, a
        // user.
        this.userGroupId = userGroupId;
    }

    /**
     * 获取deployTime
     * 
     * @return deployTime
     */
    public Date getDeployTime() {
        return deployTime;
    }

    /**
     * 设置deployTime
     * 
     * @param deployTime
     *            要设置的 deployTime
     */
    public void setDeployTime(Date deployTime) {
        // The Date is kept by reference, so if the caller changes it before the entity is saved,
        // the stored time changes too.
        this.deployTime = deployTime;
    }

    /**
     * 设置deployResult
     * @param deployResult
     */
    public void setDeployResult(Integer deployResult) {
        // Any Integer, including null, is stored without a check against DEPLOY_SUCCESS or
        // DEPLOY_FAILURE.
        this.deployResult = deployResult;
    }

    /**
     * 获取deployResult
     * 
     * @return deployResult
     */
    public Integer getDeployResult() {
        return deployResult;
    }

    /**
     * 设置deployResultDesp
     * @param deployResultDesp
     */
    public void setDeployResultDesp(String deployResultDesp) {
        // Stored as given. Nothing in this class clears the text when the result is set to
        // success.
        this.deployResultDesp = deployResultDesp;
    }

    /**
     * 获取deployResultDesp
     * 
     * @return deployResultDesp
     */
    public String getDeployResultDesp() {
        return deployResultDesp;
    }

}

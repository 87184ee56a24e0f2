/*
 * JPA entity for table TBL_USER_NOTIFY_RELATED, where each row links one notification (joined
 * through TASK_ID) to a user id and a user group id. Whether the notification is shown is held in
 * the DEPLOY_STATUS column as ifShow. The user and the group are stored as plain ids, not as
 * entity associations, so nothing here loads them. If a TASK_ID has no matching notification,
 * Hibernate leaves userNotify null instead of failing.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * @Description: 通知用户绑定的实体
 * 
 *
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USER_NOTIFY_RELATED")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_USER_NOTIFY_RELATED")
public class UserNotifyAcmUser implements Serializable {

    private static final long serialVersionUID = -4453738841510039174L;

    /**
     * IF_SHOW_0 and IF_SHOW_1 are Integer objects, so compare them with getIfShow() using equals.
     */
    public static final Integer IF_SHOW_0 = 0; // 不推送

    public static final Integer IF_SHOW_1 = 1; // 推送

    /**
     * ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 通知
     */
    @ManyToOne
    @NotFound(action = NotFoundAction.IGNORE)
    @JoinColumn(name = "TASK_ID")
    private UserNotify userNotify;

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
     * 是否展示
     */
    @Column(name = "DEPLOY_STATUS")
    private Integer ifShow;

    /**
     * JPA uses this no-argument constructor when it loads rows.
     */
    public UserNotifyAcmUser() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns null when the stored TASK_ID has no matching notification, because the mapping
     * ignores a missing target.
     */
    public UserNotify getUserNotify() {
        return userNotify;
    }

    public void setUserNotify(UserNotify userNotify) {
        this.userNotify = userNotify;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Only the raw id is stored. No check is made that such a user exists.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getIfShow() {
        return ifShow;
    }

    /**
     * Any Integer, including null, is stored as it is. IF_SHOW_0 and IF_SHOW_1 are the only values
     * the class defines.
     */
    public void setIfShow(Integer ifShow) {
        this.ifShow = ifShow;
    }

    /**
     * Only the raw id is stored, just as for userId.
     */
    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }
}

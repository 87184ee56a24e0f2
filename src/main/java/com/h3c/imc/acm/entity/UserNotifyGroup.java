/*
 * JPA entity for table TBL_USER_NOTIFY_GROUP, where each row binds one notification (joined
 * through USER_NOTIFY_ID) to one user group id. Ids come from sequence SEQ_UAM_USER_NOTIFY_GROUP.
 * The group is stored only as an id. userGroupName is transient: it is not read or written by JPA,
 * so it is null after a load until code sets it. A USER_NOTIFY_ID with no matching notification
 * leaves userNotify null.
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
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * @Description: 通知用户组绑定的实体
 * 
 *
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USER_NOTIFY_GROUP")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_UAM_USER_NOTIFY_GROUP")
public class UserNotifyGroup implements Serializable {

    private static final long serialVersionUID = 6105035123839602688L;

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
    @JoinColumn(name = "USER_NOTIFY_ID")
    private UserNotify userNotify;

    /**
     * 用户组ID
     */
    @Column(name = "USER_GROUP_ID")
    private Long userGroupId;

    /**
     * 用户组名字
     */
    @Transient
    private String userGroupName;

    /**
     * 默认构造函数
     */
    public UserNotifyGroup() {
        // JPA needs this no-argument constructor to create instances when it reads rows.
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
     * 获取userNotify
     * 
     * @return userNotify
     */
    public UserNotify getUserNotify() {
        // May return null when the row's USER_NOTIFY_ID points to no existing notification,
        // because of the ignore setting on the mapping.
        return userNotify;
    }

    /**
     * 设置userNotify
     * 
     * @param userNotify
     *            要设置的 userNotify
     */
    public void setUserNotify(UserNotify userNotify) {
        // Changing the notification here changes the USER_NOTIFY_ID written on the next save.
        this.userNotify = userNotify;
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
        // Only the raw group id is kept. Nothing here checks that the group exists or fills in
        // userGroupName.
        this.userGroupId = userGroupId;
    }

    /**
     * 获取serialVersionUID
     * 
     * @return serialVersionUID
     */
    public static long getSerialVersionUID() {
        // A static accessor for the serialization constant, reachable without an instance.
        return serialVersionUID;
    }

    /**
     * 获取userGroupName
     * 
     * @return userGroupName
     */
    public String getUserGroupName() {
        // Not persisted, so on an entity loaded from the database this stays null until
        // setUserGroupName is called.
        return userGroupName;
    }

    /**
     * 设置userGroupName
     * 
     * @param userGroupName
     *            要设置的 userGroupName
     */
    public void setUserGroupName(String userGroupName) {
        // Setting the name has no effect on stored data because the field is transient.
        this.userGroupName = userGroupName;
    }

}

/*
 * Holds the counters for one user group (total, online, safe, unsafe, unknown, blacklisted and
 * access users) together with the group's id and name. It is a plain holder with no persistence
 * mapping. Every counter setter stores 0L in place of a null argument. The id and name setters
 * store whatever they are given.
 */
package com.h3c.imc.acm.entity;

/**
 * 用户组状态信息
 * 
 *
 */
public class UserGroupStatus {
    /**
     * Each counter field starts as null, so its getter returns null until its setter has run at
     * least once.
     */
    private Long totalUserNo;

    private Long onlineUserNo;

    private Long safeUserNo;

    private Long unSafeUserNo;

    private Long unkonwnUserNo;

    private Long blackListUserNo;
    private Long accessUserNo;
    private Long userGroupId;
    private String userGroupName;

    public Long getBlackListUserNo() {
        return blackListUserNo;
    }

    public void setBlackListUserNo(Long blackListUserNo) {
        // A null count is stored as 0L. After this call getBlackListUserNo never returns null, and
        // the same holds for the other counter setters.
        if (null == blackListUserNo) {
            this.blackListUserNo = 0L;
        } else {
            this.blackListUserNo = blackListUserNo;
        }
    }

    public Long getOnlineUserNo() {
        return onlineUserNo;
    }

    public void setOnlineUserNo(Long onlineUserNo) {
        if (null == onlineUserNo) {
            this.onlineUserNo = 0L;
        } else {
            this.onlineUserNo = onlineUserNo;
        }
    }

    public Long getSafeUserNo() {
        return safeUserNo;
    }

    public void setSafeUserNo(Long safeUserNo) {
        if (null == safeUserNo) {
            this.safeUserNo = 0L;
        } else {
            this.safeUserNo = safeUserNo;
        }
    }

    public Long getTotalUserNo() {
        return totalUserNo;
    }

    public void setTotalUserNo(Long totalUserNo) {
        if (null == totalUserNo) {
            this.totalUserNo = 0L;
        } else {
            this.totalUserNo = totalUserNo;
        }
    }

    /**
     * The misspelt name is part of the getter and setter pair, so any code that reads this
     * property by name must use it as spelled.
     */
    public Long getUnkonwnUserNo() {
        return unkonwnUserNo;
    }

    public void setUnkonwnUserNo(Long unkonwnUserNo) {
        if (null == unkonwnUserNo) {
            this.unkonwnUserNo = 0L;
        } else {
            this.unkonwnUserNo = unkonwnUserNo;
        }
    }

    public Long getUnSafeUserNo() {
        return unSafeUserNo;
    }

    public void setUnSafeUserNo(Long unSafeUserNo) {
        if (null == unSafeUserNo) {
            this.unSafeUserNo = 0L;
        } else {
            this.unSafeUserNo = unSafeUserNo;
        }
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    /**
     * Unlike the counter setters, this setter has no null default: a null id stays null.
     */
    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    /**
     * The name is stored unchanged, so null and blank names pass through.
     */
    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public Long getAccessUserNo() {
        return accessUserNo;
    }

    public void setAccessUserNo(Long accessUserNo) {
        // Null becomes 0L here too, so the access count reads zero instead of null.
        if (null == accessUserNo) {
            this.accessUserNo = 0L;
        } else {
            this.accessUserNo = accessUserNo;
        }
    }

}

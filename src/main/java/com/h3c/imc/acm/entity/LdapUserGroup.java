package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * A Ldap UserGroup.
 *
 */

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_LDAP_USER_GROUP")
@Table(name = "TBL_LDAP_USER_GROUP")
public class LdapUserGroup implements Serializable
{
    /**
     * These are the values for ifExist. They are 1 and 2, not 1 and 0, so a zero or null in
     * IF_EXIST matches neither constant.
     */
    public static final long IS_EXIST = 1L;
    
    public static final long IS_NOT_EXIST = 2L;
    
    /**
     * CAN_APPLY_SERVICE has the same value, 1, as IS_EXIST and IS_ROOT; compare each field only
     * against its own pair of constants.
     */
    public static final long CAN_APPLY_SERVICE = 1L;
    
    public static final long CAN_NOT_APPLY_SERVICE = 0L;
    
    /**
     * These are the values stored in ifRoot, the IF_ROOT column.
     */
    public static final long IS_ROOT = 1L;
    public static final long IS_NOT_ROOT = 0L;
    
    private static final long serialVersionUID = -6700306156231375751L;

    /**
     * The id stays null on a new instance and is taken from sequence SEQ_LDAP_USER_GROUP when
     * Hibernate saves the row. Field access is set on the class, so Hibernate reads and writes the
     * fields directly and never calls the setters.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator="SEQ_GEN")
    private Long id;
    
    @Column(name = "LDAP_SERVER_ID")
    private Long ldapServerId;
    
    @Column(name = "USER_GROUP_ID")
    private Long userGroupId;

    @Column(name = "IF_ROOT")
    private Long ifRoot;
    
    /**
     * Field and column names differ here. serverIp maps to SERVER_IP_OR_NAME, while the SERVER_IP
     * column maps to masterIp as a Long, so queries written against the columns must use these
     * pairings.
     */
    @Column(name = "SERVER_IP_OR_NAME")
    private String serverIp;
    
    @Column(name = "SERVER_IP")
    private Long masterIp;

    @Column(name = "DN")
    private String dn;
    
    @Column(name = "IF_EXIST")
    private Long ifExist;

    @Column(name = "PARENT_USER_GROUP_ID")
    private Long parentUserGroupId;
    
    @Column(name = "USER_GROUP_LEVEL")
    private Integer userGroupLevel;



    

    /**
     * @return the id
     */
    public Long getId()
    {
        return id;
    }

    
    /**
     * @param id the id to set
     */
    public void setId(Long id)
    {
        this.id = id;
    }

    
    /**
     * @return the userGroupId
     */
    public Long getUserGroupId()
    {
        return userGroupId;
    }

    
    /**
     * @param userGroupId the userGroupId to set
     */
    public void setUserGroupId(Long userGroupId)
    {
        this.userGroupId = userGroupId;
    }
    

    /**
     * @return ldapServerId
     */
    public Long getLdapServerId()
    {
        return ldapServerId;
    }


    
    /**
     * @param ldapServerId
     */
    public void setLdapServerId(Long ldapServerId)
    {
        this.ldapServerId = ldapServerId;
    }


    /**
     * @return the ifRoot
     */
    public Long getIfRoot()
    {
        return ifRoot;
    }

    
    /**
     * @param ifRoot the ifRoot to set
     */
    public void setIfRoot(Long ifRoot)
    {
        this.ifRoot = ifRoot;
    }


    
    /**
     * @return the serverIp
     */
    public String getServerIp()
    {
        return serverIp;
    }


    
    /**
     * @param serverIp the serverIp to set
     */
    public void setServerIp(String serverIp)
    {
        this.serverIp = serverIp;
    }

    /**
     * @return ifExist
     */
    public Long getIfExist()
    {
        return ifExist;
    }

    
    /**
     * @param ifExist the ifExist to set
     */
    public void setIfExist(Long ifExist)
    {
        this.ifExist = ifExist;
    }


    /**
     * @return the dn
     */
    public String getDn()
    {
        return dn;
    }

    
    /**
     * @param dn the dn to set
     */
    public void setDn(String dn)
    {
        this.dn = dn;
    }

    /**
     * @return the parentUserGroupId
     */
    public Long getParentUserGroupId()
    {
        return parentUserGroupId;
    }


    
    /**
     * @param parentUserGroupId the parentUserGroupId to set
     */
    public void setParentUserGroupId(Long parentUserGroupId)
    {
        this.parentUserGroupId = parentUserGroupId;
    }


    
    /**
     * @return the userGroupLevel
     */
    public Integer getUserGroupLevel()
    {
        return userGroupLevel;
    }


    
    /**
     * @param userGroupLevel the userGroupLevel to set
     */
    public void setUserGroupLevel(Integer userGroupLevel)
    {
        this.userGroupLevel = userGroupLevel;
    }


    /**
     * @return masterIp
     */
    public Long getMasterIp()
    {
        return masterIp;
    }


    
    /**
     * @param masterIp
     */
    public void setMasterIp(Long masterIp)
    {
        this.masterIp = masterIp;
    }


   

   
}

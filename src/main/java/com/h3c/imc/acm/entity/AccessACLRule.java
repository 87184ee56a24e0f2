/*
 * Maps one rule of an access control strategy, with a generated id, a priority and the strategy it
 * belongs to. The ACL_STRATEGY_ID column is mapped twice: the accessACL reference writes it on
 * insert and update, and aclStrategyId is a read-only mirror filled in when the rule is loaded.
 * Hibernate reads and writes the fields directly, so the getters and setters hold no logic and are
 * not called during persistence.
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

/**
 * 访问控制策略规则，属于一个访问控制策略(AccessACL)
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACCESS_ACL_RULE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_ACL_RULE")
public class AccessACLRule implements Serializable
{
    private static final long serialVersionUID = 3650618729184066271L;

    /**
     * 动作：允许
     */
    public static final Integer ACTION_ALLOW = 1;

    /**
     * 动作：禁止（策略未设默认动作时取此值）
     */
    public static final Integer ACTION_DENY = 0;

    /**
     * 规则ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long ruleId;

    /**
     * 所属策略ID, read-only view of the ACL_STRATEGY_ID column; the link is written through
     * accessACL.
     */
    @Column(name = "ACL_STRATEGY_ID", insertable = false, updatable = false)
    private Long aclStrategyId;

    /**
     * 所属策略. This side owns the ACL_STRATEGY_ID column.
     */
    @ManyToOne
    @JoinColumn(name = "ACL_STRATEGY_ID")
    private AccessACL accessACL;

    /**
     * 优先级，策略中的规则按它升序排列
     */
    @Column(name = "PRIORITY")
    private Integer priority;

    public Long getRuleId()
    {
        return ruleId;
    }

    public void setRuleId(Long ruleId)
    {
        this.ruleId = ruleId;
    }

    public Long getAclStrategyId()
    {
        return aclStrategyId;
    }

    /**
     * Setting this alone never moves the rule, because the column ignores this field on insert and
     * update. A new rule saved with only this value set gets no strategy link.
     */
    public void setAclStrategyId(Long aclStrategyId)
    {
        this.aclStrategyId = aclStrategyId;
    }

    public AccessACL getAccessACL()
    {
        return accessACL;
    }

    /**
     * On a rule already in memory, aclStrategyId keeps its old value after this call until the
     * rule is reloaded.
     */
    public void setAccessACL(AccessACL accessACL)
    {
        this.accessACL = accessACL;
    }

    public Integer getPriority()
    {
        return priority;
    }

    public void setPriority(Integer priority)
    {
        this.priority = priority;
    }
}

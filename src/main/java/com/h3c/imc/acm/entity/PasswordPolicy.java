/*
 * Maps the access-user password policy to one JPA entity on TBL_PASSWORD_POLICY. The policy has
 * three rules, each with its own enable flag: a length range (lengthMin, lengthMax), an expiry
 * period in days, and a repeated-character count. Four more flags say whether a password must
 * contain lowercase letters, uppercase letters, digits or other characters. Hibernate's field
 * access type means persistence reads and writes the fields directly, so the accessors are only
 * for application code. The key has no @GeneratedValue, so policyId must be set before saving; the
 * class defines PASSWORD_POLICY_ID with the value 1.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 接入用户密码策略。 <br>
 * 包括字符长度、有效期、字符重复次数及必须包含的字符
 * 
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_PASSWORD_POLICY")
public class PasswordPolicy implements Serializable
{

    /**
     * 版本号
     */
    private static final long serialVersionUID = 8002139168159323703L;

    /** 策略Id常量 */
    public final static Long PASSWORD_POLICY_ID = 1L;

    /** 策略Id */

    @Id
    @Column(name = "POLICY_ID")
    private Long policyId;

    /** 字符长度限制(启用、禁用)，true启用、false禁用 */
    @Column(name = "LEN_LIMIT_ENABLE")
    private Boolean lenLimitEnable;

    /** 字符最大长度 */
    @Column(name = "LENGTH_MAX")
    private Integer lengthMax;

    /** 字符最小长度 */
    @Column(name = "LENGTH_MIN")
    private Integer lengthMin;

    /** 密码有效期限制(启用、禁用)，true启用、false禁用 */
    @Column(name = "TIME_LIMIT_ENABLE")
    private Boolean timeLimitEnable;

    /** 无效时间(单位：天) */
    @Column(name = "INVALID_DAYS")
    private Integer invalidDays;

    /** 密码字符重复启用(启用、禁用)，true启用、false禁用 */
    @Column(name = "REPEAT_LIMIT_ENABLE")
    private Boolean repeatLimitEnable;

    /** 重复字符次数 */
    @Column(name = "TIMES_REPEAT")
    private Integer timesRepeat;

    /** 密码中必须包含小写字母 */
    @Column(name = "CONTAIN_LOWCASE")
    private Boolean containLowcase;

    /** 密码中必须包含大写字母 */
    @Column(name = "CONTAIN_UPCASE")
    private Boolean containUpcase;

    /** 密码中必须包含数字(启用、禁用)，true启用、false禁用 */
    @Column(name = "CONTAIN_NUMBER")
    private Boolean containNumber;

    /** 密码中必须包含其他字符(启用、禁用)，true启用、false禁用 */
    @Column(name = "CONTAIN_OTHERS")
    private Boolean containOthers;

    /**
     * Fields may be null; a null field is written as "null", so a row loaded with any NULL column
     * can still be printed.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("PasswordPolicy: ");
        // Appends every column as name=value in declaration order. For example, policyId 1,
        // lenLimitEnable true, lengthMax 16 and lengthMin 6 start the result as "PasswordPolicy:
        // {policyId=1, lenLimitEnable=true, lengthMax=16, lengthMin=6, ...".
        sb.append("{policyId=").append(policyId).append(", lenLimitEnable=")
                .append(lenLimitEnable).append(", lengthMax=")
                .append(lengthMax).append(", lengthMin=")
                .append(lengthMin).append(", timeLimitEnable=")
                .append(timeLimitEnable).append(", invalidDays=")
                .append(invalidDays).append(", repeatLimitEnable=")
                .append(repeatLimitEnable).append(", timesRepeat=")
                .append(timesRepeat).append(", containLowcase=")
                .append(containLowcase).append(", containUpcase=")
                .append(containUpcase).append(", containNumber=")
                .append(containNumber).append(", containOthers=")
                .append(containOthers);
        // A new string is built on each call and nothing is cached, so values changed through the
        // setters appear in the next result.
        return sb.toString();
    }

    /**
     * Returns the wrapper unchanged. Unboxing a null into a boolean condition throws
     * NullPointerException, so callers reading a row with a NULL column must check for null first.
     */
    public Boolean getContainLowcase()
    {
        return containLowcase;
    }

    public void setContainLowcase(Boolean containLowcase)
    {
        this.containLowcase = containLowcase;
    }

    public Boolean getContainNumber()
    {
        return containNumber;
    }

    public void setContainNumber(Boolean containNumber)
    {
        this.containNumber = containNumber;
    }

    public Boolean getContainOthers()
    {
        return containOthers;
    }

    public void setContainOthers(Boolean containOthers)
    {
        this.containOthers = containOthers;
    }

    public Boolean getContainUpcase()
    {
        return containUpcase;
    }

    public void setContainUpcase(Boolean containUpcase)
    {
        this.containUpcase = containUpcase;
    }

    /**
     * Returned as stored, in days. This class neither checks it against timeLimitEnable nor
     * rejects zero or negative values.
     */
    public Integer getInvalidDays()
    {
        return invalidDays;
    }

    public void setInvalidDays(Integer invalidDays)
    {
        this.invalidDays = invalidDays;
    }

    public Integer getLengthMax()
    {
        return lengthMax;
    }

    public void setLengthMax(Integer lengthMax)
    {
        this.lengthMax = lengthMax;
    }

    public Integer getLengthMin()
    {
        return lengthMin;
    }

    /**
     * Stored as given. This class does not compare lengthMin with lengthMax, so an inverted range
     * such as min 12 and max 8 is kept as is.
     */
    public void setLengthMin(Integer lengthMin)
    {
        this.lengthMin = lengthMin;
    }

    public Boolean getLenLimitEnable()
    {
        return lenLimitEnable;
    }

    public void setLenLimitEnable(Boolean lenLimitEnable)
    {
        this.lenLimitEnable = lenLimitEnable;
    }

    public Long getPolicyId()
    {
        return policyId;
    }

    /**
     * Because the key is not generated, application code uses this setter to give a new policy its
     * id before it is saved.
     */
    public void setPolicyId(Long policyId)
    {
        this.policyId = policyId;
    }

    public Boolean getRepeatLimitEnable()
    {
        return repeatLimitEnable;
    }

    public void setRepeatLimitEnable(Boolean repeatLimitEnable)
    {
        this.repeatLimitEnable = repeatLimitEnable;
    }

    public Boolean getTimeLimitEnable()
    {
        return timeLimitEnable;
    }

    public void setTimeLimitEnable(Boolean timeLimitEnable)
    {
        this.timeLimitEnable = timeLimitEnable;
    }

    public Integer getTimesRepeat()
    {
        return timesRepeat;
    }

    /**
     * Stored as given with no range check, so zero or negative counts are kept unchanged.
     */
    public void setTimesRepeat(Integer timesRepeat)
    {
        this.timesRepeat = timesRepeat;
    }
}

/*
 * Maps one row of TBL_CERTI_CA, a CA certificate with its type, serial number, issuer, subject and
 * full content, together with settings for fetching its CRL and the outcome of the last CRL
 * update. Many @Transient fields are not stored: upload data (file name and input stream), and
 * display strings that several getters recompute from the persisted codes on each call, using the
 * message bundle or CertiUtility. initialize resets the CRL download settings, and clearCrlValue
 * wipes the last update's outcome; the two touch separate fields, so a full reset needs both.
 * Dates pass through CommonUtils.cloneDate both in and out.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.certiconfig.func.CertConstant;
import com.h3c.imc.acm.certiconfig.func.CertiUtility;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * Ids come from the sequence SEQ_CERTI_CA through generator SEQ_GEN; field access means JPA uses
 * the fields, not these accessors.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CERTI_CA")
@Table(name = "TBL_CERTI_CA")
public class CertiCa extends CertiTreeNode implements Serializable
{
    private static final long serialVersionUID = 1343409528042050405L;
    
    /**
     * 国际化对象
     */
    @Transient
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
    
    /**
     * 证书id
     */
    @Id
    @Column(name = "ID_INCRE")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
    /**
     * 证书类型
     */
    @Column(name = "ID")
    private Long certiType;
    
    /**
     * 证书序列号
     */
    @Column(name = "SERIAL_NUMBER")
    private Long serialNumber;
    
    /**
     * 证书颁发者
     */
    @Column(name = "CERTI_ISSUSER")
    private String certiIssuser;
    
    /**
     * 证书使用者
     */
    @Column(name = "CERTI_SUBJECT_CN")
    private String certiSubject;
    
    /**
     * 证书信息
     */
    @Lob
    @Column(name = "CERTI_CONTENT")
    private String certiContent;
    
    /**
     * crl服务使用状态
     */
    @Column(name = "CRL_STATUS")
    private Integer crlStatus;
    
    /**
     * crl获取类型. 2:HTTP; 4:HTTPS; 其余:导入
     */
    @Column(name = "CRL_TYPE")
    private Integer crlType;
    
    /**
     * crl下载地址
     */
    @Column(name = "CRL_URI")
    private String crlUri = "";
    
    /**
     * crl更新间隔时间
     */
    @Column(name = "CRL_INTERVAL")
    private Integer crlInterval = null;
    
    /**
     * crl更新开始时间
     */
    @Column(name = "CRL_BEGIN")
    private Integer crlBegin = null;
    
    /**
     * crl最近一次手动或自动更新的时间
     */
    @Column(name = "LAST_TIME")
    private java.util.Date crlDate;
    
    /**
     * crl最近一次手/自动更新的结果
     */
    @Column(name = "CRL_RESULT")
    private Integer crlResult;
    
    /**
     * crl更新失败的错误码
     */
    @Column(name = "ERROR_CODE")
    private Integer crlFailReason;
    
    /**
     * 证书名称
     */
    @Transient
    private String name;
    
    /**
     * 证书描述
     */
    @Transient
    private String description;
    
    /**
     * 是否支持自动更新crl
     */
    @Transient
    private boolean supportCrlAutoUpdate = false;
    
    /**
     * 上传文件名
     */
    @Transient
    private String fileName;
    
    /**
     * 上传文件对应的输入流
     */
    @Transient
    private InputStream ins;
    
    /**
     * 证书类型 
     */
    @Transient
    private String certiTypeStr;
    
    /**
     * crl获取类型的名称
     */
    @Transient
    private String strCrlType;
    
    /**
     * crl更新结果的名称
     */
    @Transient
    private String strCrlResult;
    
    /**
     * crl状态的名称
     */
    @Transient
    private String strCrlStatus;
    
    /**
     * crl更新失败原因
     */
    @Transient
    private String strCrlFailReason;
    
    /**
     * crl更新后HTTP测试信息
     */
    @Transient
    private String httpTestInfo = "";
    
    /**
     * crl最近一次手动或自动更新的时间的字符串形式
     */
    @Transient
    private String strCrlDate;
    
    /**
     * CA证书序列号
     */
    @Transient
    private Long caSerialNumber;
    
    /**
     * crl获取类型是否为HTTP或HTTPS
     */
    @Transient
    private boolean suportCrlHttpType;
    
    /**
     * 证书生效日期
     */
    @Transient
    private String strValidBegin;
    
    /**
     * 证书终止日期
     */
    @Transient
    private String strValidEnd;
    
    /**
     * 初始化
     */
    public void initialize()
    {
        // Restores the same defaults the field initializers give. crlType, crlStatus and the
        // update results are left as they are.
        crlUri = "";
        crlInterval = null;
        crlBegin = null;
        supportCrlAutoUpdate = false;
    }
    
    /**
     * 清除crl更新结果
     */
    public void clearCrlValue()
    {
        // After this, getStrCrlResult, getStrCrlStatus and getStrCrlFailReason return empty
        // strings. getStrCrlDate keeps returning whatever strCrlDate already held.
        crlStatus = null;
        crlFailReason = null;
        crlResult = null;
        crlDate = null;
    }
    
    /**
     * 证书id
     */
    public Long getId()
    {
        // The primary key lives in column ID_INCRE. Column ID holds certiType, not this id.
        return id;
    }
    
    public void setId(Long id)
    {
        this.id = id;
    }
    
    public Long getCertiType()
    {
        return certiType;
    }
    
    public void setCertiType(Long certiType)
    {
        this.certiType = certiType;
    }
    
    public Long getSerialNumber()
    {
        return serialNumber;
    }
    
    public void setSerialNumber(Long serialNumber)
    {
        this.serialNumber = serialNumber;
    }
    
    public String getCertiSubject()
    {
        return certiSubject;
    }
    
    public void setCertiSubject(String certiSubject)
    {
        this.certiSubject = certiSubject;
    }
    
    public String getCertiIssuser()
    {
        return certiIssuser;
    }
    
    public void setCertiIssuser(String certiIssuser)
    {
        this.certiIssuser = certiIssuser;
    }
    
    /**
     * Mapped as a LOB column, so the whole certificate text is stored in one value.
     */
    public String getCertiContent()
    {
        return certiContent;
    }
    
    public void setCertiContent(String certiContent)
    {
        this.certiContent = certiContent;
    }
    
    public Integer getCrlStatus()
    {
        return crlStatus;
    }
    
    public void setCrlStatus(Integer crlStatus)
    {
        this.crlStatus = crlStatus;
    }
    
    public Integer getCrlType()
    {
        return crlType;
    }
    
    public void setCrlType(Integer crlType)
    {
        this.crlType = crlType;
    }
    
    /**
     * Defaults to an empty string, not null, both at construction and after initialize.
     */
    public String getCrlUri()
    {
        return crlUri;
    }
    
    public void setCrlUri(String crlUri)
    {
        this.crlUri = crlUri;
    }
    
    public Integer getCrlInterval()
    {
        return crlInterval;
    }
    
    public void setCrlInterval(Integer crlInterval)
    {
        this.crlInterval = crlInterval;
    }
    
    public Integer getCrlBegin()
    {
        return crlBegin;
    }
    
    public void setCrlBegin(Integer crlBegin)
    {
        this.crlBegin = crlBegin;
    }

    public Date getCrlDate()
    {
    	// Both crlDate accessors pass the date through CommonUtils.cloneDate.
    	return CommonUtils.cloneDate(crlDate);
    }

    public void setCrlDate(Date crlDate)
    {
    	this.crlDate = CommonUtils.cloneDate(crlDate);
    }

    public Integer getCrlResult()
    {
        return crlResult;
    }

    public void setCrlResult(Integer crlResult)
    {
        this.crlResult = crlResult;
    }

    public Integer getCrlFailReason()
    {
        return crlFailReason;
    }

    public void setCrlFailReason(Integer crlFailReason)
    {
        this.crlFailReason = crlFailReason;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isSupportCrlAutoUpdate()
    {
        return supportCrlAutoUpdate;
    }

    public void setSupportCrlAutoUpdate(boolean supportCrlAutoUpdate)
    {
        this.supportCrlAutoUpdate = supportCrlAutoUpdate;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public InputStream getIns()
    {
        return ins;
    }

    public void setIns(InputStream ins)
    {
        this.ins = ins;
    }

    public String getStrCrlType()
    {
        // crlType must not be null, because intValue is called on it. 2 gives HTTP, 4 gives HTTPS,
        // and any other value, such as 1, gives the literal Import; the text is not localized.
        if (crlType.intValue() == 2)
        {
            strCrlType = "HTTP";
        }
        else if (crlType.intValue() == 4)
        {
            strCrlType = "HTTPS";
        }
        else
        {
            strCrlType = "Import";
        }
        
        return strCrlType;
    }

    public void setStrCrlType(String strCrlType)
    {
        this.strCrlType = strCrlType;
    }

    public String getCertiTypeStr()
    {
        // Any non-null type other than CertConstant.ID_EAP gets the WAPI label, and a null type
        // gives an empty string.
        if (certiType != null)
        {
            if (certiType == CertConstant.ID_EAP)
            {
                certiTypeStr = sm.getString("acm.root.cert.EAP.type");
            }
            else
            {
                certiTypeStr = sm.getString("acm.root.cert.WAPI.type");
            }
        }
        else
        {
            certiTypeStr = "";
        }
        
        return certiTypeStr;
    }
    
    public void setCertiTypeStr(String certiTypeStr)
    {
        this.certiTypeStr = certiTypeStr;
    }


    public String getStrCrlResult()
    {
        
        if (crlResult != null)
        {
            // Compared by int value with CRL_UPDATE_SUCCESS. Any other non-null result counts as
            // failure, and null gives an empty string.
            if (crlResult.intValue() == CertConstant.CRL_UPDATE_SUCCESS.intValue())
            {
                strCrlResult = sm.getString("acm.cert.common.success");
            }
            else
            {
                strCrlResult = sm.getString("acm.cert.common.failure");
            }
        }
        else
        {
            strCrlResult = "";
        }
        
        return strCrlResult;
    }

    public void setStrCrlResult(String strCrlResult)
    {
        this.strCrlResult = strCrlResult;
    }

    public String getStrCrlStatus()
    {
        if (crlStatus != null)
        {
            // Only CRL_STATUS_DOING reads as an update in progress. Every other non-null status
            // reads as finished.
            if (crlStatus.intValue() == CertConstant.CRL_STATUS_DOING.intValue())
            {
                strCrlStatus = sm.getString("acm.cert.common.update.status.being");
            }
            else
            {
                strCrlStatus = sm.getString("acm.cert.common.update.status.finish");
            }
        }
        else
        {
            strCrlStatus = "";
        }
        
        return strCrlStatus;
    }

    public void setStrCrlStatus(String strCrlStatus)
    {
        this.strCrlStatus = strCrlStatus;
    }

    public String getStrCrlFailReason()
    {
        // Both null and 200 give an empty string. Any other code is turned into text by
        // CertiUtility.getResultInfo; the check runs before the comparison with 200, so unboxing
        // never sees null.
        if (crlFailReason != null && crlFailReason != 200)
        {
               strCrlFailReason = CertiUtility.getResultInfo(crlFailReason);
            
            // getResultInfo may find no text for a code, so a null result is replaced with an
            // empty string rather than returned.
            if (strCrlFailReason == null)
            {
                strCrlFailReason = "";
            }
        }
        else
        {
            strCrlFailReason = "";
        }
        
        return strCrlFailReason;
    }

    public void setStrCrlFailReason(String strCrlFailReason)
    {
        this.strCrlFailReason = strCrlFailReason;
    }

    public String getHttpTestInfo()
    {
        return httpTestInfo;
    }

    public void setHttpTestInfo(String httpTestInfo)
    {
        this.httpTestInfo = httpTestInfo;
    }

    public String getStrCrlDate()
    {
        if (crlDate != null)
        {
            // formatCalendar takes a Calendar, so the date is wrapped in one built with the JVM
            // default time zone and locale.
            Calendar cal = Calendar.getInstance();
            cal.setTime(crlDate);
            strCrlDate = CertiUtility.formatCalendar(cal,true);
        }
        // When crlDate is null the value is not recomputed, so this returns whatever strCrlDate
        // held before: null at first, or the last set or computed text.
        return strCrlDate;
    }

    public void setStrCrlDate(String strCrlDate)
    {
        this.strCrlDate = strCrlDate;
    }

    public Long getCaSerialNumber()
    {
        return caSerialNumber;
    }

    public void setCaSerialNumber(Long caSerialNumber)
    {
        this.caSerialNumber = caSerialNumber;
    }

    public boolean isSuportCrlHttpType()
    {
        // Uses the same 2 and 4 codes as getStrCrlType, and crlType must likewise be non-null.
        if (crlType.intValue() == 2
            || crlType.intValue() == 4)
        {
            suportCrlHttpType = true;
        }
        else
        {
            suportCrlHttpType = false;
        }
        
        return suportCrlHttpType;
    }

    public void setSuportCrlHttpType(boolean suportCrlHttpType)
    {
        // Any value set here is replaced at the next isSuportCrlHttpType call, which derives it
        // from crlType.
        this.suportCrlHttpType = suportCrlHttpType;
    }

    public String getStrValidBegin()
    {
        // Unlike the CRL display strings, the validity dates are only stored here and not derived
        // from certiContent; callers must fill them.
        return strValidBegin;
    }

    public void setStrValidBegin(String strValidBegin)
    {
        this.strValidBegin = strValidBegin;
    }

    public String getStrValidEnd()
    {
        return strValidEnd;
    }

    public void setStrValidEnd(String strValidEnd)
    {
        this.strValidEnd = strValidEnd;
    }
}

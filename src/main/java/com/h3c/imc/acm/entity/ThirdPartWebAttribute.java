package com.h3c.imc.acm.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * 第三方web认证配置对象
 */
@XmlRootElement(name = "webConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class ThirdPartWebAttribute
{
    /**
     * http接口类型
     */
    public static final int WEB_INTER_TYPE_HTTP = 0;
    
    /**
     * rest接口类型
     */
    public static final int WEB_INTER_TYPE_REST = 1;
    
    /**
     * 请求方式，GET
     */
    public static final int REQUEST_TYPE_GET = 0;
    
    /**
     * 请求方式,POST
     */
    public static final int REQUEST_TYPE_POST = 1;
    
    /**
     * 远程身份校验
     */
    public static final int IDENTITY_CHECK_REMOTE = 0;
    
    /**
     * 本地身份校验
     */
    public static final int IDENTITY_CHECK_LOCAL = 1;
    
    /**
     * ENCRYPT_PLAIN_TEXT,默认不加密
     */
    public static final int ENCRYPT_PLAIN_TEXT = 0;

    /**
     * ENCRYPT_RC2
     */
    public static final int ENCRYPT_RC2 = 1;

    /**
     * ENCRYPT_RC4
     */
    public static final int ENCRYPT_RC4 = 2;

    /**
     * ENCRYPT_RC5
     */
    public static final int ENCRYPT_RC5 = 3;

    /**
     * ENCRYPT_IDEA
     */
    public static final int ENCRYPT_IDEA = 4;

    /**
     * ENCRYPT_DES
     */
    public static final int ENCRYPT_DES = 5;

    /**
     * 用户定义
     */
    public static final int ENCRYPT_USER_DEFINED = -1;
    
    /**
     * 指定接口类型，http/rest
     */
    @XmlElement
    private Integer webInterfacesType = WEB_INTER_TYPE_HTTP;
    
    /**
     * 请求方式,get or post
     */
    @XmlElement
    private Integer requestType = REQUEST_TYPE_GET;
    
    /**
     * 身份校验,默认为远程校验
     */
    @XmlElement
    private Integer identityCheck = IDENTITY_CHECK_REMOTE;
    
    /**
     * web地址
     */
    @XmlElement
    private String webServiceUrl;
    
    /**
     * 密码校验前
     */
    @XmlElement
    private String passwordBeforeMatching;
    
    /**
     * 密码校验后
     */
    @XmlElement
    private String passwordAfterMatching;
    
    /**
     * userName参数名
     */
    @XmlElement
    private String userNameParam;
    
    /**
     * password参数名
     */
    @XmlElement
    private String passwordParam;
    
    /**
     * 请求信息模板
     */
    @XmlElement
    private String requestMsgTemplete;
    
    /**
     * 认证成功标志
     */
    @XmlElement
    private String authNSuccFlag;
    
    /**
     * 认证失败标志
     */
    @XmlElement
    private String authNFailureBefore;
    
    /**
     * 认证失败影响
     */
    @XmlElement
    private String authNFailureAfter;
    
    /**
     * 数据加密类型
     */
    @XmlElement
    private Integer encryptType = ENCRYPT_PLAIN_TEXT;
    
    /**
     * 自定义加密代码文件名
     */
    @XmlElement
    private String encryptFileName;

    /**
     * 用户自定义KEY
     */
    @XmlElement
    private String cipherKey;
    
    /**
     * 用户自定义KEY确认
     */
    @XmlTransient
    private String cipherKeyConf;
    
    /**
     * 是否进行base64转码
     */
    @XmlElement
    private Boolean ifBase64 = false;
    
    /**
     * 是否进行操作员登录
     */
    @XmlElement
    private Boolean ifOperatorLogin;
    
    /**
     * 操作员用户名
     */
    @XmlElement
    private String operatorName;
    
    /**
     * 操作员密码
     */
    @XmlElement
    private String operatorPassword;
    
    /**
     * 使用代理
     */
    @XmlElement
    private Boolean ifProxy = false;
    
    /**
     * 代理IP
     */
    @XmlElement
    private String proxyIP;
    
    /**
     * 代理端口
     */
    @XmlElement
    private Integer proxyPort;
    
    /**
     * 代理用户名
     */
    @XmlElement
    private String proxyuserName;
    
    /**
     * 代理密码
     */
    @XmlElement
    private String proxypassword;

    /**
     * Getter method for the attribute webInterfacesType.
     *
     * @return the webInterfacesType
     */
    public Integer getWebInterfacesType()
    {
        // This defaults to WEB_INTER_TYPE_HTTP. When the XML omits the element, JAXB leaves the
        // initializer's value in place. The setter still accepts null.
        return webInterfacesType;
    }

    /**
     * Setter method for the attribute webInterfacesType.
     *
     * @param webInterfacesType the webInterfacesType set
     */
    public void setWebInterfacesType(Integer webInterfacesType)
    {
        this.webInterfacesType = webInterfacesType;
    }

    /**
     * Getter method for the attribute webServiceUrl.
     *
     * @return the webServiceUrl
     */
    public String getWebServiceUrl()
    {
        return webServiceUrl;
    }

    /**
     * Setter method for the attribute webServiceUrl.
     *
     * @param webServiceUrl the webServiceUrl set
     */
    public void setWebServiceUrl(String webServiceUrl)
    {
        this.webServiceUrl = webServiceUrl;
    }

    /**
     * Getter method for the attribute requestType.
     *
     * @return the requestType
     */
    public Integer getRequestType()
    {
        // This defaults to REQUEST_TYPE_GET, which is 0; REQUEST_TYPE_POST is 1.
        return requestType;
    }

    /**
     * Setter method for the attribute requestType.
     *
     * @param requestType the requestType set
     */
    public void setRequestType(Integer requestType)
    {
        this.requestType = requestType;
    }

    /**
     * Getter method for the attribute identityCheck.
     *
     * @return the identityCheck
     */
    public Integer getIdentityCheck()
    {
        // This defaults to IDENTITY_CHECK_REMOTE, which is 0; IDENTITY_CHECK_LOCAL is 1.
        return identityCheck;
    }

    /**
     * Setter method for the attribute identityCheck.
     *
     * @param identityCheck the identityCheck set
     */
    public void setIdentityCheck(Integer identityCheck)
    {
        this.identityCheck = identityCheck;
    }

    /**
     * Getter method for the attribute passwordBeforeMatching.
     *
     * @return the passwordBeforeMatching
     */
    public String getPasswordBeforeMatching()
    {
        return passwordBeforeMatching;
    }

    /**
     * Setter method for the attribute passwordBeforeMatching.
     *
     * @param passwordBeforeMatching the passwordBeforeMatching set
     */
    public void setPasswordBeforeMatching(String passwordBeforeMatching)
    {
        this.passwordBeforeMatching = passwordBeforeMatching;
    }

    /**
     * Getter method for the attribute passwordAfterMatching.
     *
     * @return the passwordAfterMatching
     */
    public String getPasswordAfterMatching()
    {
        return passwordAfterMatching;
    }

    /**
     * Setter method for the attribute passwordAfterMatching.
     *
     * @param passwordAfterMatching the passwordAfterMatching set
     */
    public void setPasswordAfterMatching(String passwordAfterMatching)
    {
        this.passwordAfterMatching = passwordAfterMatching;
    }

    /**
     * Getter method for the attribute userNameParam.
     *
     * @return the userNameParam
     */
    public String getUserNameParam()
    {
        return userNameParam;
    }

    /**
     * Setter method for the attribute userNameParam.
     *
     * @param userNameParam the userNameParam set
     */
    public void setUserNameParam(String userNameParam)
    {
        this.userNameParam = userNameParam;
    }

    /**
     * Getter method for the attribute passwordParam.
     *
     * @return the passwordParam
     */
    public String getPasswordParam()
    {
        return passwordParam;
    }

    /**
     * Setter method for the attribute passwordParam.
     *
     * @param passwordParam the passwordParam set
     */
    public void setPasswordParam(String passwordParam)
    {
        this.passwordParam = passwordParam;
    }

    /**
     * Getter method for the attribute requestMsgTemplete.
     *
     * @return the requestMsgTemplete
     */
    public String getRequestMsgTemplete()
    {
        // When null, the getter fills in a default XML body with ${username} and ${password}
        // placeholders and CRLF line breaks, and stores it in the field. Marshalling after a get
        // therefore includes the template, but not before. setRequestMsgTemplete(null) makes the
        // next get restore the default, while an empty string is kept as is.
        if(null == requestMsgTemplete)
        {
            requestMsgTemplete = "<?xml version='1.0' encoding='UTF-8'?>\r\n" +
                                 "<acmUser>\r\n    <userName>${username}</userName>\r\n" +
                                 "    <password>${password}</password>\r\n</acmUser>\r\n";
        }
        return requestMsgTemplete;
    }

    /**
     * Setter method for the attribute requestMsgTemplete.
     *
     * @param requestMsgTemplete the requestMsgTemplete set
     */
    public void setRequestMsgTemplete(String requestMsgTemplete)
    {
        this.requestMsgTemplete = requestMsgTemplete;
    }

    /**
     * Getter method for the attribute authNSuccFlag.
     *
     * @return the authNSuccFlag
     */
    public String getAuthNSuccFlag()
    {
        return authNSuccFlag;
    }

    /**
     * Setter method for the attribute authNSuccFlag.
     *
     * @param authNSuccFlag the authNSuccFlag set
     */
    public void setAuthNSuccFlag(String authNSuccFlag)
    {
        this.authNSuccFlag = authNSuccFlag;
    }

    /**
     * Getter method for the attribute authNFailureBefore.
     *
     * @return the authNFailureBefore
     */
    public String getAuthNFailureBefore()
    {
        return authNFailureBefore;
    }

    /**
     * Setter method for the attribute authNFailureBefore.
     *
     * @param authNFailureBefore the authNFailureBefore set
     */
    public void setAuthNFailureBefore(String authNFailureBefore)
    {
        this.authNFailureBefore = authNFailureBefore;
    }

    /**
     * Getter method for the attribute authNFailureAfter.
     *
     * @return the authNFailureAfter
     */
    public String getAuthNFailureAfter()
    {
        return authNFailureAfter;
    }

    /**
     * Setter method for the attribute authNFailureAfter.
     *
     * @param authNFailureAfter the authNFailureAfter set
     */
    public void setAuthNFailureAfter(String authNFailureAfter)
    {
        this.authNFailureAfter = authNFailureAfter;
    }

    /**
     * Getter method for the attribute encryptType.
     *
     * @return the encryptType
     */
    public Integer getEncryptType()
    {
        // This defaults to ENCRYPT_PLAIN_TEXT and uses the same numbers as the ENCRYPT_ constants
        // in ThirdPartDbAttribute. It is an Integer, so a null set through the setter fails when
        // unboxed to int.
        return encryptType;
    }

    /**
     * Setter method for the attribute encryptType.
     *
     * @param encryptType the encryptType set
     */
    public void setEncryptType(Integer encryptType)
    {
        this.encryptType = encryptType;
    }

    /**
     * Getter method for the attribute cipherKey.
     *
     * @return the cipherKey
     */
    public String getCipherKey()
    {
        return cipherKey;
    }

    /**
     * Setter method for the attribute cipherKey.
     *
     * @param cipherKey the cipherKey set
     */
    public void setCipherKey(String cipherKey)
    {
        this.cipherKey = cipherKey;
    }

    /**
     * Getter method for the attribute cipherKeyConf.
     *
     * @return the cipherKeyConf
     */
    public String getCipherKeyConf()
    {
        // cipherKeyConf is @XmlTransient, so it is null after a reload and lasts only for the life
        // of this object. Only cipherKey is written out.
        return cipherKeyConf;
    }

    /**
     * Setter method for the attribute cipherKeyConf.
     *
     * @param cipherKeyConf the cipherKeyConf set
     */
    public void setCipherKeyConf(String cipherKeyConf)
    {
        this.cipherKeyConf = cipherKeyConf;
    }

    /**
     * Getter method for the attribute ifBase64.
     *
     * @return the ifBase64
     */
    public Boolean getIfBase64()
    {
        // This defaults to false, but the setter accepts null. Unboxing a null value, as in if
        // (getIfBase64()), throws NullPointerException.
        return ifBase64;
    }

    /**
     * Setter method for the attribute ifBase64.
     *
     * @param ifBase64 the ifBase64 set
     */
    public void setIfBase64(Boolean ifBase64)
    {
        this.ifBase64 = ifBase64;
    }

    /**
     * Getter method for the attribute ifOperatorLogin.
     *
     * @return the ifOperatorLogin
     */
    public Boolean getIfOperatorLogin()
    {
        // ifOperatorLogin has no default, unlike ifBase64 and ifProxy, so it is null when unset.
        return ifOperatorLogin;
    }

    /**
     * Setter method for the attribute ifOperatorLogin.
     *
     * @param ifOperatorLogin the ifOperatorLogin set
     */
    public void setIfOperatorLogin(Boolean ifOperatorLogin)
    {
        this.ifOperatorLogin = ifOperatorLogin;
    }

    /**
     * Getter method for the attribute operatorName.
     *
     * @return the operatorName
     */
    public String getOperatorName()
    {
        return operatorName;
    }

    /**
     * Setter method for the attribute operatorName.
     *
     * @param operatorName the operatorName set
     */
    public void setOperatorName(String operatorName)
    {
        this.operatorName = operatorName;
    }

    /**
     * Getter method for the attribute operatorPassword.
     *
     * @return the operatorPassword
     */
    public String getOperatorPassword()
    {
        return operatorPassword;
    }

    /**
     * Setter method for the attribute operatorPassword.
     *
     * @param operatorPassword the operatorPassword set
     */
    public void setOperatorPassword(String operatorPassword)
    {
        this.operatorPassword = operatorPassword;
    }

    /**
     * Getter method for the attribute ifProxy.
     *
     * @return the ifProxy
     */
    public Boolean getIfProxy()
    {
        // This defaults to false. Like ifBase64, it can become null through the setter.
        return ifProxy;
    }

    /**
     * Setter method for the attribute ifProxy.
     *
     * @param ifProxy the ifProxy set
     */
    public void setIfProxy(Boolean ifProxy)
    {
        this.ifProxy = ifProxy;
    }

    /**
     * Getter method for the attribute proxyIP.
     *
     * @return the proxyIP
     */
    public String getProxyIP()
    {
        return proxyIP;
    }

    /**
     * Setter method for the attribute proxyIP.
     *
     * @param proxyIP the proxyIP set
     */
    public void setProxyIP(String proxyIP)
    {
        this.proxyIP = proxyIP;
    }

    /**
     * Getter method for the attribute proxyPort.
     *
     * @return the proxyPort
     */
    public Integer getProxyPort()
    {
        // proxyPort is null when unset. No default port is applied here, unlike getDbPort in
        // ThirdPartDbAttribute.
        return proxyPort;
    }

    /**
     * Setter method for the attribute proxyPort.
     *
     * @param proxyPort the proxyPort set
     */
    public void setProxyPort(Integer proxyPort)
    {
        this.proxyPort = proxyPort;
    }

    /**
     * Getter method for the attribute proxyuserName.
     *
     * @return the proxyuserName
     */
    public String getProxyuserName()
    {
        return proxyuserName;
    }

    /**
     * Setter method for the attribute proxyuserName.
     *
     * @param proxyuserName the proxyuserName set
     */
    public void setProxyuserName(String proxyuserName)
    {
        this.proxyuserName = proxyuserName;
    }

    /**
     * Getter method for the attribute proxypassword.
     *
     * @return the proxypassword
     */
    public String getProxypassword()
    {
        return proxypassword;
    }

    /**
     * Setter method for the attribute proxypassword.
     *
     * @param proxypassword the proxypassword set
     */
    public void setProxypassword(String proxypassword)
    {
        this.proxypassword = proxypassword;
    }

    /**
     * Getter method for the attribute encryptFileName.
     *
     * @return the encryptFileName
     */
    public String getEncryptFileName()
    {
        // encryptFileName is null until set, and a null value is left out of the XML.
        return encryptFileName;
    }

    /**
     * Setter method for the attribute encryptFileName.
     *
     * @param encryptFileName the encryptFileName set
     */
    public void setEncryptFileName(String encryptFileName)
    {
        this.encryptFileName = encryptFileName;
    }
    
    
}

/*
 * Persists roaming configuration rows in TBL_UAM_ROAM: a roam type (domain by default, or RSA), a
 * domain name, a server address held as an IPv4 number and/or an IPv6 string, a port, a shared key
 * and a packet type. setShareKey encrypts the shared key unless it already decrypts, getShareKey
 * returns it decrypted, and getShareKey(true) masks it when the device key show type is cipher.
 * Transient string views (domainNameStr, sserverIP, shareKeyTmp) translate between the stored
 * columns and their display form. setRoamType must run before setDomainNameStr for the RSA
 * placeholder to be chosen correctly.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.Constant;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.StringManager;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_UAM_ROAM")
@Table(name = "TBL_UAM_ROAM")
public class RealmConf
{
    // 定义获取国际化配置信息
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
    
    public static final String RSA = "RSA";

    public static final String DOMAIN = "domain";

    /**
     * Packet type codes: AUTH is 1 and ACCT is 4; getPacketTypeStr only tells AUTH apart from
     * everything else.
     */
    public static final Integer ACCT = 4;

    public static final Integer AUTH = 1;
    
    /**
     * Stored as the domain name of RSA-type rows, while RSA_DOMAIN_DIS_STR is what the display
     * getter shows for them.
     */
    public static final String RSA_DOMAIN_NAME = "{rsa@}";
    
    //domain指向rsa的域名显示为空
    public static final String RSA_DOMAIN_DIS_STR = "";

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "ROAM_TYPE")
    private String roamType = DOMAIN;

    @Column(name = "DOMAIN_NAME")
    private String domainName;
    
    @Transient
    private String domainNameStr;

    @Column(name = "SERVER_IP")
    private Long serverIP;
    
    @Column(name = "SERVER_IPV6")
    private String serverIPv6;

    @Transient
    private String sserverIP;

    @Column(name = "SERVER_PORT")
    private Integer serverPort;

    @Column(name = "SHARE_KEY")
    private String shareKey;
    
    @Transient
    private String shareKeyConf;

    @Transient
    private String shareKeyTmp;

    @Column(name = "PACKET_TYPE")
    private Integer packetType;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getRoamType()
    {
        return roamType;
    }

    public void setRoamType(String roamType)
    {
        this.roamType = roamType;
    }

    public String getDomainName()
    {
        return domainName;
    }

    public void setDomainName(String domainName)
    {
        this.domainName = domainName;
    }

    public Long getServerIP()
    {
        return serverIP;
    }

    public void setServerIP(Long serverIP)
    {
        this.serverIP = serverIP;
    }

    public Integer getServerPort()
    {
        return serverPort;
    }

    public void setServerPort(Integer serverPort)
    {
        this.serverPort = serverPort;
    }

    /**
     * Returns the decrypted text when decryption yields non-blank output; the field keeps its
     * stored form. A later setShareKey with that plain text would encrypt it again.
     */
    public String getShareKey()
    {
        String decrypted;
        if (null != shareKey && StringUtils.isNotBlank(decrypted = FuncUtil.decryptData(shareKey)))
        {
            return decrypted;
        }
        return shareKey;
    }

    public void setShareKey(String shareKey)
    {
        // Input that decrypts to blank is treated as plain text and encrypted. Input that already
        // decrypts to non-blank text is kept, so stored ciphertext passed back in is not encrypted
        // twice.
        String str = com.h3c.imc.acm.common.FuncUtil.decryptData(shareKey);
        if(StringUtils.isBlank(str)){
        	this.shareKey = com.h3c.imc.acm.common.FuncUtil.encryptData(shareKey);
        }else{
        	this.shareKey = shareKey;
        }
       
    }

    /**
     * When check is true and the show type equals PUB_DEVICE_KEY_SHOW_TYPE_CIPHER, the key is
     * masked as six asterisks; otherwise the decrypted key is returned.
     */
    public String getShareKey(boolean check)
    {
        if (check
                && FuncUtil.getDeviceKeyShowType().equals(Constant.PUB_DEVICE_KEY_SHOW_TYPE_CIPHER)) {
            return "******";
        }
        return getShareKey();
    }

    /**
     * Recomputed on every call with masking on, overwriting the cached field each time.
     */
    public String getShareKeyTmp()
    {
        shareKeyTmp = this.getShareKey(true);
        return shareKeyTmp;
    }

    /**
     * Precedence: an explicitly set sserverIP, then a non-blank serverIPv6, then serverIP
     * converted by IpMacUtils.convertLongToIpV4; null when none is present. Setting sserverIP
     * changes neither stored column.
     */
    public String getSserverIP()
    {
        if(sserverIP!=null){
            return sserverIP;
        }else if(StringUtils.isNotBlank(serverIPv6)){
            return serverIPv6;
        }else if(serverIP!=null){
        	return  IpMacUtils.convertLongToIpV4(serverIP);
        }
        return null ;
    }

    public void setSserverIP(String sserverIP)
    {
        this.sserverIP = sserverIP;
    }

    public Integer getPacketType()
    {
        return packetType;
    }

    /**
     * A packetType of 1 gives the auth label; null, 4 or any other value gives the acct label.
     */
    public String getPacketTypeStr()
    {
        if (packetType != null && packetType.equals(AUTH)) {
            return sm.getString("acmSystemConfig.roamConfig.type.auth");
        } else {
            return sm.getString("acmSystemConfig.roamConfig.type.acct");
        }
    }

    public void setPacketType(Integer packetType)
    {
        this.packetType = packetType;
    }

    public String getDomainNameStr()
    {
        domainNameStr = domainName;
        // A null roam type counts as RSA. The comparison is case-sensitive after trimming, so
        // "rsa" is treated as a domain type.
        if (roamType == null|| roamType.trim().equals(RSA)) {
            domainNameStr = RSA_DOMAIN_DIS_STR ;
        }
        return domainNameStr;
    }

    public void setDomainNameStr(String domainNameStr)
    {
        this.domainNameStr = domainNameStr;
        domainName = domainNameStr;
        // Uses the roam type current at call time; with the default DOMAIN and no earlier
        // setRoamType, the given name is kept.
        if (roamType == null|| roamType.trim().equals(RSA)) {
            domainName = RSA_DOMAIN_NAME;
        }
    }

    public String getServerIPv6()
    {
        return serverIPv6;
    }

    public void setServerIPv6(String serverIPv6)
    {
        this.serverIPv6 = serverIPv6;
    }
    
    public String getShareKeyConf() {
		return shareKeyConf;
	}

	public void setShareKeyConf(String shareKeyConf) {
		this.shareKeyConf = shareKeyConf;
	}
	
	
    
}

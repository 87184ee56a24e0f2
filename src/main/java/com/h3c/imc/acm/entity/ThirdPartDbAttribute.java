package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.faces.model.SelectItem;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * 第三方认证数据库同步 配置对象
 */
@XmlType
@XmlRootElement(name = "dbConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class ThirdPartDbAttribute
{
    /**
     * Static fields initialize in textual order, and DEFAULT_AUTHENTIC_SQL below calls sm while it
     * is built. If this declaration moved below that constant, sm would still be null at that
     * point and class loading would fail.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    /**
     * DB_SQLSERVER
     */
    public static final int DB_SQLSERVER = 0;

    /**
     * DB_MYSQL
     */
    public static final int DB_MYSQL = 1;

    /**
     * dbType is stored as a plain int in the XML, so these numbers, not the names, are what saved
     * configs hold. Renumbering DB_SQLSERVER, DB_MYSQL or DB_ORACLE would change how existing
     * configs read.
     */
    public static final int DB_ORACLE = 2;
    
    /**
     * Of these three default ports, only SQLSERVER_PORT is applied in this class, by getDbPort. A
     * MySQL or Oracle config with port 0 stays 0 here.
     */
    public static final int SQLSERVER_PORT = 1433;
    
    public static final int MYSQL_PORT = 3306;
    
    public static final int ORACLE_PORT = 1521;

    /**
     * sql认证SQL
     */
    private static final String DEFAULT_AUTHENTIC_SQL = new StringBuilder("SELECT  ").append(
            sm.getString("thirdPart.db.sql.password")).append("  FROM  ").append(
            sm.getString("thirdPart.db.sql.tableOrView")).append("  WHERE  ").append(
            sm.getString("thirdPart.db.sql.userName")).append(" = ?").toString();
    
    /**
     * These values run from 0 to 2 and are kept as ints, so like the other numeric constants they
     * must keep their numbers.
     */
    public static final int ORA_NORMAL = 0;
    
    public static final int ORA_SYSDBA = 1;
    
    public static final int ORA_SYSOPER = 2;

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
     * 数据库类型 mysql， sqlserver oracle
     */
    @XmlElement
    private int dbType;

    /**
     * 数据库IP
     */
    @XmlElement
    private String dbIp;

    /**
     * 数据库端口
     */
    @XmlElement
    private int dbPort;

    /**
     * 数据库名
     */
    @XmlElement
    private String dbName;

    /**
     * datasource username
     */
    @XmlElement
    private String dbUserName;

    /**
     * datasource password
     */
    @XmlElement
    private String dbPassword;

    /**
     * 数据库字符集
     */
    @XmlElement
    private String dbCharacter;

    /**
     * sqlserver name
     */
    @XmlElement
    private String sqlServerName;

    /**
     * oracle monitor status
     */
    @XmlElement
    private int oracleStatus;

    @XmlElement
    private String oracleServiceName;

    /**
     * 数据加密类型
     */
    @XmlElement
    private int encryptType = ENCRYPT_PLAIN_TEXT;

    /**
     * 用户自定义KEY
     */
    @XmlElement
    private String cipherKey;

    @XmlElement
    private String cipherKeyConfirm;

    @XmlElement
    private String encryptFileName;

    /**
     * 是否进行base64转码
     */
    @XmlElement
    private boolean ifBase64;

    /**
     * 认证SQL，将原来的userName，password, 统一在这里进行替换。
     */
    @XmlElement
    private String authenticSql = DEFAULT_AUTHENTIC_SQL;

    /**
     * 是否备份
     */
    @XmlElement
    private boolean ifBackup;

    /**
     * backupSql has no default, unlike authenticSql, which starts from DEFAULT_AUTHENTIC_SQL. It
     * stays null until set, and a null field is left out of the marshalled XML.
     */
    @XmlElement
    private String backupSql;

    /**
     * 到期策略 - 天
     */
    @XmlElement
    private Integer days;

    /**
     * 到期策略 - 小时
     */
    @XmlElement
    private Integer hours;

    /**
     * 还回给imc的，第一次轮循时间，方便后面往前端返回用
     */
    @XmlElement
    private Long firstRunTime;

    /**
     * 用户信息工具使用
     */
    @XmlElement
    private String fullName;

    /**
     * 用户信息工具使用
     */
    @XmlElement
    private String cardNo;

    /**
     * 用户信息工具使用
     */
    @XmlElement
    private String userName;

    /**
     * 用户信息工具使用
     */
    @XmlElement
    private String password;

    /**
     * 远程所有字段列表
     */
    @XmlTransient
    private LinkedList<SelectItem> remoteAllFieldList = new LinkedList<SelectItem>();

    /**
     * 远程字段列表
     */
    @XmlElement
    private LinkedList<SelectItem> remoteFieldList = new LinkedList<SelectItem>();

    /**
     * 在生成配置文件时是否删除
     */
    @XmlTransient
    private boolean ifDelete;

    /**
     * 同步属性列表
     */
    @XmlElementRef
    private List<ThirdPartDbSyncAttribute> attributeList;

    /**
     * getter
     * 
     * @return the dbType
     */
    public int getDbType()
    {
        // An unset int reads as 0, which is DB_SQLSERVER. A new object, or a config without a
        // dbType element, is therefore treated as SQL Server, and that also triggers the port
        // default in getDbPort.
        return dbType;
    }

    /**
     * setter
     * 
     * @param dbType
     *            the dbType to set
     */
    public void setDbType(int dbType)
    {
        this.dbType = dbType;
    }

    /**
     * getter
     * 
     * @return the dbIp
     */
    public String getDbIp()
    {
        return dbIp;
    }

    /**
     * setter
     * 
     * @param dbIp
     *            the dbIp to set
     */
    public void setDbIp(String dbIp)
    {
        this.dbIp = dbIp;
    }

    /**
     * getter
     * 
     * @return the dbName
     */
    public String getDbName()
    {
        return dbName;
    }

    /**
     * setter
     * 
     * @param dbName
     *            the dbName to set
     */
    public void setDbName(String dbName)
    {
        this.dbName = dbName;
    }

    /**
     * getter
     * 
     * @return the dbCharacter
     */
    public String getDbCharacter()
    {
        return dbCharacter;
    }

    /**
     * setter
     * 
     * @param dbCharacter
     *            the dbCharacter to set
     */
    public void setDbCharacter(String dbCharacter)
    {
        this.dbCharacter = dbCharacter;
    }

    /**
     * getter
     * 
     * @return the sqlServerName
     */
    public String getSqlServerName()
    {
        return sqlServerName;
    }

    /**
     * setter
     * 
     * @param sqlServerName
     *            the sqlServerName to set
     */
    public void setSqlServerName(String sqlServerName)
    {
        this.sqlServerName = sqlServerName;
    }

    /**
     * Getter method for the attribute oracleServiceName.
     * 
     * @return the oracleServiceName
     */
    public String getOracleServiceName()
    {
        return oracleServiceName;
    }

    /**
     * Setter method for the attribute oracleServiceName.
     * 
     * @param oracleServiceName
     *            the oracleServiceName set
     */
    public void setOracleServiceName(String oracleServiceName)
    {
        this.oracleServiceName = oracleServiceName;
    }

    /**
     * getter
     * 
     * @return the ifBase64
     */
    public boolean isIfBase64()
    {
        return ifBase64;
    }

    /**
     * setter
     * 
     * @param ifBase64
     *            the ifBase64 to set
     */
    public void setIfBase64(boolean ifBase64)
    {
        this.ifBase64 = ifBase64;
    }

    /**
     * getter
     * 
     * @return the authenticSql
     */
    public String getAuthenticSql()
    {
        return authenticSql;
    }

    /**
     * setter
     * 
     * @param authenticSql
     *            the authenticSql to set
     */
    public void setAuthenticSql(String authenticSql)
    {
        // Passing null replaces the default query for good. This getter, unlike getAttributeList,
        // never restores a default.
        this.authenticSql = authenticSql;
    }

    /**
     * getter
     * 
     * @return the ifBackup
     */
    public boolean isIfBackup()
    {
        return ifBackup;
    }

    /**
     * setter
     * 
     * @param ifBackup
     *            the ifBackup to set
     */
    public void setIfBackup(boolean ifBackup)
    {
        this.ifBackup = ifBackup;
    }

    /**
     * getter
     * 
     * @return the backupSql
     */
    public String getBackupSql()
    {
        return backupSql;
    }

    /**
     * setter
     * 
     * @param backupSql
     *            the backupSql to set
     */
    public void setBackupSql(String backupSql)
    {
        this.backupSql = backupSql;
    }

    /**
     * getter
     * 
     * @return List<ThirdPartDbSyncAttribute>
     */
    public List<ThirdPartDbSyncAttribute> getAttributeList()
    {
        // JAXB leaves the field null when the XML has no syncAttribute elements. Creating the list
        // here lets callers add to the returned list and have the items stay attached. After
        // setAttributeList(null), the next call gives a fresh empty list.
        if (attributeList == null)
        {
            attributeList = new ArrayList<ThirdPartDbSyncAttribute>();
        }
        return attributeList;
    }

    /**
     * setter
     * 
     * @param attributeList
     *            List<ThirdPartDbSyncAttribute>
     */
    public void setAttributeList(List<ThirdPartDbSyncAttribute> attributeList)
    {
        // The given list is stored as is, so later changes made through the caller's reference
        // show up here.
        this.attributeList = attributeList;
    }

    /**
     * getter
     * 
     * @return Integer
     */
    public Integer getDays()
    {
        // days and hours are Integer and stay null when never set or absent from the XML. Check
        // them before unboxing.
        return days;
    }

    /**
     * setter
     * 
     * @param days
     *            Integer
     */
    public void setDays(Integer days)
    {
        this.days = days;
    }

    /**
     * getter
     * 
     * @return Integer
     */
    public Integer getHours()
    {
        return hours;
    }

    /**
     * setter
     * 
     * @param hours
     *            Integer
     */
    public void setHours(Integer hours)
    {
        this.hours = hours;
    }

    /**
     * Getter method for the attribute dbUserName.
     * 
     * @return the dbUserName
     */
    public String getDbUserName()
    {
        return dbUserName;
    }

    /**
     * Setter method for the attribute dbUserName.
     * 
     * @param dbUserName
     *            the dbUserName set
     */
    public void setDbUserName(String dbUserName)
    {
        this.dbUserName = dbUserName;
    }

    /**
     * Getter method for the attribute dbPassword.
     * 
     * @return the dbPassword
     */
    public String getDbPassword()
    {
        return dbPassword;
    }

    /**
     * Setter method for the attribute dbPassword.
     * 
     * @param dbPassword
     *            the dbPassword set
     */
    public void setDbPassword(String dbPassword)
    {
        this.dbPassword = dbPassword;
    }

    /**
     * Getter method for the attribute userName.
     * 
     * @return the userName
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * Setter method for the attribute userName.
     * 
     * @param userName
     *            the userName set
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * Getter method for the attribute password.
     * 
     * @return the password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * Setter method for the attribute password.
     * 
     * @param password
     *            the password set
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Getter method for the attribute oracleStatus.
     * 
     * @return the oracleStatus
     */
    public int getOracleStatus()
    {
        return oracleStatus;
    }

    /**
     * Setter method for the attribute oracleStatus.
     * 
     * @param oracleStatus
     *            the oracleStatus set
     */
    public void setOracleStatus(int oracleStatus)
    {
        this.oracleStatus = oracleStatus;
    }

    /**
     * Getter method for the attribute dbPort.
     * 
     * @return the dbPort
     */
    public int getDbPort()
    {
        // This getter writes to the field. With dbType 0 and dbPort 0 it stores and returns 1433;
        // with dbType 1 and dbPort 0 it returns 0. JAXB reads fields directly, so 1433 reaches the
        // XML only if this getter ran before marshalling.
        if(dbType == DB_SQLSERVER && dbPort == 0)
        {
            dbPort = SQLSERVER_PORT;
        }
        return dbPort;
    }

    /**
     * Setter method for the attribute dbPort.
     * 
     * @param dbPort
     *            the dbPort set
     */
    public void setDbPort(int dbPort)
    {
        // Any value is accepted, including 0. Setting 0 on a SQL Server config means the next
        // getDbPort call yields 1433.
        this.dbPort = dbPort;
    }

    /**
     * Getter method for the attribute encryptType.
     * 
     * @return the encryptType
     */
    public int getEncryptType()
    {
        // The field starts at 0, ENCRYPT_PLAIN_TEXT. ENCRYPT_USER_DEFINED is -1, outside the 0 to
        // 5 range of the built-in types.
        return encryptType;
    }

    /**
     * Setter method for the attribute encryptType.
     * 
     * @param encryptType
     *            the encryptType set
     */
    public void setEncryptType(int encryptType)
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
     * @param cipherKey
     *            the cipherKey set
     */
    public void setCipherKey(String cipherKey)
    {
        this.cipherKey = cipherKey;
    }

    /**
     * Getter method for the attribute remoteAllFieldList.
     * 
     * @return the remoteAllFieldList
     */
    public LinkedList<SelectItem> getRemoteAllFieldList()
    {
        // This list is @XmlTransient and is never written out. After unmarshalling it is the empty
        // list from the field initializer, while remoteFieldList is restored from the XML.
        return remoteAllFieldList;
    }

    /**
     * Setter method for the attribute remoteAllFieldList.
     * 
     * @param remoteAllFieldList
     *            the remoteAllFieldList set
     */
    public void setRemoteAllFieldList(LinkedList<SelectItem> remoteAllFieldList)
    {
        // null is accepted, and the getter then returns null, with no lazy re-creation.
        this.remoteAllFieldList = remoteAllFieldList;
    }

    /**
     * Getter method for the attribute remoteFieldList.
     * 
     * @return the remoteFieldList
     */
    public LinkedList<SelectItem> getRemoteFieldList()
    {
        return remoteFieldList;
    }

    /**
     * Setter method for the attribute remoteFieldList.
     * 
     * @param remoteFieldList
     *            the remoteFieldList set
     */
    public void setRemoteFieldList(LinkedList<SelectItem> remoteFieldList)
    {
        this.remoteFieldList = remoteFieldList;
    }

    /**
     * Getter method for the attribute ifDelete.
     * 
     * @return the ifDelete
     */
    public boolean isIfDelete()
    {
        // ifDelete is @XmlTransient, so a reloaded config always reads false here.
        return ifDelete;
    }

    /**
     * Setter method for the attribute ifDelete.
     * 
     * @param ifDelete
     *            the ifDelete set
     */
    public void setIfDelete(boolean ifDelete)
    {
        this.ifDelete = ifDelete;
    }

    /**
     * Getter method for the attribute cipherKeyConfirm.
     * 
     * @return the cipherKeyConfirm
     */
    public String getCipherKeyConfirm()
    {
        return cipherKeyConfirm;
    }

    /**
     * Setter method for the attribute cipherKeyConfirm.
     * 
     * @param cipherKeyConfirm
     *            the cipherKeyConfirm set
     */
    public void setCipherKeyConfirm(String cipherKeyConfirm)
    {
        this.cipherKeyConfirm = cipherKeyConfirm;
    }

    /**
     * Getter method for the attribute fullName.
     * 
     * @return the fullName
     */
    public String getFullName()
    {
        return fullName;
    }

    /**
     * Setter method for the attribute fullName.
     * 
     * @param fullName
     *            the fullName set
     */
    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    /**
     * Getter method for the attribute cardNo.
     * 
     * @return the cardNo
     */
    public String getCardNo()
    {
        return cardNo;
    }

    /**
     * Setter method for the attribute cardNo.
     * 
     * @param cardNo
     *            the cardNo set
     */
    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    /**
     * Getter method for the attribute firstRunTime.
     * 
     * @return the firstRunTime
     */
    public Long getFirstRunTime()
    {
        // firstRunTime is a Long and is null until set or read back from the XML.
        return firstRunTime;
    }

    /**
     * Setter method for the attribute firstRunTime.
     * 
     * @param firstRunTime
     *            the firstRunTime set
     */
    public void setFirstRunTime(Long firstRunTime)
    {
        this.firstRunTime = firstRunTime;
    }

    /**
     * Getter method for the attribute encryptFileName.
     * 
     * @return the encryptFileName
     */
    public String getEncryptFileName()
    {
        return encryptFileName;
    }

    /**
     * Setter method for the attribute encryptFileName.
     * 
     * @param encryptFileName
     *            the encryptFileName set
     */
    public void setEncryptFileName(String encryptFileName)
    {
        this.encryptFileName = encryptFileName;
    }
}

/*
 * Carries one uploaded certificate or key file through processing, with no persistence mapping.
 * Callers set the type code and the file, stream or text content. The remaining fields hold what
 * is read from that source: issuer, subject, validity dates, the validation result and error text,
 * and what a PEM file contained. The TYPE_* constants are the values for type, and the
 * PEM_CONTENT_* constants are the values for oriPemContentType, whose default of -1 equals
 * PEM_CONTENT_INVALID. The two date-string getters format the Date fields on each call instead of
 * reading the string fields.
 */
package com.h3c.imc.acm.entity;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能描述：数字证书实体类
 */
public class Certificate {
    /**
     * 服务器证书标识
     */
    public final static int TYPE_SERVER_CERTIFICATE = 1;
    /**
     * 服务器私钥标识
     */
    public final static int TYPE_SERVER_PRIVATE_KEY = 2;
    /**
     * CA&根证书标识
     */
    public final static int TYPE_ROOT_CERTIFICATE = 4;
    /**
     * 用户证书标识
     */
    public final static int TYPE_CLIENT_CERTIFICATE = 5;
    /**
     * 客户端私钥标识
     */
    public final static int TYPE_CLIENT_PRIVATE_KEY = 6;

    // PEM证书中，不包含任何公钥、私钥信息
    public final static int PEM_CONTENT_INVALID = -1;
    // PEM证书中，只包含公钥信息
    public final static int PEM_CONTENT_PUBKEYONLY = 1;
    // PEM证书中，只包含私钥信息
    public final static int PEM_CONTENT_PRIKEYONLY = 2;
    // PEM证书中，同时包含公钥，私钥信息
    public final static int PEM_CONTENT_PUBPRI = 3;

    /**
     * 主键ID
     */
    private Long id;

    /**
     * 后台证书类型：1，服务器证书，2服务器私钥，4根证书，5客户端证书，6客户端私钥，
     * 前台证书类型：服务器证书（证书；私钥）；根证书；客户端证书（证书；私钥）
     */
    private Integer type;

    /**
     * 密码(导入客户端私钥时填写)
     */
    private String privateKeyPassword;

    /**
     * 证书名称
     */
    private String fileName;

    /**
     * 证书内容
     */
    private String content;

    /**
     * 文件流
     */
    private InputStream inputStream;

    /**
     * 证书文件
     */
    private File file;

    /**
     * pem格式转换时使用的文件
     */
    private File pemFile;

    /**
     * 颁发者
     */
    private String issuer;

    /**
     * 使用者
     */
    private String subject;

    /**
     * 证书起始时间
     */
    private Date notBefore;

    /**
     * 证书起始时间(字符串类型)
     */
    private String notBeforeStr;


    /**
     * 证书结束时间
     */
    private Date notAfter;
    
    /**
     * 证书结束时间(字符串类型)
     */
    private String notAfterStr;

    /**
     * 证书验证结果
     */
    private Boolean ifValid;
    
    /**
     * 证书校验失败原因
     */
    private String errorMessage;

    /**
     * 文件中是否只有私钥信息
     */
    private boolean ifPriKeyFileOnly = false;
    
    /**
     * 证书类型(PEM格式)中是否包含私钥信息
     */
    private boolean ifCerIncludePriKey = false;
    
    /**
     * 原始文件pem格式中包含证书和私钥信息
     */
    private int oriPemContentType = -1;
    
    /**
     * 是否上传成功
     */
    private Boolean uploadFlag = false;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPrivateKeyPassword() {
        return privateKeyPassword;
    }

    public void setPrivateKeyPassword(String privateKeyPassword) {
        this.privateKeyPassword = privateKeyPassword;
    }

    public Integer getType() {
        return type;
    }

    /**
     * The TYPE_* codes are 1, 2, 4, 5 and 6, with no 3. This setter accepts any Integer, including
     * null, without checking it.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * uploadFlag starts as false rather than null, so this getter returns null only after
     * setUploadFlag(null).
     */
    public Boolean getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(Boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Date getNotBefore() {
        return notBefore;
    }

    /**
     * The caller's Date reference is stored as is, so later changes to that object show up in
     * getNotBefore and getNotBeforeStr.
     */
    public void setNotBefore(Date notBefore) {
        this.notBefore = notBefore;
    }

    public Date getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(Date notAfter) {
        this.notAfter = notAfter;
    }

    /**
     * ifValid has no default, so it stays null until a validation result is set.
     */
    public Boolean getIfValid() {
        return ifValid;
    }

    public void setIfValid(Boolean ifValid) {
        this.ifValid = ifValid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * A new SimpleDateFormat with pattern yyyy-MM-dd HH:mm:ss is built on each call, using the JVM
     * default time zone. HH is the 24-hour field, so 3 pm prints as 15. A null notBefore returns
     * null, and the notBeforeStr field is never read here.
     */
    public String getNotBeforeStr() {
        if(notBefore!= null){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(notBefore);
        }
        return null;
    }

    /**
     * Uses the same pattern and null rule as getNotBeforeStr, applied to notAfter. The notAfterStr
     * field is likewise never read.
     */
    public String getNotAfterStr() {
        if(notAfter!= null){
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(notAfter);
        }
        return null;
    }

    public File getPemFile() {
        return pemFile;
    }

    public void setPemFile(File pemFile) {
        this.pemFile = pemFile;
    }

    /**
     * Defaults to false until the file is found to hold only a private key.
     */
    public boolean isIfPriKeyFileOnly() {
        return ifPriKeyFileOnly;
    }

    public void setIfPriKeyFileOnly(boolean ifPriKeyFileOnly) {
        this.ifPriKeyFileOnly = ifPriKeyFileOnly;
    }

    public boolean isIfCerIncludePriKey() {
        return ifCerIncludePriKey;
    }

    public void setIfCerIncludePriKey(boolean ifCerIncludePriKey) {
        this.ifCerIncludePriKey = ifCerIncludePriKey;
    }

    /**
     * Starts at -1, the PEM_CONTENT_INVALID value. PEM_CONTENT_PUBPRI (3) is the sum of the
     * public-only (1) and private-only (2) codes.
     */
    public int getOriPemContentType() {
        return oriPemContentType;
    }

    /**
     * Any int is accepted; nothing checks that it is one of the PEM_CONTENT_* codes.
     */
    public void setOriPemContentType(int oriPemContentType) {
        this.oriPemContentType = oriPemContentType;
    }
}

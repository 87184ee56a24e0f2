/*
 * Signals a user-module failure, optionally tied to one checked item, that item's value and a user
 * name, and renders a localized message for it. The no-argument constructor passes code 60502 to
 * AcmException, and the three-argument one passes 60454. Both getErrorMessage variants pick a
 * message key from checkItemName. One uses the ldap key prefix and also inserts the deploy IP; the
 * other uses the thirdparty prefix without it.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.common.StringManager;

/**
 * user模块异常
 */
public class UserException extends AcmException {
    private static final long serialVersionUID = -4818083128794721923L;

    private static StringManager sm = StringManager
            .getManager("com.h3c.imc.acm");

    /**
     * 用户名称
     */
    private String userName;

    private String checkItemName;

    private String itemValue;

    private String synExceptionMsg;

    /**
     * 构造函数，启用默认错误码
     */
    public UserException() {
        super(60502);
    }

    /**
     * The parameter order is item name, user name, value; the message builders read all three back
     * through the getters.
     */
    public UserException(String checkItemName, String userName,
            String itemValue) {
        super(60454);
        this.checkItemName = checkItemName;
        this.userName = userName;
        this.itemValue = itemValue;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSynExceptionMsg() {
        return synExceptionMsg;
    }

    public void setSynExceptionMsg(String synExceptionMsg) {
        this.synExceptionMsg = synExceptionMsg;
    }

    public String getCheckItemName() {
        return checkItemName;
    }

    public void setCheckItemName(String checkItemName) {
        this.checkItemName = checkItemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * 获取用户异常信息(带上接入服务器IP)
     * 
     * @return String 用户异常信息
     */
    public String getErrorMessage(String deployIp) {
        String errorMessage = "";
        String itemName = getCheckItemName();
        // The length guard keeps substring from throwing on short names, and the pair tests for
        // the prefix "deployIp.". For example, itemName "deployIp.x" selects the fixed deployIp
        // key with the arguments deployIp, user name and value.
        if (itemName != null && itemName.length() >= 9
                && itemName.substring(0, 9).equals("deployIp.")) {
            errorMessage = sm.getString(
                    "ldap.config.errorLog.invalid.service.deployIp", new Object[] {
                            deployIp, getUserName(), getItemValue() });
        } else if ("InvalidTime".equals(itemName)) {
            // InvalidTime and CardPrepay return the stored item value itself as the message,
            // without a bundle lookup.
            errorMessage = this.getItemValue();
        } else if ("CardPrepay".equals(itemName)) {
            errorMessage = this.getItemValue();
        } else if ("FullName".equals(itemName)) {
            // FullName uses the key built from the item name,
            // "ldap.config.errorLog.invalid.FullName", but passes only deployIp and the value,
            // leaving out the user name.
            errorMessage = sm
                    .getString(
                            new StringBuilder(
                                    "ldap.config.errorLog.invalid.").append(
                                    itemName).toString(),
                            new Object[] { deployIp, this.getItemValue() });
        } else if (itemName != null) {
            // Any other non-null name builds its key the same way and passes deployIp, user name
            // and value. A null name leaves the message empty.
            errorMessage = sm.getString(
                    new StringBuilder("ldap.config.errorLog.invalid.").append(
                            itemName).toString(),
                    new Object[] { deployIp, getUserName(), getItemValue() });
        }
        // A null from the bundle lookup or from the item value becomes an empty string, so callers
        // never receive null.
        if (errorMessage == null) {
            return "";
        } else {
            return errorMessage;
        }
    }

    /**
     * 获取用户异常信息
     */
    public String getErrorMessage() {
        // Follows the same branches as getErrorMessage(String) but uses the thirdparty key prefix,
        // and every argument list drops the deploy IP.
        String errorMessage = "";
        String itemName = getCheckItemName();
        if (itemName != null && itemName.length() >= 9
                && itemName.substring(0, 9).equals("deployIp.")) {
            errorMessage = sm.getString(
                    "thirdparty.config.errorLog.invalid.service.deployIp",
                    new Object[] { getUserName(), getItemValue() });
        } else if ("InvalidTime".equals(itemName)) {
            errorMessage = this.getItemValue();
        } else if ("CardPrepay".equals(itemName)) {
            errorMessage = this.getItemValue();
        } else if ("FullName".equals(itemName)) {
            errorMessage = sm.getString(
                    new StringBuilder("thirdparty.config.errorLog.invalid.")
                            .append(itemName).toString(),
                    new Object[] { this.getItemValue() });
        } else if (itemName != null) {
            errorMessage = sm.getString(new StringBuilder(
                    "thirdparty.config.errorLog.invalid.").append(itemName)
                    .toString(), new Object[] { getUserName(), getItemValue() });
        }
        if (errorMessage == null) {
            return "";
        } else {
            return errorMessage;
        }
    }
}

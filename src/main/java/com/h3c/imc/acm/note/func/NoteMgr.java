package com.h3c.imc.acm.note.func;

import com.h3c.imc.acm.entity.AcmUser;

/**
 * @title NoteMgr.java
 * @description <BR>
 *                       概要描述特殊处理:提供消息发送基础RemtoMgr定义</BR>
 */
public interface NoteMgr {

    /**
     * 发送短信
     * 
     * @param mobilePhone
     *        手机号码
     * @param content
     *        消息内容
     * @return void
     */
    public void sendSms(String mobilePhone, String content);

    /**
     * 发送短信
     * 
     * @param contacter
     *        发送人的名字
     * @param mobilePhone
     *        手机号码
     * @param content
     *        消息内容
     * @return void
     */
    public void sendSms(String contacter, String mobilePhone, String content);

    /**
     * <p>
     * 发送通知信息【内网用户修改了密码，同时发邮件，发短信（包括密码）】
     * </p>
     * 
     * @param userName
     *        用户账号
     * @param password
     *        用户密码（未加密）
     * @param mobilePhone
     *        用户电话
     * @param superLogin
     *        接收管理员：0-用户 ；1-管理员
     * @return void
     */
    public void sendNotifyPwdNote(String userName, String password, String mobilePhone,
            int superLogin);

    /**
     * <p>
     * 发送通知信息【内网用户修改了密码，同时发邮件，发短信（包括密码）】
     * </p>
     * 
     * @param user
     *        用户对象（当前用户）
     * @param password
     *        用户密码（未加密）
     * @param mobilePhone
     *        用户电话
     * @param superLogin
     *        接收管理员：0-用户 ；1-管理员
     * @return void
     */
    public void sendNotifyPwdNote(AcmUser user, String password, String mobilePhone, int superLogin);

    /**
     * 拼装短信验证码，并进行短信发送
     * 
     * @param mobilePhone
     * @param msgType
     * @return
     */
    public String confirmMSMNumber(String mobilePhone, String msgType);

    /**
     * 通知管理员注册访客
     * 
     * @param user
     */
    public void notifyManagerToRegistGuest(Object user);
}

package com.h3c.imc.acm.email.func;

/**
 * 邮件管理接口
 */
public interface EmailMgr {

	/**
	 * 发送邮件
	 * @param email 收件人邮箱
	 * @param title 邮件主题
	 * @param content 邮件内容
	 */
	void sendToEmail(String email, String title, String content);
	
	/**
	 * 通过邮件通知访客所对应的接待员
	 */
	void notifyManagerToRegistGuest(Object guest);

}

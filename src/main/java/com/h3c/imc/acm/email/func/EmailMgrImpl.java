/*
 * Sends mail through the platform's MailServerCfgMgr and uses it to notify the receptionist
 * registered for a guest. The notifier looks up the guest's manager in the ACM tables with
 * baseDao, then fetches that manager's email from the platform user table with platBaseDao. It
 * builds the body with customSmsMgr and delegates to sendToEmail. Both methods let
 * ApplicationException pass unchanged and turn any other failure into AcmException(60503) after
 * logging it.
 */
package com.h3c.imc.acm.email.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.common.BaseMgr;
import com.h3c.imc.acm.common.PlatBaseDao;
import com.h3c.imc.acm.sms.func.CustomSmsMgr;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.common.ex.ApplicationException;
import com.h3c.imc.res.mail.func.MailServerCfgMgr;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 邮件管理实现
 */
public class EmailMgrImpl implements EmailMgr {

	private static Log log = LogFactory.getLog(EmailMgrImpl.class);

	private BaseMgr baseMgr;
	
	private MailServerCfgMgr mailServerCfgMgr;
	
	private BaseDao baseDao;
	
	private PlatBaseDao platBaseDao;
	
	private CustomSmsMgr customSmsMgr;

	/**
	 * Resource bundle for the com.h3c.imc.acm package, used here for the notification subject
	 * text.
	 */
	private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
	
	/**
	 * 发送邮件
	 * @param email 收件人邮箱
	 * @param title 邮件主题
	 * @param content 邮件内容
	 */
	@Override
	public void sendToEmail(String email, String title, String content) {
		try {
			mailServerCfgMgr.sendMail(email, title, content);
		} catch (Exception e) {
			// The error log records only the exception; the full stack trace is logged only when
			// debug is on.
			if (e instanceof ApplicationException) {
				log.error(e);
				if(log.isDebugEnabled())
					log.debug(e, e);
				throw (ApplicationException) e;
			} else {
				log.error("Failed to send mail.", e);
				throw new AcmException(60503);
			}
		}
	}
	
	/**
	 * 通过邮件通知访客所对应的接待员
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void notifyManagerToRegistGuest(Object guest) {
		try {
			// 用hql获取接待员名称
			String guestManagerName = null;
			Long guestManagerId=null;
			StringBuilder sql = new StringBuilder();
			// Joins each pre-registered guest to the ACM user named as its guestManagerId;
			// platUserId links that ACM user to the platform user table queried below.
			sql.append("select a.platUserId, b.userName from AcmUser a, PregisterUser b where a.userId=b.guestManagerId ");
			// A Long guest matches by userId and a String by userName; either way the guest is
			// bound as the single positional parameter.
			if (guest instanceof Long) {
				sql.append(" and b.userId=? ");
			}else if( guest instanceof String){
				sql.append(" and b.userName=? ");
			}
			List listRs = baseDao.readByHql(sql.toString(), new Object[]{guest});
			// Only a result of exactly one row is used; no rows or several rows leave both values
			// null and raise AcmException(62480).
			if (listRs != null && listRs.size() == 1) {
				guestManagerId = ((Long)((Object[])listRs.get(0))[0]);
				guestManagerName = (String) ((Object[]) listRs.get(0))[1];
			}
			
			if (guestManagerId == null || guestManagerName == null) {
				throw new AcmException(62480);
			}
			
			String guestManagerEmail = null;
			listRs = this.platBaseDao.readByHql("select a.email from com.h3c.imc.usr.entity.User a where a.id=?", new Object[]{guestManagerId});
			if (listRs != null && listRs.size() == 1 && listRs.get(0)!=null) {
				guestManagerEmail = (String) listRs.get(0);
			}
			log.info("guest manager email:"+guestManagerEmail);
			// A missing, empty or whitespace-only address ends the notification with
			// AcmException(80015) before anything is sent.
			if (StringUtils.isBlank(guestManagerEmail)) {
				log.warn("guest manager email is null.");
				throw new AcmException(80015);
			}
			this.sendToEmail(guestManagerEmail, sm.getString("notify_manager_to_registguest_subject"), customSmsMgr.confirmMSMContent("regist", guestManagerName));
			
		}catch (Throwable t) {
			if (t instanceof ApplicationException) {
				log.error(t);
				if(log.isDebugEnabled())
					log.debug(t, t);
				throw (ApplicationException) t;
			} else {
				log.error(t, t);
				throw new AcmException(60503);
			}

		}
	}

	private static String[] newStringPair() {
		return new String[2];
	}

	public MailServerCfgMgr getMailServerCfgMgr() {
		return mailServerCfgMgr;
	}

	public void setMailServerCfgMgr(MailServerCfgMgr mailServerCfgMgr) {
		this.mailServerCfgMgr = mailServerCfgMgr;
	}

	public BaseMgr getBaseMgr() {
		return baseMgr;
	}

	public void setBaseMgr(BaseMgr baseMgr) {
		this.baseMgr = baseMgr;
	}

	public BaseDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
	
	public PlatBaseDao getPlatBaseDao() {
		return platBaseDao;
	}

	public void setPlatBaseDao(PlatBaseDao platBaseDao) {
		this.platBaseDao = platBaseDao;
	}

	public CustomSmsMgr getCustomSmsMgr() {
		return customSmsMgr;
	}

	public void setCustomSmsMgr(CustomSmsMgr customSmsMgr) {
		this.customSmsMgr = customSmsMgr;
	}
}

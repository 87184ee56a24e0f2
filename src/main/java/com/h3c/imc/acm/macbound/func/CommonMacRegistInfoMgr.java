package com.h3c.imc.acm.macbound.func;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ByodAcmUser;
import com.h3c.imc.acm.entity.MacRegistInfo;

import javax.servlet.http.HttpServletRequest;

/**
 * Every method but onLogin takes the current HttpServletRequest, so those are meant to run inside
 * a servlet request.
 */
public interface CommonMacRegistInfoMgr {

	/**
	 * 描述：新增guest
	 * @param acmUser
	 * @param request
	 * @return
	 */
	public ByodAcmUser addGuest(ByodAcmUser acmUser, HttpServletRequest request);

	/**
	 * 用户登录后，生成macbound数据，并返回macbound信息
	 * @param acmUser
	 * @param request
	 * @return
	 */
	public MacRegistInfo onLoginAndReturnMacInfo(ByodAcmUser acmUser, HttpServletRequest request);

	/**
	 * 描述：对用户进行踢线
	 * @param request
	 */
	public void onKickOff(HttpServletRequest request);

	/**
	 * 描述：登录
	 * @param userName
	 * @param password
	 * @param acmUser
	 * @return
	 */
	public boolean onLogin(String userName, String password, AcmUser acmUser);

}

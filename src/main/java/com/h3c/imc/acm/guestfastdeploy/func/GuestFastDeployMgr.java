/*
 * Declares operations that store access rules together with a service template in a single call.
 * The two-rule forms take a wis rule and a common rule, and the one-rule forms take only the wis
 * rule. The boolean flags tell the implementation whether each rule or template already exists,
 * and so whether to update it or save it as new.
 */
package com.h3c.imc.acm.guestfastdeploy.func;

import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.AcmServiceTemplate;

public interface GuestFastDeployMgr
{

	/**
	 * 
	 * 在保存服务模板的同时完成访问策略的保存。
	 * 
	 */
	void addRuleAndService(AccessRule wisAccessRule,
			AccessRule commonAccessRule, AcmServiceTemplate acmServiceTemplate,
			String operator, String operatorIP, boolean ifExistAcmeRule,
			boolean ifExisetedRule, boolean ifExitesServiceTemplate);

	/**
	 * 
	 * 在保存服务模板的同时完成访问策略的保存。
	 * 
	 */
	void addRuleAndService(AccessRule wisAccessRule,
			AcmServiceTemplate acmServiceTemplate, String operator,
			String operatorIP, boolean ifExistAcmeRule,
			boolean ifExitesServiceTemplate);

	/**
	 * 
	 * 在保存服务模板的同时完成访问策略的编辑。
	 * 
	 */
	void updateRuleAndService(AccessRule wisAccessRule,
			AccessRule commonAccessRule, AcmServiceTemplate acmServiceTemplate,
			String operator, String operatorIP, boolean ifExistAcmeRule,
			boolean ifExisetedRule, boolean ifExitesServiceTemplate);

	/**
	 * 
	 * 在保存服务模板的同时完成访问策略的编辑。
	 * 
	 */
	void updateRuleAndService(AccessRule wisRule,
			AcmServiceTemplate acmServiceTemplate, String operator,
			String operatorIP, boolean ifExistAcmeRule,
			boolean ifExitesServiceTemplate);
	
}

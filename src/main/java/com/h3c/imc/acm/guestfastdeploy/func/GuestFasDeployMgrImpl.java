/*
 * Persists one or two access rules together with a service template as a single operation. Each
 * method writes the rules first, then copies their ids into the template's strategies by priority,
 * and then saves or updates the template. Boolean flags decide whether each object is updated or
 * saved as new. Operation-log entries are written only after every write call has returned, and
 * the log text matches the branch taken (modify or add). Every method is marked @Transactional, so
 * when it is called through a Spring proxy all of its DAO work shares one transaction. The rule
 * and service managers do the actual storage and their own checks.
 */
package com.h3c.imc.acm.guestfastdeploy.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessrule.func.AccessRuleMgr;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import org.springframework.transaction.annotation.Transactional;

/**
 * The wis rule is always linked to priority-1 strategies and the common rule to priority-2
 * strategies. Strategies with any other priority keep their existing rule id.
 */
public class GuestFasDeployMgrImpl  implements	GuestFastDeployMgr
{
	/**
	 * It is injected through setAcmAccessRuleMgr, so the bean property name is acmAccessRuleMgr,
	 * not accessRuleMgr.
	 */
	private AccessRuleMgr accessRuleMgr;

	private AcmServiceMgr acmServiceMgr;

	private OperationLogMgr operationLogMgr;

	/**
	 * The field is static but is read through this in the methods below. Both forms reach the same
	 * shared instance.
	 */
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
	
	/**
	 * Both rules always go through saveAccessRule. Only ifExitesServiceTemplate chooses between
	 * updating and saving the template.
	 */
	@Transactional
	@Override
	public void addRuleAndService(AccessRule wisAccessRule,
			AccessRule commonAccessRule,
			AcmServiceTemplate acmServiceTemplate,
			String operator,String operatorIP,boolean ifExistAcmeRule,boolean ifExisetedRule,boolean ifExitesServiceTemplate)
	{
		accessRuleMgr.saveAccessRule(wisAccessRule, operator, operatorIP);
		accessRuleMgr.saveAccessRule(commonAccessRule, operator, operatorIP);
		// getId is read after the save calls, so whatever id each rule object carries at that
		// point is what the strategies receive. For example, strategies with priorities 1, 2 and 3
		// get the wis id, the common id, and no change.
		for (AcmServiceStrategy acmServiceStrategy : acmServiceTemplate.getAcmServiceStrategys())
		{
			if (1 == acmServiceStrategy.getPriority())
			{
				acmServiceStrategy.setAccessRuleId(wisAccessRule.getId());
			}
			else if (2 == acmServiceStrategy.getPriority())
			{
				acmServiceStrategy.setAccessRuleId(commonAccessRule.getId());
			}

		}
		if (ifExitesServiceTemplate)
		{
			acmServiceMgr.updateAcmServiceTemplate(acmServiceTemplate, operator, operatorIP);
		}
		else
		{
			acmServiceMgr.saveAcmServiceTemplate(acmServiceTemplate, operator, operatorIP);
		}
		// One entry is written per rule, then one for the template. Because they come after all
		// writes, a failed save produces no entries.
		this.operationLogMgr.insertLog(operator, operatorIP, 43, 
				OperationLogMgr.OperationResult.SUCCESS, 
				this.stringManager.getString("accessRule.log.saveaccessrule.success", new Object[] { wisAccessRule.getAccessRuleName() }),
				null);
		this.operationLogMgr.insertLog(operator, operatorIP, 43, 
				OperationLogMgr.OperationResult.SUCCESS, 
				this.stringManager.getString("accessRule.log.saveaccessrule.success", new Object[] { commonAccessRule.getAccessRuleName() }),
				null);
		if (ifExitesServiceTemplate)
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43, 
					OperationLogMgr.OperationResult.SUCCESS, 
					this.stringManager.getString("acmServiceTemplate.log.modify", new Object[] { acmServiceTemplate.getServiceTemplateName() }),
					null);
		}
		else
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43, 
					OperationLogMgr.OperationResult.SUCCESS, 
					this.stringManager.getString("acmServiceTemplate.log.add", new Object[] { acmServiceTemplate.getServiceTemplateName() }),
					null);
		}
	}
	
	/**
	 * Single-rule form: only the wis rule is saved, and only priority-1 strategies are relinked.
	 * Priority-2 strategies keep whatever rule id they already had.
	 */
	@Transactional
	@Override
	public void addRuleAndService(AccessRule wisAccessRule,
			AcmServiceTemplate acmServiceTemplate,
			String operator,String operatorIP,boolean ifExistAcmeRule,boolean ifExitesServiceTemplate)
	{
		accessRuleMgr.saveAccessRule(wisAccessRule, operator, operatorIP);
		for (AcmServiceStrategy acmServiceStrategy : acmServiceTemplate.getAcmServiceStrategys())
		{
			if (1 == acmServiceStrategy.getPriority())
			{
				acmServiceStrategy.setAccessRuleId(wisAccessRule.getId());
			}
		}
		if (ifExitesServiceTemplate)
		{
			acmServiceMgr.updateAcmServiceTemplate(acmServiceTemplate, operator, operatorIP);
		}
		else
		{
			acmServiceMgr.saveAcmServiceTemplate(acmServiceTemplate, operator, operatorIP);
		}
		this.operationLogMgr.insertLog(operator, operatorIP, 43, 
				OperationLogMgr.OperationResult.SUCCESS, 
				this.stringManager.getString("accessRule.log.saveaccessrule.success", new Object[] { wisAccessRule.getAccessRuleName() }),
				null);
	
		if (ifExitesServiceTemplate)
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43, 
					OperationLogMgr.OperationResult.SUCCESS, 
					this.stringManager.getString("acmServiceTemplate.log.modify", new Object[] { acmServiceTemplate.getServiceTemplateName() }),
					null);
		}
		else
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43, 
					OperationLogMgr.OperationResult.SUCCESS, 
					this.stringManager.getString("acmServiceTemplate.log.add", new Object[] { acmServiceTemplate.getServiceTemplateName() }),
					null);
		}
	}

	/**
	 * Each rule has its own flag: ifExistAcmeRule for the wis rule and ifExisetedRule for the
	 * common rule. Each flag independently picks updateAccessRule or saveAccessRule.
	 */
	@Transactional
	@Override
	public void updateRuleAndService(AccessRule wisAccessRule,
			AccessRule commonAccessRule, 
			AcmServiceTemplate acmServiceTemplate,
			String operator, String operatorIP,boolean ifExistAcmeRule,boolean ifExisetedRule,boolean ifExitesServiceTemplate)
	{
		if (ifExistAcmeRule)
		{
			accessRuleMgr.updateAccessRule(wisAccessRule, operator, operatorIP);
		}
		else
		{
			accessRuleMgr.saveAccessRule(wisAccessRule, operator, operatorIP);
		}

		if (ifExisetedRule)
		{
			accessRuleMgr.updateAccessRule(commonAccessRule, operator, operatorIP);
		}
		else
		{
			accessRuleMgr.saveAccessRule(commonAccessRule, operator, operatorIP);
		}
		for (AcmServiceStrategy acmServiceStrategy : acmServiceTemplate.getAcmServiceStrategys())
		{
			if (1 == acmServiceStrategy.getPriority())
			{
				acmServiceStrategy.setAccessRuleId(wisAccessRule.getId());
			}
			else if (2 == acmServiceStrategy.getPriority())
			{
				acmServiceStrategy.setAccessRuleId(commonAccessRule.getId());
			}

		}
		if (ifExitesServiceTemplate)
		{
			acmServiceMgr.updateAcmServiceTemplate(acmServiceTemplate, operator, operatorIP);
		}
		else
		{
			acmServiceMgr.saveAcmServiceTemplate(acmServiceTemplate, operator, operatorIP);
		}
		// The log key follows the same flag as the write above: "modifyaccessrule" after an
		// update, "saveaccessrule" after a save. This keeps the log consistent with what was
		// actually done.
		if (ifExistAcmeRule)
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43, 
					OperationLogMgr.OperationResult.SUCCESS, 
					this.stringManager.getString("accessRule.log.modifyaccessrule.success", new Object[] { wisAccessRule.getAccessRuleName() }),
					null);
		}
		else
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43,
					OperationLogMgr.OperationResult.SUCCESS,
					this.stringManager.getString("accessRule.log.saveaccessrule.success", new Object[] { wisAccessRule.getAccessRuleName() }),
					null);
		}
		if (ifExisetedRule)
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43,
					OperationLogMgr.OperationResult.SUCCESS,
					this.stringManager.getString("accessRule.log.modifyaccessrule.success", new Object[] { commonAccessRule.getAccessRuleName() }),
					null);
		}
		else
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43,
					OperationLogMgr.OperationResult.SUCCESS,
					this.stringManager.getString("accessRule.log.saveaccessrule.success", new Object[] { commonAccessRule.getAccessRuleName() }),
					null);
		}
		if (ifExitesServiceTemplate)
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43,
					OperationLogMgr.OperationResult.SUCCESS,
					this.stringManager.getString("acmServiceTemplate.log.modify", new Object[] { acmServiceTemplate.getServiceTemplateName() }),
					null);
		}
		else
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43,
					OperationLogMgr.OperationResult.SUCCESS,
					this.stringManager.getString("acmServiceTemplate.log.add", new Object[] { acmServiceTemplate.getServiceTemplateName() }),
					null);
		}
	}
	
	/**
	 * Single-rule update. A rule that does not exist yet is created here, but only after its name
	 * has passed the uniqueness check below.
	 */
	@Transactional
	@Override
	public void updateRuleAndService(AccessRule wisAccessRule,
			AcmServiceTemplate acmServiceTemplate,
			String operator, String operatorIP,boolean ifExistAcmeRule,boolean ifExitesServiceTemplate)
	{
		if (ifExistAcmeRule)
		{
			accessRuleMgr.updateAccessRule(wisAccessRule, operator, operatorIP);
		}
		else
		{
		      // The name is checked before any write in this call, so a duplicate fails with 60181
		      // and neither the rule nor the template is touched.
		      if (this.accessRuleMgr.isExists("accessRuleName", wisAccessRule.getAccessRuleName())) 
			        {
			          throw new AcmException(60181, 
			            AcmErrorCodes.getErrorMsg(60181, wisAccessRule.getAccessRuleName()));
			        }
			accessRuleMgr.saveAccessRule(wisAccessRule, operator, operatorIP);
		}
		for (AcmServiceStrategy acmServiceStrategy : acmServiceTemplate.getAcmServiceStrategys())
		{
			if (1 == acmServiceStrategy.getPriority())
			{
				acmServiceStrategy.setAccessRuleId(wisAccessRule.getId());
			}
		}
		if (ifExitesServiceTemplate)
		{
			acmServiceMgr.updateAcmServiceTemplate(acmServiceTemplate, operator, operatorIP);
		}
		else
		{
			acmServiceMgr.saveAcmServiceTemplate(acmServiceTemplate, operator, operatorIP);
		}
		// Log entries follow the two flags in the same order as the writes: rule first, then
		// template.
		if (ifExistAcmeRule)
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43, 
					OperationLogMgr.OperationResult.SUCCESS, 
					this.stringManager.getString("accessRule.log.modifyaccessrule.success", new Object[] { wisAccessRule.getAccessRuleName() }),
					null);
		}
		else
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43,
					OperationLogMgr.OperationResult.SUCCESS,
					this.stringManager.getString("accessRule.log.saveaccessrule.success", new Object[] { wisAccessRule.getAccessRuleName() }),
					null);
		}
		if (ifExitesServiceTemplate)
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43,
					OperationLogMgr.OperationResult.SUCCESS,
					this.stringManager.getString("acmServiceTemplate.log.modify", new Object[] { acmServiceTemplate.getServiceTemplateName() }),
					null);
		}
		else
		{
			this.operationLogMgr.insertLog(operator, operatorIP, 43,
					OperationLogMgr.OperationResult.SUCCESS,
					this.stringManager.getString("acmServiceTemplate.log.add", new Object[] { acmServiceTemplate.getServiceTemplateName() }),
					null);
		}
	}

	/**
	 * The getter and setter use the "acmAccessRuleMgr" name, which differs from the field name.
	 * Spring wiring has to use that property name.
	 */
	public AccessRuleMgr getAcmAccessRuleMgr()
	{
		return accessRuleMgr;
	}

	public void setAcmAccessRuleMgr(AccessRuleMgr accessRuleMgr)
	{
		this.accessRuleMgr = accessRuleMgr;
	}

	public AcmServiceMgr getAcmServiceMgr()
	{
		return acmServiceMgr;
	}

	public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr)
	{
		this.acmServiceMgr = acmServiceMgr;
	}

	public OperationLogMgr getOperationLogMgr()
	{
		return operationLogMgr;
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr)
	{
		this.operationLogMgr = operationLogMgr;
	}

}

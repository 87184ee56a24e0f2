/*
 * Declares the operations for user-agent fingerprint entries: paged listing, add, delete, modify
 * and lookup by id. In FingerPrintUserAgentMgrImpl, the methods that take logUser and userIp write
 * an operation-log entry, while the single-argument add does not.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.entity.FingerPrintUserAgent;
import com.h3c.imc.acm.entity.FingerPrintUserAgentQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

public interface FingerPrintUserAgentMgr {

	public ListResult<?> queryList(FingerPrintUserAgentQueryCondition queryCondition, PageCondition pageCondition);
	
	public void addFingerPrintUserAgent(FingerPrintUserAgent fingerPrintUserAgent, String logUser, String userIp);
	
	public void addFingerPrintUserAgent(FingerPrintUserAgent fingerPrintUserAgent);
	
	public void deleteFingerPrintUserAgent(FingerPrintUserAgent fingerPrintUserAgent, String logUser, String userIp);
	
	public void modifyFingerPrintUserAgent(FingerPrintUserAgent fingerPrintUserAgent, String logUser, String userIp);
	
	public FingerPrintUserAgent queryFingerPrintUserAgentById(Long id);
	
}

/*
 * Looks up the online record for a source IP and/or MAC and returns, wrapped in RFIF3ReturnValue,
 * either the user id (queryUserId) or the online record id (queryOnlineId). Each lookup has its
 * own static OperationCache, built lazily on the first call under the class lock. Its overridden
 * doOperation runs the onlineMgr query, and getTimeoutMillis reads the timeout from the injected
 * UamParameterValue. Every call goes through doOperationWithCache while holding that cache
 * object's lock. setOnlineMgr and setParameterValue must be called before the first lookup.
 */
package com.h3c.imc.acm.commoninterface;

import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.OperationCache;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.rf.entity.RFIF3ReturnValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据srcIp、srcMac，查询在线用户信息 UamOnlineQueryMgrImpl
 */
public class UamOnlineQueryMgrImpl implements UamOnlineQueryMgr {

    /**
     * Read by the cache's doOperation on each query; package-private and set through setOnlineMgr.
     */
    OnlineMgr onlineMgr;

    /**
     * 从语言资源文件中获取提示信息
     */
    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.acm");
    
    /**
     * Static, so one cache serves every instance; the anonymous subclass is bound to the instance
     * whose call created it, and later instances use that instance's onlineMgr and parameterValue.
     */
    private static OperationCache userQueryCache = null;
    
    /**
     * Separate from userQueryCache, so the two kinds of lookup keep their results apart.
     */
    private static OperationCache onlineIdQueryCache = null;
    
    /**
     * Source of the timeout; getTimeoutMillis dereferences it, so it must be set before a cache
     * first asks for its timeout.
     */
    private UamParameterValue parameterValue = null;
    
    public Object queryUserId(final String srcIp, final String srcMac) {
        // Holding the class lock makes the null check and the creation one step, so concurrent
        // first calls build only one cache.
        synchronized (UamOnlineQueryMgrImpl.class) {
        if (userQueryCache == null) {
            userQueryCache = new OperationCache(){

                @Override
                protected final long getTimeoutMillis() {
                    // The value comes from getSccQueryUserTimeout, which loads the stored
                    // parameter once and then returns the held value, two minutes by default.
                    log.info("the SCC_QUERY_USER_TIMEOUT is: " + parameterValue.getSccQueryUserTimeout());
                    return parameterValue.getSccQueryUserTimeout();
                }

                @Override
                protected final Object doOperation(Object... objects) {
                    
                    // Arguments arrive in the order passed to doOperationWithCache below: IP
                    // first, then MAC.
                    String srcIp = (String)objects[0];
                    String srcMac = (String)objects[1];
                    RFIF3ReturnValue returnValue = new RFIF3ReturnValue();
                    
                    // Only both being blank is an error; an IP or a MAC alone is enough to query.
                    if ((srcIp == null || srcIp.trim().equals(""))
                            && (srcMac == null || srcMac.trim().equals(""))) {
                        // 用户IP和MAC地址都为空，返回错误信息
                        returnValue
                                .setErrorMsg(stringManager
                                        .getString("commoninterface.UamOnlineQueryMgrImpl.paras.null"));
                        return returnValue;
                    }
                    
                    if (log.isInfoEnabled()) {
                        log.info("the srcIp is: " + srcIp
                                + "  and the srcMac is: " + srcMac);
                    }
                    
                    
                    try {
                        OnLineQueryCondition onLineQueryCondition = new OnLineQueryCondition();
                        QueryCondition queryCondition = new QueryCondition();
                        
                   
                        // The IP is converted to a number with IpMacUtils and matched on framedIp
                        // by two clauses, operator codes 2 and 4, holding the same value; a
                        // conversion failure is caught below like any other exception.
                        if (srcIp != null && !srcIp.trim().equals("")) {
                            // 设置在线用户ip address
                            QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(
                                    "framedIp", 2, IpMacUtils.convertIpV4ToLong(srcIp));

                            queryCondition.addClauseCondition(condition);
                            
                            QueryCondition.ClauseCondition condition1 = new QueryCondition.ClauseCondition(
                                    "framedIp", 4, IpMacUtils.convertIpV4ToLong(srcIp));

                            queryCondition.addClauseCondition(condition1);
                           

                            onLineQueryCondition.setExtendFilter(queryCondition);
                        }
                        
                        // When both IP and MAC are given, both filters are set on the same
                        // condition.
                        if (srcMac != null && !srcMac.trim().equals("")) {
                            // 用户MAC地址
                            onLineQueryCondition.setUserMac(srcMac);
                        }
                        
                        if (log.isInfoEnabled()) {
                            log.info("the query condition is : "
                                    + onLineQueryCondition.toString());
                        }
                                                
                        ListResult onlineResults = onlineMgr.queryList(onLineQueryCondition, null);
                        List<Online> onlines = new ArrayList<Online>();
                        for (int i = 0; i < onlineResults.getData().size(); i++) {
                            onlines.add(((Online) onlineResults.getData().get(i)));
                        }
                                  
                        // With several matches, only the first record's user id is returned, as a
                        // string.
                        if(onlines.size() > 0) {
                            returnValue.setReturnValue(onlines.get(0).getUserId().toString());
                        } else {
                            String errorMsg = stringManager.getString("commoninterface.UamOnlineQueryMgrImpl.not.get.onlineUser");
                            returnValue.setErrorMsg(errorMsg);
                        }
                    } catch (Exception e) {
                        // Errors become an error message on the return value instead of being
                        // thrown to the caller.
                        log.error("queryUserId(): unknown error exists: ", e);
                        returnValue
                                .setErrorMsg(stringManager
                                        .getString("commoninterface.UamOnlineQueryMgrImpl.unknownException"));
                        return returnValue;
                    }
                    
                    return returnValue;
                }
                
            };
            userQueryCache.startMonitor();
        }
        }

        Object retObj = null;
        
        // Because the cache is static, holding its lock serializes every user-id lookup across all
        // instances.
        synchronized(userQueryCache) {
            retObj = userQueryCache.doOperationWithCache(srcIp, srcMac);
        }
        
        return retObj;
    }

    /**
     * Same flow as queryUserId, but with its own cache, and it returns the matching online
     * record's id.
     */
    public Object queryOnlineId(final String srcIp, final String srcMac) {
        synchronized (UamOnlineQueryMgrImpl.class) {
        if (onlineIdQueryCache == null) {
            onlineIdQueryCache = new OperationCache(){

                @Override
                protected final long getTimeoutMillis() {
                    // Uses the same timeout parameter as the user-id lookup.
                    log.info("the SCC_QUERY_USER_TIMEOUT is: " + parameterValue.getSccQueryUserTimeout());
                    return parameterValue.getSccQueryUserTimeout();
                }

                @Override
                protected final Object doOperation(Object... objects) {
                   
                    String srcIp = (String)objects[0];
                    String srcMac = (String)objects[1];
                    RFIF3ReturnValue returnValue = new RFIF3ReturnValue();
                    
                    if ((srcIp == null || srcIp.trim().equals(""))
                            && (srcMac == null || srcMac.trim().equals(""))) {
                        // 用户IP和MAC地址都为空，返回错误信息
                        returnValue
                                .setErrorMsg(stringManager
                                        .getString("commoninterface.UamOnlineQueryMgrImpl.paras.null"));
                        return returnValue;
                    }
                    
                    if (log.isInfoEnabled()) {
                        log.info("the srcIp is: " + srcIp
                                + "  and the srcMac is: " + srcMac);
                    }
                    
                    
                    try {
                        OnLineQueryCondition onLineQueryCondition = new OnLineQueryCondition();
                        QueryCondition queryCondition = new QueryCondition();
                        
                        if (srcIp != null && !srcIp.trim().equals("")) {
                            // 设置在线用户ip address
                            QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(
                                    "framedIp", 2, IpMacUtils.convertIpV4ToLong(srcIp));

                            queryCondition.addClauseCondition(condition);
                            
                            QueryCondition.ClauseCondition condition1 = new QueryCondition.ClauseCondition(
                                    "framedIp", 4, IpMacUtils.convertIpV4ToLong(srcIp));

                            queryCondition.addClauseCondition(condition1);
                           
                            onLineQueryCondition.setExtendFilter(queryCondition);
                        }
                        
                        if (srcMac != null && !srcMac.trim().equals("")) {
                            // 用户MAC地址
                            onLineQueryCondition.setUserMac(srcMac);
                        }
                        
                        if (log.isInfoEnabled()) {
                            log.info("the query condition is : "
                                    + onLineQueryCondition.toString());
                        }
                        
                        ListResult onlineResults = onlineMgr.queryList(onLineQueryCondition, null);
                        List<Online> onlines = new ArrayList<Online>();
                        for (int i = 0; i < onlineResults.getData().size(); i++) {
                            onlines.add(((Online) onlineResults.getData().get(i)));
                        }
                                  
                        if(onlines.size() > 0) {
                            // The first match wins, as in queryUserId; its id is returned as a
                            // string.
                            returnValue.setReturnValue(onlines.get(0).getId().toString());
                        } else {
                            String errorMsg = stringManager.getString("commoninterface.UamOnlineQueryMgrImpl.not.get.onlineUser");
                            returnValue.setErrorMsg(errorMsg);
                        }
                    } catch (Exception e) {
                        log.error("queryOnlineId(): unknown error exists: ", e);
                        returnValue
                                .setErrorMsg(stringManager
                                        .getString("commoninterface.UamOnlineQueryMgrImpl.unknownException"));
                    }
                    
                    return returnValue;
                }
                
            };
            onlineIdQueryCache.startMonitor();
        }
        }

        Object retObj = null;
        
        // As with userQueryCache, this lock serializes all online-id lookups across instances.
        synchronized(onlineIdQueryCache) {
            retObj = onlineIdQueryCache.doOperationWithCache(srcIp, srcMac);
        }
        
        return retObj;
    }




    public OnlineMgr getOnlineMgr() {
        return onlineMgr;
    }

    /**
     * @param onlineMgr
     *            the onlineMgr to set
     */
    public void setOnlineMgr(OnlineMgr onlineMgr) {
        this.onlineMgr = onlineMgr;
    }
    
    public UamParameterValue getParameterValue() {
        return parameterValue;
    }


    /**
     * Must be set before the first lookup, since each cache's getTimeoutMillis calls into it.
     */
    public void setParameterValue(UamParameterValue parameterValue) {
        this.parameterValue = parameterValue;
    }
}

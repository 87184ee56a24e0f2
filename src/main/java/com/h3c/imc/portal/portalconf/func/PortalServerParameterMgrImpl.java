/*
 * Reads and writes the portal server's named parameter rows, and builds portal web addresses from
 * stored web server rows joined with a per-server info map. modifyPortalInfo compares nine stored
 * parameters with the values in a PortalServerInfo. It writes and logs only the ones that differ,
 * and can pass the service type list on to PortalServiceTypeMgr. queryPortalInfo reads the same
 * parameters back, together with the service types and web servers. cusInfoMap is keyed by server
 * id and is shared state: queryAllPortalWebServer takes each server's addresses from it, and
 * refreshPortalWebServerInfo aligns the web server table with its keys. The pick and login methods
 * choose one server from that list at random and append a query string to its URL.
 */
package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.operlog.func.OperationLogMgr.OperationResult;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalServerInfo;
import com.h3c.imc.portal.entity.PortalServerParameter;
import com.h3c.imc.portal.entity.PortalServiceType;
import com.h3c.imc.portal.entity.PortalWebServer;
import com.h3c.imc.portal.portalconf.dao.PortalServerParameterDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class PortalServerParameterMgrImpl implements PortalServerParameterMgr{

    private static Log logger = LogFactory.getLog(PortalServerParameterMgrImpl.class);
    /**
     * Maps a server id to that server's info values; the code reads its "PORTAL_IP" and
     * "PORTALSERVER_IPv6_ADDR" entries. It is only assigned in the initializer below, so every
     * method here works on the snapshot taken when the instance was built.
     */
    private Map<String,Map<String,String>> cusInfoMap = null;
    /**
     * Reaches the PortalWebServer table through readAll, insert and raw HQL or SQL statements,
     * separate from the parameter DAO.
     */
    private BaseDao acmBaseDao;
     {
        // Runs at construction, before any setter is called. A null result makes
        // queryAllPortalWebServer return an empty list and turns the invalid-id delete and the
        // missing-id insert into no-ops.
        cusInfoMap = FuncUtil.queryCusInfoBasicCompSerialNo("iMC-PORTAL-KERNEL", "PORTAL_SERVER_ID");
    }
    private PortalServerParameterDao portalServerParameterDao;
    private OperationLogMgr operationLogMgr;
    private PortalServiceTypeMgr portalServiceTypeMgr;
    private AcmServiceMgr acmServiceMgr;


    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.portal");
    /**
     * Maps the stored flag values "1" and "0" to localized yes/no text for log messages; any other
     * stored value prints as null.
     */
    private static Map<String, String> yesNoTexts = new HashMap<String, String>();
    /**
     * Covers only the window mode values "1" and "3"; other values print as null in the mode
     * change logs.
     */
    private static Map<String, String> onlineWindowModeTexts = new HashMap<String, String>();
    static{
        yesNoTexts.put("1", stringManager.getString("common.yes"));//$NON-NLS-1$
        yesNoTexts.put("0", stringManager.getString("common.no"));//$NON-NLS-1$
        onlineWindowModeTexts.put("1", stringManager.getString("portalServer.info.onlineWindowMode.current"));//$NON-NLS-1$
        onlineWindowModeTexts.put("3", stringManager.getString("portalServer.info.onlineWindowMode.new"));//$NON-NLS-1$
    }

    /**
     * Each parameter goes through the same steps: read the row, trim the stored value, compare it
     * with the new value as a string, then on a difference update the row and write one log entry.
     * The comparisons are independent, so changing three parameters produces three separate log
     * entries.
     */
    @Override
    @Transactional
    public void modifyPortalInfo(
            PortalServerInfo info, 
            String requestUser,
            String requestIP,
            String description,
            boolean modifyServiceTypeList){
        stringManager.getString("portalServer.log.modify.begin");//$NON-NLS-1$
        //操作描述前缀
        String descPre = stringManager.getString("portalServer.log.modify.begin");//$NON-NLS-1$
        // Set to 1 by any branch that writes. It only decides whether the single "nothing changed"
        // log is written at the end.
        int changed = 0;
        // queryParameter throws PortalException when the row is missing, so a missing parameter
        // stops the method before any later parameter is compared.
        PortalServerParameter parameter = queryParameter("PORTAL_SERVER_REQUEST_TIMEOUT");//$NON-NLS-1$
        String oldRequestTimeout = parameter.getValue().trim();
        // The stored value is trimmed and the new int is converted with String.valueOf. For
        // example, a stored " 30 " and a new request timeout of 30 compare equal, so nothing is
        // written or logged.
        if(!oldRequestTimeout.equals(String.valueOf(info.getRequestTimeout()).trim())){
            //修改操作
            parameter.setValue(String.valueOf(info.getRequestTimeout()));
            portalServerParameterDao.update(parameter);
            //添加操作日志
            String reqTimeoutDesc = descPre + stringManager.getString("portalServer.log.modify.req.timeout", new Object[]{oldRequestTimeout, parameter.getValue().trim()});//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP,
                    43, OperationResult.SUCCESS, reqTimeoutDesc, null);
            changed = 1;
        }

        //日志等级文本映射
        Map<Integer, String> logLevelTexts = new LinkedHashMap<Integer, String>();
        logLevelTexts.put(2, stringManager.getString("portalServer.info.logLevel.debug"));//$NON-NLS-1$
        logLevelTexts.put(3, stringManager.getString("portalServer.info.logLevel.info"));//$NON-NLS-1$
        logLevelTexts.put(4, stringManager.getString("portalServer.info.logLevel.warning"));//$NON-NLS-1$
        logLevelTexts.put(5, stringManager.getString("portalServer.info.logLevel.error"));//$NON-NLS-1$
        logLevelTexts.put(6, stringManager.getString("portalServer.info.logLevel.fatal"));//$NON-NLS-1$

        parameter = queryParameter("PORTAL_SERVER_LOG_LEVEL");//$NON-NLS-1$
        String oldValue = parameter.getValue().trim();
        if(!oldValue.equals(String.valueOf(info.getLogLevel()))){
            //修改操作
            parameter.setValue(String.valueOf(info.getLogLevel()));
            portalServerParameterDao.update(parameter);
            //添加操作日志
            String logLevelDesc = descPre + stringManager.getString("portalServer.log.modify.log.level", //$NON-NLS-1$
                    new Object[]{logLevelTexts.get(Integer.valueOf(oldValue)), logLevelTexts.get(info.getLogLevel())});
            operationLogMgr.insertLog(requestUser, requestIP,
                    43, OperationResult.SUCCESS, logLevelDesc, null);
            changed = 1;
        }
        parameter = queryParameter("PORTAL_HEARTBEAT_INTERVAL");//$NON-NLS-1$
        oldValue = parameter.getValue().trim();
        if(!oldValue.equals(String.valueOf(info.getServerHeartbeatInterval()))){
            //修改操作
            parameter.setValue(String.valueOf(info.getServerHeartbeatInterval()));
            portalServerParameterDao.update(parameter);
            //添加操作日志
            String heartbeatDesc = descPre + stringManager.getString("portalServer.log.modify.serverHeartbeatInterval", new Object[]{Integer.valueOf(oldValue), info.getServerHeartbeatInterval()});//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP,
                    43, OperationResult.SUCCESS, heartbeatDesc, null);
            changed = 1;
        }
        parameter = queryParameter("PORTAL_USER_HEARTBEAT_INTERVAL");//$NON-NLS-1$
        oldValue = parameter.getValue().trim();
        if(!oldValue.equals(String.valueOf(info.getUserHeartbeatInterval()))){
            //修改操作
            parameter.setValue(String.valueOf(info.getUserHeartbeatInterval()));
            portalServerParameterDao.update(parameter);
            //添加操作日志
            String heartbeatDesc = descPre + stringManager.getString("portalServer.log.modify.userHeartbeatInterval", new Object[]{Integer.valueOf(oldValue), info.getUserHeartbeatInterval()});//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP,
                    43, OperationResult.SUCCESS, heartbeatDesc, null);
            changed = 1;
        }
        parameter = queryParameter("CONN_PORTALSERVER_TIMEOUT");//$NON-NLS-1$
        oldValue = parameter.getValue().trim();
        // The new timeout is used as given, without trimming, for both the comparison and the
        // stored value.
        String newValue = info.getConnPortalserverTimeout();
        if(!oldValue.equals(newValue)){
            parameter.setValue(newValue);
            portalServerParameterDao.update(parameter);
            String timeoutDesc = descPre + stringManager.getString("portalServer.log.modify.connPortalserverTimeout", new Object[]{oldValue, newValue});//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP, 43, OperationResult.SUCCESS, timeoutDesc, null);
            changed = 1;
        }
        parameter = queryParameter("CONN_PORTALSERVER_CHARSET");//$NON-NLS-1$
        String readCharset = parameter.getValue().trim();
        String newCharset = info.getConnPortalserverCharset();
        // A blank or null charset is stored as a single space, and both sides are trimmed before
        // comparing. For example, stored " " with new null gives newCharset " ", both trim to "",
        // so no update is made.
        if(StringUtils.isBlank(newCharset)){
            newCharset = " ";//$NON-NLS-1$
        }else{
            newCharset = newCharset.trim();
        }

        if(!StringUtils.equals(newCharset.trim(), readCharset.trim())){
            parameter.setValue(newCharset);
            portalServerParameterDao.update(parameter);
            String charsetDesc = descPre + stringManager.getString("portalServer.log.modify.connPortalserverCharset", new Object[]{readCharset, newCharset});//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP, 43, OperationResult.SUCCESS, charsetDesc, null);
            changed = 1;
        }

        parameter = queryParameter("CHECK_HTTPHEAD_ENABLED");//$NON-NLS-1$
        oldValue = parameter.getValue().trim();
        newValue = info.getCheckHttpPtHeadEnabled();
        if(!oldValue.equals(newValue)){
            parameter.setValue(newValue);
            portalServerParameterDao.update(parameter);
            // The message shows the yes/no text for the old and new flag rather than the raw
            // "1"/"0".
            String checkHttpHeaderDesc = descPre + 
            stringManager.getString("portalServer.log.modify.checkHttpPtHeadEnabled", new Object[]{yesNoTexts.get(oldValue), yesNoTexts.get(newValue)});//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP, 43, OperationResult.SUCCESS, checkHttpHeaderDesc, null);
            changed = 1;
        }

        parameter = queryParameter("CACHE_DOMAIN_INFO_ENABLED");//$NON-NLS-1$
        oldValue = parameter.getValue().trim();
        newValue = info.getCacheDomainInfoEnabled();
        if(!oldValue.equals(newValue)){
            parameter.setValue(newValue);
            portalServerParameterDao.update(parameter);
            String cacheDomainInfoDesc = descPre + stringManager.getString("portalServer.log.modify.cacheDomainInfoEnabled", new Object[]{yesNoTexts.get(oldValue), yesNoTexts.get(newValue)});//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP, 43, OperationResult.SUCCESS, cacheDomainInfoDesc, null);
            changed = 1;
        }

        // The HTTP and HTTPS window modes are compared and logged the same way, each using
        // onlineWindowModeTexts for its message.
        parameter = queryParameter("ONLINE_WINDOW_HTTP_MODE");//$NON-NLS-1$
        oldValue = parameter.getValue().trim();
        newValue = info.getOnlineWindowHttpMode();
        if(!oldValue.equals(newValue)){
            parameter.setValue(newValue);
            portalServerParameterDao.update(parameter);
            String onlineWindowHttpModeDesc = descPre + stringManager.getString("portalServer.log.modify.onlineWindowHttpMode", new Object[]{onlineWindowModeTexts.get(oldValue), onlineWindowModeTexts.get(newValue)});//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP, 43, OperationResult.SUCCESS, onlineWindowHttpModeDesc, null);
            changed = 1;
        }

        parameter = queryParameter("ONLINE_WINDOW_HTTPS_MODE");//$NON-NLS-1$
        oldValue = parameter.getValue().trim();
        newValue = info.getOnlineWindowHttpsMode();
        if(!oldValue.equals(newValue)){
            parameter.setValue(newValue);
            portalServerParameterDao.update(parameter);
            String onlineWindowHttpsModeDesc = descPre + stringManager.getString("portalServer.log.modify.onlineWindowHttpsMode", new Object[]{onlineWindowModeTexts.get(oldValue), onlineWindowModeTexts.get(newValue)});//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP, 43, OperationResult.SUCCESS, onlineWindowHttpsModeDesc, null);
            changed = 1;
        }

        // Written only when none of the nine parameters differed, so every call leaves at least
        // one log entry.
        if(changed == 0){
            String nochangDesc = stringManager.getString("portalServer.log.modify.none");//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP,
                    43, OperationResult.SUCCESS, nochangDesc, null);
        }

        // The service type list is replaced and logged whenever the flag is true, whether or not
        // any parameter changed. The success log comes only after modifyPortalServiceType returns
        // normally.
        if (modifyServiceTypeList) {
            portalServiceTypeMgr.modifyPortalServiceType(info.getServiceTypeList());
            String serviceTypeListDesc = stringManager.getString("portalServer.log.modify.servicelist.success");//$NON-NLS-1$
            operationLogMgr.insertLog(requestUser, requestIP, 43, OperationResult.SUCCESS, serviceTypeListDesc, null);
        }
    }

    /**
     * The four numeric parameters are parsed with Integer.parseInt and throw on non-numeric stored
     * text. The other six are returned untrimmed, so a blank charset comes back as " ".
     */
    @Override
    @Transactional(propagation=Propagation.SUPPORTS, readOnly=true)
    public PortalServerInfo queryPortalInfo(){
        PortalServerInfo info = new PortalServerInfo();
        //Portal请求超时
        info.setRequestTimeout(Integer.parseInt(queryParameter("PORTAL_SERVER_REQUEST_TIMEOUT").getValue()));//$NON-NLS-1$
        //日志等级
        info.setLogLevel(Integer.parseInt(queryParameter("PORTAL_SERVER_LOG_LEVEL").getValue()));//$NON-NLS-1$
        //Portal心跳报文发送间隔
        info.setServerHeartbeatInterval(Integer.parseInt(queryParameter("PORTAL_HEARTBEAT_INTERVAL").getValue()));//$NON-NLS-1$
        //在线用户心跳报文发送间隔
        info.setUserHeartbeatInterval(Integer.parseInt(queryParameter("PORTAL_USER_HEARTBEAT_INTERVAL").getValue()));//$NON-NLS-1$

        info.setConnPortalserverTimeout(queryParameter("CONN_PORTALSERVER_TIMEOUT").getValue());//$NON-NLS-1$
        info.setConnPortalserverCharset(queryParameter("CONN_PORTALSERVER_CHARSET").getValue());//$NON-NLS-1$
        info.setCheckHttpPtHeadEnabled(queryParameter("CHECK_HTTPHEAD_ENABLED").getValue());//$NON-NLS-1$
        info.setCacheDomainInfoEnabled(queryParameter("CACHE_DOMAIN_INFO_ENABLED").getValue());//$NON-NLS-1$
        info.setOnlineWindowHttpMode(queryParameter("ONLINE_WINDOW_HTTP_MODE").getValue());//$NON-NLS-1$
        info.setOnlineWindowHttpsMode(queryParameter("ONLINE_WINDOW_HTTPS_MODE").getValue());//$NON-NLS-1$
 
        //Portal服务
        List<PortalServiceType> portalServiceTypes = portalServiceTypeMgr.queryAllPortalServiceType();
        info.setServiceTypeList(portalServiceTypes);

        //获取所有Portal Web服务器
        List<PortalWebServer> portalWebServerList = this.queryAllPortalWebServer();
        info.setPortalWebServerList(portalWebServerList);
        return info;
    }

    @Override
    @Transactional(propagation=Propagation.SUPPORTS, readOnly=true)
    public PortalServerParameter queryParameter(String parameterName) {
        PortalServerParameter parameter = portalServerParameterDao.readByName(parameterName);
        if(parameter == null){
            throw new PortalException(70101);
        }
        return parameter;
    }

    public PortalServerParameterDao getPortalServerParameterDao() {
        return portalServerParameterDao;
    }

    public void setPortalServerParameterDao(
            PortalServerParameterDao portalServerParameterDao) {
        this.portalServerParameterDao = portalServerParameterDao;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    public PortalServiceTypeMgr getPortalServiceTypeMgr() {
        return portalServiceTypeMgr;
    }

    public void setPortalServiceTypeMgr(PortalServiceTypeMgr portalServiceTypeMgr) {
        this.portalServiceTypeMgr = portalServiceTypeMgr;
    }

    @Override
    public List<PortalWebServer> queryAllPortalWebServer(){
        if(null == this.cusInfoMap){
            return new ArrayList<PortalWebServer>();
        }
        List<PortalWebServer> preServerList = acmBaseDao.readAll(PortalWebServer.class,true,"serverId");
        StringBuilder urlStringBuilder = new StringBuilder();
       List<PortalWebServer> portalWebServerList = new ArrayList<PortalWebServer>();
       for(PortalWebServer portalWebServer : preServerList){
           // One builder is reused across servers and URLs, so it is cleared before each URL is
           // built.
           urlStringBuilder.delete(0, urlStringBuilder.length());
           // Rows whose server id has no cusInfoMap entry are left out of the result, not returned
           // with empty addresses.
           if(cusInfoMap.get(portalWebServer.getServerId()) !=null){
                String portIp = this.cusInfoMap.get(portalWebServer.getServerId()).get("PORTAL_IP");
                portalWebServer.setIpv4(portIp);
                if(StringUtils.isNotBlank(portalWebServer.getIhttpPort())){
                    urlStringBuilder.delete(0, urlStringBuilder.length());
                    urlStringBuilder.append("http://").append(portIp).append(":").append(portalWebServer.getIhttpPort()).append("/portal/");
                    portalWebServer.setIportalWebHttpUrl(urlStringBuilder.toString());
                }
                if(StringUtils.isNotBlank(portalWebServer.getIhttpsPort())){
                    urlStringBuilder.delete(0, urlStringBuilder.length());
                    urlStringBuilder.append("https://").append(portIp).append(":").append(portalWebServer.getIhttpsPort()).append("/portal/");
                    portalWebServer.setIportalWebHttpsUrl(urlStringBuilder.toString());
                }
                // The IPv6 address is stored even when blank, but the IPv6 URLs are built only
                // when it is not blank.
                String portalIpv6 = this.cusInfoMap.get(portalWebServer.getServerId()).get("PORTALSERVER_IPv6_ADDR");
                portalWebServer.setIpv6(portalIpv6);
                if(StringUtils.isNotBlank(portalIpv6)){
                    if(StringUtils.isNotBlank(portalWebServer.getIhttpPort())){
                        urlStringBuilder.delete(0, urlStringBuilder.length());
                        urlStringBuilder.append("http://[").append(portalIpv6).append("]:").append(portalWebServer.getIhttpPort()).append("/portal/");
                        portalWebServer.setIportalWebHttpIPv6Url(urlStringBuilder.toString());
                    }
                    if(StringUtils.isNotBlank(portalWebServer.getIhttpsPort())){
                        urlStringBuilder.delete(0, urlStringBuilder.length());
                        urlStringBuilder.append("https://[").append(portalIpv6).append("]:").append(portalWebServer.getIhttpsPort()).append("/portal/");
                        portalWebServer.setIportalWebHttpsIPv6Url(urlStringBuilder.toString());
                    }
                }
                // This HTTP URL uses the a-prefixed port and only the IPv4 address.
                if(StringUtils.isNotBlank(portalWebServer.getAhttpPort())){
                    urlStringBuilder.delete(0, urlStringBuilder.length());
                    urlStringBuilder.append("http://").append(portIp).append(":").append(portalWebServer.getAhttpPort()).append("/portal/");
                    portalWebServer.setAportalWebHttpUrl(urlStringBuilder.toString());
                }
                portalWebServerList.add(portalWebServer);
           }
        }
       return portalWebServerList;
    }

    /* (non-Javadoc)
     * @see com.h3c.imc.portal.portalconf.func.PortalServerParameterMgr#refreshPortalWebServerInfo()
     */
    @Override
    public void refreshPortalWebServerInfo() {
        this.deleteInvaildPortalServerId();
        this.addPortalServerIdIfDBNotExisted();
        this.deleteDuplicatePortalServerId();
    }

    /**
     * Inserts rows holding only the server id; no other field is set here.
     */
    public void addPortalServerIdIfDBNotExisted() {
        if(null != cusInfoMap && cusInfoMap.size()>0){
            List<PortalWebServer> preServerList = acmBaseDao.readAll(PortalWebServer.class,false);
            List<String> preServerIdList = new ArrayList<String>();
            if(null != preServerList && preServerList.size()>0){
                for(PortalWebServer portalWebServer : preServerList){
                    preServerIdList.add(portalWebServer.getServerId());
                }
            }
            List<String> serverIdList = new ArrayList<String>(cusInfoMap.keySet());
            // Leaves the map keys that have no row yet. For example, keys {A, B, C} with table ids
            // {A} insert B and C.
            serverIdList.removeAll(preServerIdList);
            for(String serverId : serverIdList){
                PortalWebServer portalWebServer = new PortalWebServer();
                portalWebServer.setServerId(serverId);
                acmBaseDao.insert(portalWebServer);
            }
        }
    }

    /**
     * Keeps the row with the lowest id for each server_id and deletes the rest. Unlike the other
     * two refresh steps, this runs even when cusInfoMap is null or empty.
     */
    public void deleteDuplicatePortalServerId() {
        String delSql = "delete from tbl_portal_web where id not in" +
                "(select idddddddddd from (select min(id) idddddddddd from tbl_portal_web group by server_id) b) ";
        acmBaseDao.executeSQL(delSql);
        
    }

    public void deleteInvaildPortalServerId() {
        // With no info map the table is left untouched rather than emptied.
        if(null == cusInfoMap || cusInfoMap.size()<=0){
            return;
        }
        String[] serverIdArray = cusInfoMap.keySet().toArray(new String[]{});
        if(null == serverIdArray || serverIdArray.length <=0){
            acmBaseDao.executeHQL("delete from PortalWebServer");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("delete from PortalWebServer where serverId not in (");
        // Adds n-1 "?," before the final "?", giving one placeholder per id. For three ids the
        // clause becomes "not in (?,?,?)", bound to serverIdArray.
        for(int i =1;i <= serverIdArray.length -1;i++){
            sb.append("?,");
        }
        sb.append("?");
        sb.append(")");
        acmBaseDao.executeHQL(sb.toString(), serverIdArray);
    }

    public BaseDao getAcmBaseDao() {
        return acmBaseDao;
    }

    public void setAcmBaseDao(BaseDao acmBaseDao) {
        this.acmBaseDao = acmBaseDao;
    }

    /* (non-Javadoc)
     * @see com.h3c.imc.portal.portalconf.func.PortalServerParameterMgr#chooseOnePortalWebIPv4Url()
     */
    @Override
    public String chooseOnePortalWebIPv4Url() {
        List<PortalWebServer> portalWebServerList = this.queryAllPortalWebServer();
        if(null == portalWebServerList || portalWebServerList.size()<=0){
            return null;
        }
        Random random = new Random();
        int index = random.nextInt(portalWebServerList.size());
        if(index < 0 || index >= portalWebServerList.size()){
            index = portalWebServerList.size() -1;
        }
        PortalWebServer portalWebServer = portalWebServerList.get(index);
        return portalWebServer.getIportalWebHttpUrl();
    }

    /* (non-Javadoc)
     * @see com.h3c.imc.portal.portalconf.func.PortalServerParameterMgr#chooseOnePortalWebIPv6Url()
     */
    @Override
    public String chooseOnePortalWebIPv6Url() {
        List<PortalWebServer> portalWebServerList = this.queryAllPortalWebServer();
        if(null == portalWebServerList || portalWebServerList.size()<=0){
            return null;
        }
        Random random = new Random();
        int index = random.nextInt(portalWebServerList.size());
        if(index < 0 || index >= portalWebServerList.size()){
            index = portalWebServerList.size() -1;
        }
        PortalWebServer portalWebServer = portalWebServerList.get(index);
        return portalWebServer.getIportalWebHttpIPv6Url();
    }

    /**
     * 随机选取一个非空的Portal Web地址
     * 
     * @param http true为HTTP，false为HTTPS
     * @param ipv4 true为IPv4，false为IPv6
     * @return 地址，没有可用地址时为null
     */
    private String pickPortalWebUrl(boolean http, boolean ipv4) {
        // The list is built fresh by each call, so removing entries from it only affects this
        // search. Each server is tried at most once: with three servers where the first one picked
        // has a blank URL, the next pick is made from the remaining two. The method returns null
        // only after all of them are blank.
        List<PortalWebServer> portalWebServerList = this.queryAllPortalWebServer();
        if(portalWebServerList.size()<=0){
            return null;
        }
        do{
            Random random = new Random();
            int index = random.nextInt(portalWebServerList.size());
            if(index < 0 || index >= portalWebServerList.size()){
                index = portalWebServerList.size() -1;
            }
            PortalWebServer portalWebServer = portalWebServerList.remove(index);
            String portalWebUrl = null;
            if(http&&ipv4){
                portalWebUrl = portalWebServer.getIportalWebHttpUrl();
            }else if(http&&(!ipv4)){
                portalWebUrl = portalWebServer.getIportalWebHttpIPv6Url();
            }else if((!http)&&ipv4){
                portalWebUrl = portalWebServer.getIportalWebHttpsUrl();
            }else if((!http)&&(!ipv4)){
                portalWebUrl = portalWebServer.getIportalWebHttpsIPv6Url();
            }
            if(StringUtils.isNotBlank(portalWebUrl)){
                return portalWebUrl;
            }
        }while(portalWebServerList.size()>0);
        return null;
    }

    /* (non-Javadoc)
     * @see com.h3c.imc.portal.portalconf.func.PortalServerParameterMgr#loginPortalWebUrl(boolean, boolean, java.lang.Object)
     */
    @Override
    @SuppressWarnings("unchecked")
    public String loginPortalWebUrl(boolean http, boolean ipv4, Object key) {
        // Looks up login data by user name when key is a String, or by numeric id when it is a
        // Long. Any other type, null included, returns null.
        List<Object[]> loginList = null;
        if(key instanceof String){
            loginList = acmServiceMgr.queryLoginInfo((String)key);
        }else if(key instanceof Long){
            loginList = acmServiceMgr.queryLoginInfo(((Long)key).longValue());
        }
        if(null != loginList && loginList.size()>0){
            // Uses only the first row: column 0 is the user name and column 1 is passed as an
            // already-encrypted password.
            String userName = (String) loginList.get(0)[0];
            String password = (String) loginList.get(0)[1];
            return loginPortalWebUrl(http, ipv4, userName, password, true);
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.h3c.imc.portal.portalconf.func.PortalServerParameterMgr#loginPortalWebUrlInfo(boolean, boolean, java.lang.Long)
     */
    @Override
    public String loginPortalWebUrlInfo(boolean http, boolean ipv4, Long id) {
        // A null id returns null before any server is picked.
        if(null == id){
            return null;
        }
        String url = this.pickPortalWebUrl(http, ipv4);
        if(StringUtils.isBlank(url)){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The result is the picked URL, which ends in "/portal/", followed by "pws?t=i&i=" and the
        // URL-encoded token.
        sb.append(url).append("pws?t=i&i=").append(FuncUtil.urlEncode(buildEncryptedToken(id)));
        return sb.toString();
    }

    private static String buildEncryptedToken(Long id) {
        // The expiry is 12 hours after now, in milliseconds. The plain text is the expiry and the
        // id separated by a newline, for example "<expiry>\n42" for id 42.
        long expires = System.currentTimeMillis() + 43200000L;
        StringBuilder rawInfo = new StringBuilder();
        rawInfo.append(expires).append("\n").append(id);//$NON-NLS-1$
        return FuncUtil.encryptDataWithSafeBase64(rawInfo.toString());     
    }

    public AcmServiceMgr getAcmServiceMgr() {
        return acmServiceMgr;
    }

    public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
        this.acmServiceMgr = acmServiceMgr;
    }

    /* (non-Javadoc)
     * @see com.h3c.imc.portal.portalconf.func.PortalServerParameterMgr#loginPortalWebUrl(boolean, boolean, java.lang.String, java.lang.String, boolean)
     */
    @Override
    public String loginPortalWebUrl(boolean http, boolean ipv4,
            String userName, String password, boolean isEncrypt) {
        // Returns null when the user name is blank or the password is null or empty. A password
        // made only of spaces passes, because only its length is checked.
        if(StringUtils.isBlank(userName)
                || password == null || password.length() == 0){
            return null;
        }
        String url = this.pickPortalWebUrl(http, ipv4);
        if(StringUtils.isBlank(url)){
            return null;
        }
        // A plain-text password is encrypted with FuncUtil.encryptData first, so the "up"
        // parameter always carries an encrypted value.
        if (!isEncrypt) {//如果传来的是明文
            password = FuncUtil.encryptData(password);
        }
        // Only the user name is written to the debug log; the password is not.
        if(logger.isDebugEnabled()){
            logger.debug(new StringBuilder("userName:").append(userName).toString());
        }
        StringBuilder sb = new StringBuilder();
        // The form is the picked URL, then "i_in.jsp?un=", the URL-encoded name, "&up=", and the
        // URL-encoded password.
        sb.append(url).append("i_in.jsp?un=").append(FuncUtil.urlEncode(userName)).append("&up=").append(FuncUtil.urlEncode(password));
        return sb.toString();
    }

}

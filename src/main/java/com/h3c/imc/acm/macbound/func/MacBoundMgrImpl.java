/*
 * Keeps the bindings between portal users and terminal MAC addresses, reading and writing them
 * through MacBoundDao. Every write except insert is wrapped in a terminal-change notice to each
 * UAM process: notifyTerminalChange(begin) goes first and aborts the write if any process rejects
 * it, and notifyTerminalChange(end) follows a successful DAO call. bindCurrentEndpoint finds a
 * user's online session by IP, checks the MAC_REGIST_MAX_COUNT limit, then updates or inserts the
 * record and may kick an anonymous session off through kickOffLine. modifyMacBoundUser and
 * modifyMacInfo re-read the stored record first and reject ids that no longer exist. All
 * collaborators are injected through the setters before use.
 */
package com.h3c.imc.acm.macbound.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.MacRegistInfo;
import com.h3c.imc.acm.entity.MacRegistInfoQueryCondition;
import com.h3c.imc.acm.entity.MacRegistInfoSub;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.acm.fingerPrint.dao.FingerPrintUserAgentDao;
import com.h3c.imc.acm.fingerPrint.dao.TerminalOsDao;
import com.h3c.imc.acm.fingerPrint.dao.TerminalTypeDao;
import com.h3c.imc.acm.macbound.dao.MacBoundDao;
import com.h3c.imc.acm.online.dao.OnlineDao;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.terminalinfoauditlog.dao.TerminalInfoAuditLogDao;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.MsgComm;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnSyncResult;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnTerminalChangeNotice;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * portal认证用户和MAC地址的绑定Mgr实现。
 */
public class MacBoundMgrImpl implements MacBoundMgr {
    /**
     * Resolves message keys from the "com.h3c.imc.acm" bundle for exception texts and
     * operation-log entries.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    /**
     * 用户注销状态值
     */
    public static final int STATUS_CANCELLED = 2;

    /**
     * HP设备类型ID
     */
    public static final Long HP_TYPE_ID_1600 = 1600L;

    /**
     * Second access-device type id that kickOffLine handles the same way as HP_TYPE_ID_1600.
     */
    public static final Long HP_TYPE_ID_1700 = 1700L;

    /**
     * 终端信息审计日志数据层接口引用。
     * 
     */
    private TerminalInfoAuditLogDao terminalInfoAuditLogDao;
    
    /**
     * Useragent DAO接口。
     * 
     */
    private FingerPrintUserAgentDao fingerPrintUserAgentDao;
    
    /**
     * online Dao
     * 
     */
    private OnlineDao onlineDao;

    /**
     * macBound dao
     * 
     */
    private MacBoundDao macBoundDao;

    /**
     * 终端类型DAO接口引用。
     * 
     */
    private TerminalTypeDao terminalTypeDao;

    /**
     * 操作系统DAO接口引用。
     * 
     */
    private TerminalOsDao terminalOsDao;

    /**
     * 接入设备dao
     * 
     */
    private AccessDeviceDao accessDeviceDao;

    /**
     * onlineMgr
     * 
     */
    private OnlineMgr onlineMgr;

    /**
     * operation log mgr
     * 
     */
    private OperationLogMgr operationLogMgr;

    /**
     * operation log mgr
     * 
     */
    private OperationLogMgr optLog;

    /**
     * acm user
     * 
     */
    private AcmUserDao acmUserDao;

    /**
     * parameter mgr
     * 
     */
    private ParameterMgr parameterMgr;

    /**
     * 定义日志对象
     */
    private Log log = LogFactory.getLog(getClass());
    
    /**
     * Type value that makes notifyTerminalChange send the synchronous, checked notice; any value
     * other than beginTag or endTag sends nothing.
     */
    private static final String beginTag = "begin";

    /**
     * Type value that makes notifyTerminalChange send the asynchronous notice, with no reply
     * awaited.
     */
    private static final String endTag = "end";

    /**
     * 向各UAM进程通知终端变更：begin同步发送并校验结果，end异步发送。
     */
    private void notifyTerminalChange(String[] macArrays, String type) {

    	// One notice carrying all the given MACs is built and sent unchanged to every process. The
    	// single asnResult is reused, so each synchronous reply overwrites the previous code
    	// before it is checked.
    	AsnTerminalChangeNotice terminalChangeNotice = new AsnTerminalChangeNotice();
    	AsnSyncResult asnResult = new AsnSyncResult();
		for (String mac : macArrays) {
			terminalChangeNotice.terminals.add(mac.getBytes());
		}
		// Each id is parsed with Integer.decode, so both decimal and 0x-prefixed hex are accepted;
		// for example "0x1A" gives 26, which is then narrowed to a char target.
		String[] procIds = FuncUtil.retrieveUamProcId();
		try {
			for (String procId : procIds) {
				// Processes are handled in order, so if the third one rejects the begin notice,
				// the first two have already received it and no end notice is sent to them.
				if (beginTag.equals(type)) {
					MsgComm.getMsgComm().sendSyncMsg(
							21508,
							(char) Integer.decode(procId).intValue(),
							terminalChangeNotice, asnResult, 2);
					if (asnResult.code
							.intValue() != 96001) {
						throw new AcmException(80020);
					}
				} else if (endTag.equals(type)) {
					MsgComm.getMsgComm().sendAsyncMsgWithoutResponse(
							21509,
							(char) Integer.decode(procId).intValue(),
							terminalChangeNotice);
				}
			}
		} catch (Throwable e) {
			// The catch covers the AcmException thrown above as well as parse and messaging
			// failures. All of them are logged and rethrown as AcmException(80020), so callers see
			// one error code.
			log.error("", e);
			throw new AcmException(80020);
		}
    }

    /**
     * 新增MAC绑定表记录。
     */
    @Override
    public void insert(MacRegistInfo macRegistInfo) {
        // Unlike the other writes, this one sends no terminal-change notice.
        macBoundDao.insert(macRegistInfo);
    }

    /**
     * 修改MAC绑定表记录。
     */
    @Override
    public void update(MacRegistInfo macRegistInfo) {
    	String[] macArrays = { macRegistInfo.getMac() };
    	// If the begin notice fails, nothing is deleted or written. If a DAO call below throws,
    	// the end notice is skipped.
    	notifyTerminalChange(macArrays, beginTag);
        macBoundDao.deleteUserByMacInfo(macRegistInfo);
        macBoundDao.update(macRegistInfo);
        notifyTerminalChange(macArrays, endTag);
    }

    /**
     * 删除MAC绑定表记录。
     */
    @Override
    public void release(MacRegistInfo macRegistInfo) {
    	String[] macArrays = { macRegistInfo.getMac() };
    	// Same begin / write / end order as update; the record is left in place when the begin
    	// notice fails.
    	notifyTerminalChange(macArrays, beginTag);
        macBoundDao.delete(macRegistInfo);
        notifyTerminalChange(macArrays, endTag);
    }

    /**
     * 绑定用户当前网络终端。
     */
    @Override
    public void bindCurrentEndpoint(MacRegistInfo macRegistInfo, Long ip) {
        // The user is looked up by the id already set on macRegistInfo. A missing user and a
        // cancelled user both end in error 61000.
        AcmUser user = this.acmUserDao.readById(macRegistInfo.getUamUserId());
        Parameter parameter = parameterMgr.queryParameterByName("MAC_REGIST_MAX_COUNT");
        // 最大终端绑定数。
        Integer macRegisterMaxCount = null;
        try {
            // A non-numeric value falls back to 10, and so does a null value, because
            // Integer.valueOf(null) also throws NumberFormatException. For example "5" gives a
            // limit of 5 and "abc" gives 10.
            macRegisterMaxCount = Integer.valueOf(parameter.getValue());
        } catch (NumberFormatException e) {
            log.warn(e, e);
            macRegisterMaxCount = 10;
        }
        if (user != null) { // 在线用户还存在
            List<MacRegistInfo> list = queryMacBoundByUserId(user.getUserId());
            int macRegistCount = 0;
            if (list != null) {
                macRegistCount = list.size();
            }
            // The comparison uses >=, so with a limit of 10 and 10 existing records the call is
            // refused. This check runs before the existing-MAC lookup, so even re-binding a MAC
            // already on record is refused at the limit.
            if (macRegistCount >= macRegisterMaxCount) {
                // 用户绑定终端数已经超过配置的最大值。
                throw new AcmException(60180,
                        AcmErrorCodes.getErrorMsg(60180));
            }

            macRegistInfo.setUamUserId(user.getUserId());
            // This check comes after the limit check, so a cancelled user who is already at the
            // limit gets 60180 rather than 61000.
            if (Integer.valueOf(STATUS_CANCELLED).equals(user.getStatus())) { // 注销
                // 用户被注销
                throw new AcmException(61000,
                        stringManager.getString("user.accessConfig.acmUser.not.exist"));
            }

            // Only the first session returned for this IP is used.
            List<Online> onlineList = onlineDao.queryOnlineByFramIp(ip);
            if ((onlineList == null) || (onlineList.size() == 0)) {
                throw new AcmException(70464,
                        AcmErrorCodes.getErrorMsg(70464));
            } else {
                Online online = onlineList.get(0);
                // The session must have a non-empty MAC, a service name and a user id; otherwise
                // the bind fails with the same 70464 as when no session exists.
                if ((online.getMacAddress() == null) || "".equals(online.getMacAddress())
                        || (online.getServiceName() == null) || (online.getUserId() == null)) {
                    throw new AcmException(70464,
                            AcmErrorCodes.getErrorMsg(70464));
                } else {
                    // The MAC and description come from the session and override whatever the
                    // caller put in macRegistInfo.
                    macRegistInfo.setMac(online.getMacAddress());
                    macRegistInfo.setDescription(online.getMacAddress());

                    // The session must belong to the same user, unless the session user name
                    // equals "byodanonymous" (case-insensitive).
                    if (online.getUserId().longValue() != macRegistInfo.getUamUserId().longValue() && !online.getUserName().equalsIgnoreCase("byodanonymous")) {
                        // 您输入的用户名和登录时的用户名不一致，请检查！
                        throw new AcmException(70465,
                                AcmErrorCodes.getErrorMsg(70465));

                    }
                    // This call also normalises the MAC inside macRegistInfo. A non-null result is
                    // the stored record with this user and status copied onto it.
                    MacRegistInfo uamUser = ifMultiMacRegisteForBind(macRegistInfo);
                    // Any failure here, including a rejected begin notice, is reported as 60502.
                    try {
                        if (null != uamUser) {
                        	String[] macArrays = { uamUser.getMac() };
                        	notifyTerminalChange(macArrays, beginTag);
                            macBoundDao.update(uamUser);
                            notifyTerminalChange(macArrays, endTag);
                        } else {
                            // Fields filled in only for a new record; an existing record keeps its
                            // stored times and insert type.
                            macRegistInfo.setBoundTime(new Date());
                            macRegistInfo.setCreatTime(new Date());
                            macRegistInfo.setInsertType("manual");
                            macRegistInfo.setDnsIp(0L);
                        	String[] macArrays = { macRegistInfo.getMac() };
                        	notifyTerminalChange(macArrays, beginTag);
                            macBoundDao.insert(macRegistInfo);
                            notifyTerminalChange(macArrays, endTag);
                        }

                    } catch (Exception e) {
                        log.error(e, e);
                        throw new AcmException(60502,
                                AcmErrorCodes.getErrorMsg(60502));
                    }

                    try {
                        // Only anonymous sessions are kicked, using the session's IPv4 NAS address
                        // and falling back to IPv6 when it is null. A failure is only logged, and
                        // the binding written above stays.
                        if (online.getUserName().equalsIgnoreCase("byodanonymous")) {
                            // 将byod认证用户踢下线
                            kickOffLine(online.getId(), null != online.getNasIp() ? online.getNasIp() : online.getNasIPv6());
                        }
                    } catch (Exception e) {
                        log.error(e, e);
                    }

                }
            }
        } else { // 在线用户不存在
            // 用户被注销
            throw new AcmException(61000,
                    stringManager.getString("user.accessConfig.acmUser.not.exist"));
        }
    }

    /**
     * 判断MAC绑定时，是否是多MAC注册。
     * 
     * @param macRegistInfo
     * @return 已存在的MAC绑定记录，不存在时返回null
     */
    public MacRegistInfo ifMultiMacRegisteForBind(MacRegistInfo macRegistInfo) {

        // 规范化MAC地址格式
        String realMac = FuncUtil.getMACInfo(macRegistInfo.getMac());
        // The normalised MAC is written back into the caller's object, so later steps in
        // bindCurrentEndpoint use the normalised form.
        macRegistInfo.setMac(realMac);
        MacRegistInfo ret = macBoundDao.readMacRegistInfoByMac(macRegistInfo.getMac());

        if (ret != null) {
            // This method writes nothing. The returned record carries the caller's user id and
            // status and must be saved by the caller.
            ret.setUamUserId(macRegistInfo.getUamUserId());
            ret.setStatus(macRegistInfo.getStatus());
            return ret;
        }
        return null;
    }

    @Override
    public MacRegistInfo queryById(Long id) {
        return macBoundDao.queryById(id);
    }

    @Override
    public ListResult<MacRegistInfo> queryByCondition(MacRegistInfoQueryCondition queryCon, PageCondition pageCon) {
        return macBoundDao.readList(queryCon, pageCon);
    }

    /**
     * Returns null in every case. Any failure, including a rejected begin notice or a logging
     * error, is logged and rethrown as 60502.
     */
    public MacRegistInfo addMacInfo(MacRegistInfo macRegistInfo, boolean isLog, String modifier, String modifyIp) {
        try {
        	String[] macArrays = { macRegistInfo.getMac() };
        	notifyTerminalChange(macArrays, "begin");
            macBoundDao.insert(macRegistInfo);
            notifyTerminalChange(macArrays, "end");

            if (isLog) {
                operationLogMgr.insertLog(modifier, modifyIp, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager
                        .getString(""), null);
            }
        } catch (Exception e) {
            log.error(e, e);
            throw new AcmException(60502,
                    AcmErrorCodes.getErrorMsg(60502));
        }
        return null;
    }

    /**
     * 查询符合条件的具有在线用户信息的MAC绑定信息
     */
    @Override
    public ListResult<?> queryMacInfos(QueryInfo qi) {
        ListResult<?> list = macBoundDao.queryList(qi);
        return list;
    }

    /**
     * 将用户踢下线
     * 
     * @param onlineId
     *            上线id
     * @param deviceIp
     *            上线ip或ipv6
     */
    @Override
    public void kickOffLine(Long onlineId, Object deviceIp) {
        // The first device at this address whose type id is 1600 or 1700 sets the flag and stops
        // the scan. If none matches, device holds the last entry, or null when the list is empty.
        boolean isHpDevice = false;
        List<AccessDevice> list = accessDeviceDao.readByDeviceIp(deviceIp);
        AccessDevice device = null;
        for (int i = 0; i < list.size(); i++) {
            device = list.get(i);
            if (null != device.getAccessDeviceType()
                    && (MacBoundMgrImpl.HP_TYPE_ID_1600.equals(device.getAccessDeviceType().getId())
                    || MacBoundMgrImpl.HP_TYPE_ID_1700.equals(device.getAccessDeviceType().getId()))) {
                isHpDevice = true;
                break;
            }
        }
        Online online = onlineMgr.queryOnlineById(onlineId);
        // The device, the session and the flag are passed to a new KickOffLineThread, and that
        // constructor call is all this method does with it.
        new KickOffLineThread(this.onlineMgr, device, online, isHpDevice);
    }

    /**
     * 根据MAC查询绑定记录。
     * 
     * @param mac
     *            MAC地址
     * @return 绑定记录，mac为null时返回null
     */
    @Override
    public MacRegistInfo queryMacBoundByMac(String mac) {
        // A null MAC returns null without calling the DAO.
        if (mac == null) {
            return null;
        } else {
            return this.macBoundDao.readMacRegistInfoByMac(mac);
        }
    }

    @Override
    public MacRegistInfo queryMacBoundByIp(Long userip) {
        // A null IP returns null without calling the DAO.
        if (userip != null) {
            return this.macBoundDao.readMacRegistInfoByIp(userip);
        } else
            return null;
    }

    @Override
    public List<MacRegistInfo> queryMacBoundByUserId(Long userId) {
        return this.macBoundDao.readMacRegistInfoByUserId(userId);
    }

    @Override
    public List<MacRegistInfo> queryMacBoundByUserIdSort(Long userId) {
        return this.macBoundDao.readMacBoundByUserIdSort(userId);
    }

    @Override
    public AcmUser queryAcmUserById(Long userId) {
        return this.acmUserDao.readBasicInfoByUserId(userId);
    }

    /**
     * Re-reads the stored record by id, then sends the begin notice, removes its user links, and
     * rebuilds the links from users. Users that are missing, cancelled or pre-cancelled produce
     * errors 61000 and 61030, which are joined into one text. Every exception raised inside the
     * try is rethrown as 70453, so 50616 and 61000 also reach callers wrapped in 70453. The update
     * and end notice run only when nothing was thrown.
     */
    @Override
    @Transactional
    public void modifyMacBoundUser(MacRegistInfo macRegistInfo, List<AcmUser> users) {
        MacRegistInfo macboundInfo = null;
        try {
            macboundInfo = this.macBoundDao.readById(macRegistInfo.getId());
            if (macboundInfo == null) { // mac已经被删除
                throw new AcmException(50616, stringManager.getString("errorCode.50616",
                        new Object[] { macRegistInfo.getMac() }));
            } else { // mac未被删除
                String[] macArrays = { macboundInfo.getMac() };
                notifyTerminalChange(macArrays, beginTag);
                macBoundDao.deleteUserByMacInfo(macboundInfo);
                if (users != null) {
                    // From here on, the stored record is the one changed and written, so the
                    // caller's fields other than id are ignored.
                    macRegistInfo = macboundInfo;
                    macRegistInfo.getMacRegistInfoSubs().clear();
                    StringBuffer text = new StringBuffer();
                    StringBuffer notice = new StringBuffer();
                    StringBuffer tmp1 = new StringBuffer();
                    StringBuffer tmp2 = new StringBuffer();

                    for (AcmUser tmp : users) {
                        if (tmp != null) {
                            AcmUser user = this.acmUserDao.readBasicInfoByUserId(tmp.getUserId());
                            // A user no longer found is reported by the name given in the input
                            // and gets no link. Cancelled and pre-cancelled users are reported but
                            // still get a link added before the final throw.
                            if (user == null) {
                                tmp2.append(tmp.getUserName() + ",");
                                continue;
                            } else if (user.getStatus() == STATUS_CANCELLED) {
                                // Cancelled names are cut at the first '#', so "user01#5" is
                                // reported as "user01".
                                tmp2.append(user.getUserName().substring(0, user.getUserName().indexOf("#"))
                                        + ",");
                            } else if (user.getStatus() == AcmUser.USER_STATUS_PRE_CANCEL) {
                                tmp1.append(user.getUserName() + ",");
                            }

                            if (macRegistInfo.getMacRegistInfoSubs() == null) {
                                macRegistInfo.setMacRegistInfoSubs(new HashSet<MacRegistInfoSub>());
                            }
                            macRegistInfo.getMacRegistInfoSubs().add(acmUserMappingForMac(macRegistInfo, user));

                        }
                    }

                    // Names are gathered as "a,b," and the trailing comma is removed, giving
                    // "a,b". Both messages are appended when both kinds of users occur.
                    if (tmp2.toString().length() > 0) {
                        text.append(stringManager.getString("errorCode.61000", new Object[] { tmp2
                                .substring(0, tmp2.length() - 1) }));
                    }

                    if (tmp1.toString().length() > 0) {
                        text.append(stringManager.getString("errorCode.61030", new Object[] { tmp1
                                .substring(0, tmp1.length() - 1) }));
                    }

                    if (text.toString().length() > 0) {
                        throw new AcmException(61000, text.toString());
                    }
                }
            }
        } catch (Exception e) {
            org.jfree.util.Log.error("", e);
            throw new AcmException(70453, e);
        }
        // Reached only when no exception was thrown above, so macboundInfo is the stored,
        // re-linked record.
        String[] macArrays = { macboundInfo.getMac() };
        macBoundDao.update(macboundInfo);
        notifyTerminalChange(macArrays, endTag);
    }

    /**
     * 批量修改MAC绑定的用户。
     * 
     * @param macRegistInfo
     * @param users
     */
    private void updateMacUsers(MacRegistInfo macRegistInfo, List<AcmUser> users) {
        if (users != null) {
            macRegistInfo.getMacRegistInfoSubs().clear();
            StringBuffer text = new StringBuffer();
            StringBuffer notice = new StringBuffer();
            StringBuffer tmp1 = new StringBuffer();
            StringBuffer tmp2 = new StringBuffer();

            for (AcmUser tmp : users) {
                if (tmp != null) {
                    AcmUser user = acmUserDao.readBasicInfoByUserId(tmp.getUserId());
                    if (user == null) {
                        tmp2.append(tmp.getUserName() + ",");
                        continue;
                    } else if (user.getStatus() == STATUS_CANCELLED) {
                        tmp2.append(user.getUserName().substring(0, user.getUserName().indexOf("#"))
                                + ",");
                    } else if (user.getStatus() == AcmUser.USER_STATUS_PRE_CANCEL) {
                        tmp1.append(user.getUserName() + ",");
                    }

                    if (macRegistInfo.getMacRegistInfoSubs() == null) {
                        macRegistInfo.setMacRegistInfoSubs(new HashSet<MacRegistInfoSub>());
                    }
                    macRegistInfo.getMacRegistInfoSubs().add(acmUserMappingForMac(macRegistInfo, user));

                }
            }

            if (tmp2.toString().length() > 0) {
                text.append(stringManager.getString("errorCode.61000", new Object[] { tmp2
                        .substring(0, tmp2.length() - 1) }));
            }

            if (tmp1.toString().length() > 0) {
                text.append(stringManager.getString("errorCode.61030", new Object[] { tmp1
                        .substring(0, tmp1.length() - 1) }));
            }

            if (text.toString().length() > 0) {
                throw new AcmException(61000, text.toString());
            }
        }
    }

    @Override
    public void modifyMacInfo(MacRegistInfo macRegistInfo, String modifier, String modifyIp) {
        // 修改MAC关键字段的obtainMode_XXX属性
        MacRegistInfo oldMacRegistInfo = this.macBoundDao.readById(macRegistInfo.getId());
        if (null == oldMacRegistInfo) { // mac已经被删除
            throw new AcmException(50616, stringManager.getString("errorCode.50616",
                    new Object[] { macRegistInfo.getMac() }));
        } else { // mac未被删除
            // 终端厂商
            if (!StringUtils.isBlank(macRegistInfo.getTerminalVendor())) {
                // For example, a stored vendor "X" and an input "Y" set the obtain mode to
                // "OPERATOR"; an input "X" leaves it as supplied; an input "  " becomes null.
                if (!macRegistInfo.getTerminalVendor().equals(oldMacRegistInfo.getTerminalVendor())) {
                    macRegistInfo.setObtainModeVendor("OPERATOR");
                }
            } else {
                macRegistInfo.setTerminalVendor(null);
                macRegistInfo.setObtainModeVendor(null);
            }

            // 终端类型
            if (!StringUtils.isBlank(macRegistInfo.getTerminalType())) {
                if (!macRegistInfo.getTerminalType().equals(oldMacRegistInfo.getTerminalType())) {
                    // The full English and Chinese names and the parent name are copied from the
                    // type dictionary entry that has this name.
                    TerminalType terminalType = this.terminalTypeDao.readObjByName(macRegistInfo.getTerminalType());
                    macRegistInfo.setTerminalTypeFullNameEn(terminalType.getEnName());
                    macRegistInfo.setTerminalTypeFullNameZh(terminalType.getZhName());
                    macRegistInfo.setTerminalTypePname(terminalType.getParentName());
                    macRegistInfo.setObtainModeType("OPERATOR");
                }
            } else {
                macRegistInfo.setTerminalType(null);
                macRegistInfo.setObtainModeType(null);
                // 全名、父名称字段
                macRegistInfo.setTerminalTypeFullNameEn(null);
                macRegistInfo.setTerminalTypeFullNameZh(null);
                macRegistInfo.setTerminalTypePname(null);
            }

            // 终端操作系统
            if (!StringUtils.isBlank(macRegistInfo.getTerminalOs())) {
                if (!macRegistInfo.getTerminalOs().equals(oldMacRegistInfo.getTerminalOs())) {
                    macRegistInfo
                            .setTerminalOsPname(this.terminalOsDao.readObjByName(macRegistInfo.getTerminalOs())
                                    .getParentName());
                    macRegistInfo.setObtainModeOs("OPERATOR");
                }
            } else {
                macRegistInfo.setTerminalOs(null);
                // 父名称字段
                macRegistInfo.setTerminalOsPname(null);
                macRegistInfo.setObtainModeOs(null);
            }

            // The notice uses the caller's MAC, not the one stored in the old record.
            String[] macArrays = { macRegistInfo.getMac() };
            notifyTerminalChange(macArrays, beginTag);
            macBoundDao.update(macRegistInfo);
            notifyTerminalChange(macArrays, endTag);

            // The operation log is written only after the update and end notice succeed.
            operationLogMgr.insertLog(modifier, modifyIp, 43,
                    OperationLogMgr.OperationResult.SUCCESS, stringManager.getString(
                            "portalMacBound.log.modify", new Object[] { macRegistInfo.getMac() }), null);
        }
    }

    /**
     * Builds one link from the record to the user, pointing back at the record. Nothing is saved
     * here, and user must be non-null.
     */
    public MacRegistInfoSub acmUserMappingForMac(MacRegistInfo macRegistInfo, AcmUser user) {
        MacRegistInfoSub macUser = new MacRegistInfoSub();

        macUser.setMacRegistInfo(macRegistInfo);
        macUser.setUserId(user.getUserId());
        macUser.setUserName(user.getUserName());

        return macUser;
    }

    @Override
    public List<MacRegistInfo> queryMacBoundByServiceStrategyId(Long serviceId, Long strategyId) {
        return macBoundDao.readMacRegistInfoByServiceStrategyId(serviceId, strategyId);
    }
    
     
    /**
     * 根据mac查询绑定关系
     */
    @Override
    public List<MacRegistInfo> queryByMac(MacRegistInfo macRegistInfo){
    	List<MacRegistInfo> macBoundList = null;
    	macBoundList = macBoundDao.readByMac(macRegistInfo);
    	return macBoundList;
    }
    
    /**
     * @param operationLogMgr
     *            the OperationLogMgr to set
     */
    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        // operationLogMgr is the logger used by addMacInfo and modifyMacInfo. In this class optLog
        // is only reached through its getter and setter.
        this.operationLogMgr = operationLogMgr;
    }

    public OperationLogMgr getOptLog() {
        return optLog;
    }

    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }

    public OnlineDao getOnlineDao() {
        return onlineDao;
    }

    public void setOnlineDao(OnlineDao onlineDao) {
        this.onlineDao = onlineDao;
    }

    public FingerPrintUserAgentDao getFingerPrintUserAgentDao() {
        return fingerPrintUserAgentDao;
    }

    public void setFingerPrintUserAgentDao(FingerPrintUserAgentDao fingerPrintUserAgentDao) {
        this.fingerPrintUserAgentDao = fingerPrintUserAgentDao;
    }

    public TerminalInfoAuditLogDao getTerminalInfoAuditLogDao() {
        return terminalInfoAuditLogDao;
    }

    /**
     * @param terminalInfoAuditLogDao
     *            终端信息审计日志DAO接口引用。
     */
    public void setTerminalInfoAuditLogDao(TerminalInfoAuditLogDao terminalInfoAuditLogDao) {
        this.terminalInfoAuditLogDao = terminalInfoAuditLogDao;
    }

    public OnlineMgr getOnlineMgr() {
        return onlineMgr;
    }

    public void setOnlineMgr(OnlineMgr onlineMgr) {
        this.onlineMgr = onlineMgr;
    }

    public AccessDeviceDao getAccessDeviceDao() {
        return accessDeviceDao;
    }

    public void setAccessDeviceDao(AccessDeviceDao accessDeviceDao) {
        this.accessDeviceDao = accessDeviceDao;
    }

    public void setMacBoundDao(MacBoundDao macBoundDao) {
        this.macBoundDao = macBoundDao;
    }

    public AcmUserDao getAcmUserDao() {
        return acmUserDao;
    }

    public void setAcmUserDao(AcmUserDao acmUserDao) {
        this.acmUserDao = acmUserDao;
    }

    public MacBoundDao getMacBoundDao() {
        return macBoundDao;
    }

    public TerminalTypeDao getTerminalTypeDao() {
        return terminalTypeDao;
    }

    /**
     * @param terminalTypeDao
     *            终端类型DAO接口引用。
     */
    public void setTerminalTypeDao(TerminalTypeDao terminalTypeDao) {
        this.terminalTypeDao = terminalTypeDao;
    }

    public TerminalOsDao getTerminalOsDao() {
        return terminalOsDao;
    }

    /**
     * @param terminalOsDao
     *            操作系统DAO接口引用。
     */
    public void setTerminalOsDao(TerminalOsDao terminalOsDao) {
        this.terminalOsDao = terminalOsDao;
    }

    public ParameterMgr getParameterMgr() {
        return parameterMgr;
    }

    /**
     * @param paramMgr
     *            参数管理接口引用。
     */
    public void setParameterMgr(ParameterMgr paramMgr) {
        this.parameterMgr = paramMgr;
    }

    public OperationLogMgr getOperationLogMgr() {
        return operationLogMgr;
    }

}

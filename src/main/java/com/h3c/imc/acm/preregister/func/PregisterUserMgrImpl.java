/*
 * Manages pre-registered users and turns them into full access users. Plain create, read, update
 * and delete calls go to PregisterUserDao, and the existence checks throw AcmException on a
 * missing or null user. singleregist and regist find or create the platform user and split the
 * multi-value fields. singleregist also checks the service template, IP and MAC input. Both then
 * call acmUserMgr.addAcmUser, delete the pre-registration record and finally try to delete the
 * platform pre-user. deleteExpiredPreUser purges records by a cutoff 15 days before database time
 * and logs each step, while the last queries read link visibility and guest-manager notification
 * flags through acmBaseDao.
 */
package com.h3c.imc.acm.preregister.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.MultiIpUtil;
import com.h3c.imc.acm.common.MultiVlanIDUtil;
import com.h3c.imc.acm.common.WlanSsidUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserNasIp;
import com.h3c.imc.acm.entity.AcmUserNasIpv6;
import com.h3c.imc.acm.entity.AcmUserWlanSsid;
import com.h3c.imc.acm.entity.PregisterUser;
import com.h3c.imc.acm.entity.PregisterUserQueryCondition;
import com.h3c.imc.acm.entity.UserIPMACInfo;
import com.h3c.imc.acm.entity.UserMultiVlan;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.preregister.dao.PregisterUserDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.usr.entity.PreUser;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.preuser.func.PreUserMgr;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 类PregisterUserMgrImpl.java的实现描述：预注册用户接口实现类。
 * 
 */
public class PregisterUserMgrImpl implements PregisterUserMgr
{

    /**
     * Holds the pre-registration records; every read, insert, update, delete and expiry query on
     * them goes through this DAO.
     */
    private PregisterUserDao pregisterUserDao;
    /**
     * Creates platform users in both registration paths when no existing platform user is used.
     */
    private UserBasicMgr platUserBasicMgr;
    private AcmUserMgr acmUserMgr;
    private PreUserMgr preUserMgr;
    /**
     * Read by singleregist to get the PUB_ACCESS_IP_SERVICE switch.
     */
    private ParameterMgr parameterMgr;
    /**
     * Supplies the database clock used by deleteExpiredPreUser, so the expiry cutoff does not
     * depend on the JVM host time.
     */
    private DBUtilDao dbUtilDao;
    /**
     * Runs the raw SQL and HQL queries behind ifPreGuestEnabled and ifSendPreRegAppNotify.
     */
    private BaseDao acmBaseDao;

    public BaseDao getAcmBaseDao()
    {
        return acmBaseDao;
    }

    public void setAcmBaseDao(BaseDao acmBaseDao)
    {
        this.acmBaseDao = acmBaseDao;
    }

    private static Log log = LogFactory.getLog(PregisterUserMgrImpl.class);
    private OperationLogMgr operationLogMgr;
    private static final int MODE_ZERO = 0;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    /**
     * Resolves message keys from the "com.h3c.imc.acm" bundle, both for operation log texts and
     * for the bound-IP duplicate exception message.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    /**
     * A null argument throws 61308, and a name that readByName already finds throws 62403. The
     * duplicate check and the insert share one transaction.
     */
    @Override
    @Transactional
    public void addPregisterUser(PregisterUser pregisterUser)
    {
        if (pregisterUser != null) {
            if (pregisterUserDao.readByName(pregisterUser.getUserName()) != null) {
                throw new AcmException(62403);
            }
            pregisterUserDao.insert(pregisterUser);
        } else {
            throw new AcmException(61308);
        }

    }

    /**
     * A null argument and an unknown or null userId both throw 61301, because exists(Long) returns
     * false for a null id.
     */
    @Override
    @Transactional
    public void deletePregisterUser(PregisterUser pregisterUser)
    {
        if (pregisterUser != null) {
            Long userId = pregisterUser.getUserId();
            if (exists(userId)) {
                // Deletes the instance reloaded by id, not the argument, so only the argument's
                // userId matters here.
                pregisterUserDao.delete(queryPregisterUserById(userId));
            } else {
                throw new AcmException(61301);
            }
        } else {
            throw new AcmException(61301);
        }

    }

    /**
     * Passes sorting straight to the DAO and does no checking here.
     */
    @Override
    public ListResult<PregisterUser> queryAllPregisterUser(String sortName, boolean sortByAsc)
    {
        return pregisterUserDao.readAll(sortName, sortByAsc);
    }

    @Override
    public ListResult<PregisterUser> queryByCondition(PregisterUserQueryCondition obj, String sortName,
            boolean sortByAsc)
    {
        return pregisterUserDao.readByCondition(obj, sortName, sortByAsc);
    }

    /**
     * Unlike queryPregisterUserByName, which returns null when nothing matches, a missing id
     * throws 61301 here.
     */
    @Override
    public PregisterUser queryPregisterUserById(Long id)
    {
        PregisterUser pu = null;
        if ((pu = pregisterUserDao.readById(id)) != null) {
            return pu;
        } else {
            throw new AcmException(61301);
        }
    }

    @Override
    public PregisterUser queryPregisterUserByName(String name)
    {
        return pregisterUserDao.readByName(name);
    }

    /**
     * The record must already exist by id before update is called; a null argument or an unknown
     * id throws 61301.
     */
    @Override
    @Transactional
    public void updatePregisterUser(PregisterUser pregisterUser)
    {
        if (pregisterUser != null) {
            if (pregisterUserDao.readById(pregisterUser.getUserId()) != null) {
                pregisterUserDao.update(pregisterUser);
            } else {
                throw new AcmException(61301);
            }
        } else {
            throw new AcmException(61301);
        }
    }

    /**
     * Has no null guard, so the name goes to readByName unchanged and the result is just whether
     * that lookup returns a record.
     */
    @Override
    public boolean exists(String name)
    {
        PregisterUser pu = null;
        if ((pu = pregisterUserDao.readByName(name)) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null id returns false without touching the DAO, so callers can pass unchecked ids.
     */
    @Override
    public boolean exists(Long userId)
    {
        PregisterUser pu = null;
        if (userId != null) {
            if ((pu = pregisterUserDao.readById(userId)) != null) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Promotes one pre-registered user. It checks the template choice and public-IP rules, reuses
     * or creates the platform user, and refuses with 61306 if the access user name already exists.
     * Then it builds the IP/MAC entries, checks bound-IP overlaps, fills the password, adds the
     * access user and removes the pre-registration data. It returns 0 on success, and every
     * failure throws.
     */
    @Override
    @Transactional
    public int singleregist(PregisterUser pregisterUser, PreUser preuser, AcmUser acmUser, User platUser,
            String optName, String optIp)
    {
        // Collects the selected templates that are passed to addAcmUser as the user's services.
        Set<AcmServiceTemplate> set = new HashSet<AcmServiceTemplate>();
        // Becomes true once any selected template is IP-bound; the !flag guard stops further
        // isBoundIp calls after the first hit.
        boolean flag = false;
        boolean isSelected = false;
        AcmServiceTemplate servModel;
        // The parameter value must parse as an integer; a value of 1 turns on the public-IP rules
        // below.
        boolean isPubIpEnable = false;
        /** 是否使用公网IP服务版本及公网IP授权永久检查 **/
        if (1 == Integer.parseInt(parameterMgr.queryParameterByName("PUB_ACCESS_IP_SERVICE").getValue())) {
            isPubIpEnable = true;
        }
        // A null or empty template list leaves isSelected false, which matters for the 66601
        // check.
        if (acmUser.getServModel() != null && acmUser.getServModel().size() > 0) {
            for (Iterator servModelIterator = acmUser.getServModel().iterator(); servModelIterator.hasNext();) {
                servModel = (AcmServiceTemplate) servModelIterator.next();
                if (servModel.isSelected()) {
                    /** 使用公网IP服务版本则判断模板资源是否使用公网IP逻辑 **/
                    if (isPubIpEnable && !flag) {
                        flag = FuncUtil.isBoundIp(servModel.getServiceTemplateId());
                    }
                    // 将选中的每一个服务模板加入集合
                    set.add(servModel);
                    isSelected = true;
                }
            }
        }

        // With public IP on, selecting no template is refused unless templates are applied
        // automatically.
        if (isPubIpEnable && !isSelected && !FuncUtil.isAutoApplyService()) { // 无论是否跳过提示选择服务模板提示，
                                                                              // 选择服务模板也不能不选，这里直接抛异常
            throw new AcmException(66601);
        }

        // A selected IP-bound template needs a non-blank access IPv4 value, or the call throws
        // 66602.
        if (isPubIpEnable && flag && StringUtils.isBlank(acmUser.getIpV4().trim())) {
            throw new AcmException(66602);
        }

        // Matches on name plus certification. An existing user's id and group are reused, with
        // UNGROUPED_ID when it has no group; otherwise a new platform user is added, and any
        // failure is logged and rethrown as 61305.
        User exiestPlatUser = FuncUtil.getPlatUserBasicInfoByNameAndCertification(platUser.getUserName(),
                platUser.getCertification(), true);
        if (exiestPlatUser == null) {
            try {
                platUserBasicMgr.addBasicUser(platUser);
            } catch (Exception e) {
                log.error(e, e);
                throw new AcmException(61305);
            }
        } else {
            platUser.setId(exiestPlatUser.getId());
            if (exiestPlatUser.getUserGroup() != null) {
                acmUser.setUserGropuId(exiestPlatUser.getUserGroup().getId());
            } else {
                acmUser.setUserGropuId(UserGroup.UNGROUPED_ID);
            }
        }
        // All processing below runs only when no access user has this name; otherwise the final
        // else throws 61306.
        AcmUser userByName = acmUserMgr.queryAcmUserByName(acmUser.getUserName());
        if (userByName == null) {
            acmUser.setPlatUserId(platUser.getId());
            // VLAN, SSID and NAS IP text is split into sets, and an empty result leaves the user's
            // existing set untouched.
            if (StringUtils.isNotBlank(acmUser.getVlanID())) {
                Set<UserMultiVlan> multiVlanIdSet = MultiVlanIDUtil.divideMultiVlanForStr(acmUser.getVlanID().trim(), acmUser,
                        "\\r\\n");
                if (multiVlanIdSet.size() > 0) {
                    acmUser.setMultiVlanID(multiVlanIdSet);
                }
            }

            Set<AcmUserWlanSsid> wlanSsidSet;
            if (StringUtils.isNotBlank(acmUser.getWlanSsid())) {// 重复wlanssid判断
                wlanSsidSet = WlanSsidUtil.divideWlanSsid(acmUser.getWlanSsid().trim(), acmUser, "\\r\\n");
                if (wlanSsidSet.size() > 0) {
                    acmUser.setWlanSsidSet(wlanSsidSet);
                }
            }

            if (StringUtils.isNotBlank(acmUser.getNasIp())) {// 重复ip判断
                Set<AcmUserNasIp> ipv4Set = MultiIpUtil.divideIpv4ForSet(acmUser.getNasIp(), acmUser, "\\r\\n");
                if (ipv4Set.size() > 0) {
                    acmUser.setNasIpSet(ipv4Set);
                }
            }
            Set<AcmUserNasIpv6> ipv6Set;
            // Read once, so the NAS IPv6 split, the access IPv6 parsing and the IPv6 storing all
            // follow the same switch value.
            boolean isEnabledIPv6 = FuncUtil.isEnabledIPv6();
            if (isEnabledIPv6 && StringUtils.isNotBlank(acmUser.getNasIpv6())) {// 重复ip判断
                ipv6Set = MultiIpUtil.divideIpv6ForSet(acmUser.getNasIpv6(), acmUser, "\\r\\n");
                if (ipv6Set.size() > 0) {
                    acmUser.setNasIpv6Set(ipv6Set);
                }
            }

            String[] ipStrs = null;
            // IPv6开关关闭时，不将接入IPv6传递给后台处理
            String[] ipv6Strs = null;
            String[] macStrs = null;
            // Each field is split into an array, and the i-th IPv4, IPv6 and MAC entries are
            // paired into one UserIPMACInfo.
            ipStrs = FuncUtil.convertIpMacs(acmUser.getIpV4());
            if (isEnabledIPv6) {
                ipv6Strs = FuncUtil.convertIpMacs(acmUser.getIpV6());
            }
            macStrs = FuncUtil.convertIpMacs(acmUser.getMac());

            // The limits are 20 IPv4 entries, 1000 IPv6 entries and 1000 MAC entries, checked in
            // that order, so the first limit exceeded picks the error code.
            if (ipStrs != null && ipStrs.length > 20) {
                throw new AcmException(61317);
            } else if (ipv6Strs != null && ipv6Strs.length > 1000) {
                throw new AcmException(61319);
            } else if (macStrs != null && macStrs.length > 1000) {
                throw new AcmException(61318);
            }
            Set<UserIPMACInfo> result = new HashSet<UserIPMACInfo>();
            Map<String, String> ipSection = new HashMap<String, String>();

            // Runs until all three arrays are exhausted, so the record count equals the longest
            // array. For example, 2 IPs and 3 MACs give 3 records, the third with a null IP; with
            // all arrays null, no records are made.
            for (int i = 1;; i++) {
                if (((ipStrs == null) || (ipStrs.length < i)) && ((ipv6Strs == null) || (ipv6Strs.length < i))
                        && ((macStrs == null) || (macStrs.length < i))) {
                    break;
                }
                String mac = null;
                String ipv6 = null;
                String ipStart = null;
                String ipEnd = null;
                // "a-b" with exactly two parts is a range. Any other entry, including one that
                // starts with a dash since indexOf must be above 0, is a single address with start
                // equal to end.
                if ((ipStrs != null) && (ipStrs.length >= i)) {
                    String ip = ipStrs[(i - 1)].trim();
                    if (ip.indexOf("-") > 0) {
                        String[] ipRanges = ip.split("-");
                        if (ipRanges.length == 2) {
                            ipStart = ipRanges[0].trim();
                            ipEnd = ipRanges[1].trim();
                        } else {
                            ipStart = ip.trim();
                            ipEnd = ip.trim();
                        }
                    } else {
                        ipStart = ip.trim();
                        ipEnd = ip.trim();
                    }

                    if (StringUtils.isNotBlank(ipStart)) {
                        if (!IpMacUtils.isLegalIpV4(ipStart) || "0.0.0.0".equals(ipStart)
                                || "255.255.255.255".equals(ipStart)) {
                            throw new AcmException(61314);
                        }
                    }
                    if (StringUtils.isNotBlank(ipEnd)) {
                        if (!IpMacUtils.isLegalIpV4(ipEnd) || "0.0.0.0".equals(ipEnd)
                                || "255.255.255.255".equals(ipEnd)) {
                            throw new AcmException(61314);
                        }

                    }

                    String iptemp1 = ipStart.substring(0, ipStart.lastIndexOf("."));
                    String iptemp2 = ipEnd.substring(0, ipEnd.lastIndexOf("."));

                    if (!iptemp1.trim().equals(iptemp2.trim())) {
                        throw new AcmException(61321);
                    } else {
                        String iptemp1last = ipStart.substring(ipStart.lastIndexOf(".") + 1);
                        String iptemp2last = ipEnd.substring(ipEnd.lastIndexOf(".") + 1);
                        if (Integer.valueOf(iptemp1last).compareTo(Integer.valueOf(iptemp2last)) > 0) {
                            throw new AcmException(61322);
                        }
                    }

                    // 与已输入的IP段重叠则报错
                    for (Entry<String, String> entry : ipSection.entrySet()) {
                        String start = entry.getKey();
                        String end = entry.getValue();
                        long start2endstart = CommonUtils.convertHostIpToLong(ipStart) - CommonUtils.convertHostIpToLong(end);
                        long end2startend = CommonUtils.convertHostIpToLong(ipEnd) - CommonUtils.convertHostIpToLong(start);
                        if(start2endstart <= 0 && end2startend >= 0) {
                            throw new AcmException(61323);
                        }

                    }
                    // Keyed by start address. A repeated start always fails the overlap test above
                    // first, so an entry is never overwritten.
                    ipSection.put(ipStart, ipEnd);

                }
                if ((ipv6Strs != null) && (ipv6Strs.length >= i)) {
                    ipv6 = ipv6Strs[(i - 1)].trim();
                    if (StringUtils.isNotBlank(ipv6)) {
                        // The address must pass checkIPv6, and one that starts with ':' must start
                        // with '::'. So "::1" passes and ":1::2" throws 61316.
                        if (!FuncUtil.checkIPv6(ipv6) || (ipv6.indexOf(":") == 0 && ipv6.indexOf("::") != 0)) {
                            throw new AcmException(61316);
                        }

                    }
                }

                if ((macStrs != null) && (macStrs.length >= i)) {
                    // The MAC is only trimmed here; its format is checked when the record is
                    // filled.
                    mac = macStrs[(i - 1)].trim();
                }

                // 将此IP地址和MAC地址保存起来
                UserIPMACInfo ipMac = new UserIPMACInfo();
                // IPv4 ends are stored as longs from convertHostIpToLong, and a missing IPv4
                // leaves both ends null.
                if (StringUtils.isNotBlank(ipStart)) {
                    long ip = CommonUtils.convertHostIpToLong(ipStart);
                    ipMac.setIp(ip);
                } else {
                    ipMac.setIp(null);
                }
                if (StringUtils.isNotBlank(ipEnd)) {
                    long ipend = CommonUtils.convertHostIpToLong(ipEnd);
                    ipMac.setIpEnd(ipend);
                } else {
                    ipMac.setIpEnd(null);
                }
                // A dashed MAC is switched to colons, and the three-group form is converted with
                // convertMac3. The result must then pass isLegalColonMac and must not be the
                // broadcast or all-zero address, or the call throws 61315.
                if (!StringUtils.isEmpty(mac)) {
                    if (IpMacUtils.isLegalMac(mac)) {
                        mac = StringUtils.replaceChars(mac, '-', ':');
                    }
                    if (IpMacUtils.isLegalMac3(mac)) {
                        mac = FuncUtil.convertMac3(mac);
                    }
                    if (!FuncUtil.isLegalColonMac(mac) || mac.contains("FF-FF-FF-FF-FF-FF")
                            || mac.contains("FF:FF:FF:FF:FF:FF") || mac.contains("FFFF-FFFF-FFFF")
                            || mac.contains("00:00:00:00:00:00") || mac.contains("00-00-00-00-00-00")
                            || mac.contains("0000-0000-0000")) {
                        throw new AcmException(61315);
                    } else {
                        ipMac.setMacAddress(mac);
                    }
                } else {
                    ipMac.setMacAddress(null);
                }
                // IPv6 is stored only when the switch is on; with it off, ipv6Strs stays null
                // anyway.
                if (isEnabledIPv6) {
                    if (StringUtils.isNotBlank(ipv6)) {
                        ipMac.setIpv6(FuncUtil.convertIPv6Addr(ipv6));
                    } else {
                        ipMac.setIpv6(null);
                    }
                }
                // Each record points back to acmUser. The set is a HashSet, so records that are
                // equal by UserIPMACInfo's equals and hashCode collapse into one.
                ipMac.setAcmUser(acmUser);

                result.add(ipMac);
            }
            acmUser.setIpMacInfos(result);

            // 判断是否使用公网IP服务
            if (flag) {
                // For an IP-bound template, each IPv4 range must not touch any range already held
                // by other users from queryUserIpMap. Records without an IPv4 value are skipped.
                Map<Long, Long> ipRanges = new HashMap<Long, Long>();
                Set<UserIPMACInfo> ipmacSet = acmUser.getIpMacInfos();
                for (UserIPMACInfo userIPMACInfo : ipmacSet) {
                    if (userIPMACInfo.getIp() != null && userIPMACInfo.getIpEnd() != null) {
                        ipRanges.put(userIPMACInfo.getIp(), userIPMACInfo.getIpEnd());
                    }
                }
                Map<Long, Long> existingIpRanges = acmUserMgr.queryUserIpMap(null);
                if (existingIpRanges != null && existingIpRanges.size() > 0) {
                    for (Entry<Long, Long> entry : ipRanges.entrySet()) {
                        Long start = entry.getKey();
                        Long end = entry.getValue();

                        for (Entry<Long, Long> existingRange : existingIpRanges.entrySet()) {
                            Long existingStart = existingRange.getKey();
                            Long existingEnd = existingRange.getValue();
                            if (start.compareTo(existingEnd) <= 0 && end.compareTo(existingStart) >= 0) {
                                // 区间存在冲突
                                String msgIpStart = CommonUtils.convertLongToHostIp(start);
                                String msgIpEnd = CommonUtils.convertLongToHostIp(end);
                                String ipMsg = msgIpStart.equals(msgIpEnd) ? msgIpStart : msgIpStart + "-" + msgIpEnd;
                                throw new AcmException(61324, stringManager.getString(
                                        "user.accessConfig.must.bound.ip.duplicate", new Object[] { ipMsg }));
                            }
                        }
                    }
                }

            }

            // Only a null or empty password is replaced by the decrypted pre-registration
            // password; a whitespace-only password is kept.
            if (acmUser.getUserPassword() == null || acmUser.getUserPassword().equals("")) {
                acmUser.setUserPassword(FuncUtil.decryptData(pregisterUser.getPassword()));
            }

            // The access user is added before the pre-registration record is deleted. A failed
            // platform pre-user delete is only logged, so it does not stop the registration.
            acmUserMgr.addAcmUser(acmUser, set, false, optName, optIp);
            deletePregisterUser(pregisterUser);
            try {
                preUserMgr.deletePreUser(preuser);
            } catch (Exception e) {
                this.log.error("delete plat-pre-user failed, ", e);
            }
        } else {
            throw new AcmException(61306);
        }
        return 0;
    }

    /**
     * Promotes a pre-registered user without the IP/MAC parsing, public-IP checks or
     * duplicate-name check of singleregist. It also assumes getServModel() is non-null, and it
     * returns 0 on success.
     */
    @Override
    @Transactional
    public int regist(PregisterUser pregisterUser, PreUser preuser, AcmUser acmUser, User platUser, String optName,
            String optIp)
    {

        Set<AcmServiceTemplate> set = new HashSet();
        AcmServiceTemplate servModel;
        for (Iterator servModelIterator = acmUser.getServModel().iterator(); servModelIterator.hasNext();) {
            servModel = (AcmServiceTemplate) servModelIterator.next();
            if (servModel.isSelected()) {
                set.add(servModel);
            }
        }

        // A platform user with no id is created here, taking its create time, cancel time and
        // contact fields from the pre-registration data. An addBasicUser failure becomes 61305
        // without logging.
        Long platUserId = null;
        if (platUser.getId() == null) {
            if (pregisterUser.getCreateTime() != null) {
                platUser.setUserCreateTime(pregisterUser.getCreateTime());
            }
            if (acmUser.getInvalidTime() != null) {
                platUser.setUserCancelTime(acmUser.getInvalidTime());
            }
            platUser.setResultStr(preuser.getResultStr());
            platUser.setStrUserCreateTime(preuser.getStrUserCreateTime());
            platUser.setAddress(preuser.getAddress());
            platUser.setPhone(preuser.getPhone());
            platUser.setEmail(preuser.getEmail());
            try {
                platUserBasicMgr.addBasicUser(platUser);
            } catch (Exception e) {
                throw new AcmException(61305);
            }
            platUserId = platUser.getId();
        } else {
            platUserId = platUser.getId();
        }
        // The group is copied only when platUser has one; otherwise acmUser keeps the group it
        // already has.
        if (platUser.getUserGroup() != null) {
            acmUser.setUserGropuId(platUser.getUserGroup().getId());
        }
        acmUser.setPlatUserId(platUserId);
        acmUser.setFullName(pregisterUser.getFullName());
        // Unlike singleregist, this always overwrites the password with the decrypted
        // pre-registration password.
        acmUser.setUserPassword(FuncUtil.decryptData(pregisterUser.getPassword()));

        if (StringUtils.isNotBlank(acmUser.getVlanID())) {// 重复vlanid判断
            Set<UserMultiVlan> multiVlanIdSet = MultiVlanIDUtil.divideMultiVlanForStr(acmUser.getVlanID().trim(), acmUser,
                    "\\r\\n");
            if (multiVlanIdSet.size() > 0) {
                acmUser.setMultiVlanID(multiVlanIdSet);
            }
        }

        Set<AcmUserWlanSsid> wlanSsidSet;
        if (StringUtils.isNotBlank(acmUser.getWlanSsid())) {// 重复wlanssid判断
            wlanSsidSet = WlanSsidUtil.divideWlanSsid(acmUser.getWlanSsid().trim(), acmUser, "\\r\\n");
            if (wlanSsidSet.size() > 0) {
                acmUser.setWlanSsidSet(wlanSsidSet);
            }
        }

        if (StringUtils.isNotBlank(acmUser.getNasIp())) {// 重复ip判断
            Set<AcmUserNasIp> ipv4Set = MultiIpUtil.divideIpv4ForSet(acmUser.getNasIp(), acmUser, "\\r\\n");
            if (ipv4Set.size() > 0) {
                acmUser.setNasIpSet(ipv4Set);
            }
        }
        Set<AcmUserNasIpv6> ipv6Set;
        // The IPv6 switch is checked only to decide whether the NAS IPv6 text is split.
        if (FuncUtil.isEnabledIPv6() && StringUtils.isNotBlank(acmUser.getNasIpv6())) {// 重复ip判断
            ipv6Set = MultiIpUtil.divideIpv6ForSet(acmUser.getNasIpv6(), acmUser, "\\r\\n");
            if (ipv6Set.size() > 0) {
                acmUser.setNasIpv6Set(ipv6Set);
            }
        }
        // Ends the same way as singleregist: add the access user, delete the pre-registration
        // record, then try to delete the platform pre-user and only log a failure.
        acmUserMgr.addAcmUser(acmUser, set, false, optName, optIp);
        deletePregisterUser(pregisterUser);
        try {
            preUserMgr.deletePreUser(preuser);
        } catch (Exception e) {
            this.log.error("delete plat-pre-user failed, ", e);
        }
        return 0;
    }

    /**
     * Writes a start log entry, then deletes each pre-registration record matched by the cutoff
     * together with its platform pre-user. It logs each deletion and ends with a log entry giving
     * the count of matched records.
     */
    @Override
    public void deleteExpiredPreUser()
    {
        String logMsg = stringManager.getString("acm.preuser.auto.del.log.start");
        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                OperationLogMgr.OperationResult.SUCCESS, logMsg, logMsg);

        // Uses the database clock, so the cutoff follows server database time.
        Date currentDate = new Date(this.dbUtilDao.getDbCurDate().getTime());
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        // Calendar field 5 is Calendar.DATE, so the cutoff is 15 days before database time at the
        // same clock time.
        cal.add(5, -15);
        Timestamp expireDate = new Timestamp(cal.getTimeInMillis());
        // Which records count as expired relative to this cutoff is decided inside
        // queryExpireDate.
        List<PregisterUser> preuserList = pregisterUserDao.queryExpireDate(expireDate);
        if (!preuserList.isEmpty()) {
            for (int i = 0; i < preuserList.size(); i++) {
                PregisterUser prereg = preuserList.get(i);
                // The platform pre-user is looked up before the record is deleted; when it is
                // null, only the pre-registration row is removed.
                PreUser preuser = this.preUserMgr.queryPreUserInfoById(prereg.getPlatUserId());
                this.pregisterUserDao.delete(prereg);
                if (preuser != null) {
                    this.preUserMgr.deletePreUser(preuser);
                }
                // A userType of 1 uses the "acm.preuser.delete" message and any other type uses
                // the guest message; getUserType must not be null here.
                if (prereg.getUserType().intValue() == 1) {
                    logMsg = stringManager.getString("acm.preuser.delete", new Object[] { prereg.getUserName() });
                } else {
                    logMsg = stringManager.getString("acm.guest.preuser.delete", new Object[] { prereg.getUserName() });
                }

                operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                        OperationLogMgr.OperationResult.SUCCESS, logMsg, logMsg);
            }
        }
        // The count is the size of the matched list, since every matched record is processed.
        logMsg = stringManager.getString("acm.preuser.auto.del.log.end", new Object[] { Integer.valueOf(preuserList
                .size()) });
        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                OperationLogMgr.OperationResult.SUCCESS, logMsg, logMsg);
    }

    /**
     * Only the lower-cased name reaches the DAO, so the caller's letter case is ignored, and a
     * null name throws NullPointerException.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public AcmUser queryAcmUserByName(String userName)
    {
        // 用户标识忽略大小写
        String lowCaseUserName = userName.toLowerCase();
        return pregisterUserDao.readByUserName(lowCaseUserName);
    }

    /**
     * Collaborators are injected through these setters and must all be set before the operations
     * that use them are called.
     */
    public PregisterUserDao getPregisterUserDao()
    {
        return pregisterUserDao;
    }

    public void setPregisterUserDao(PregisterUserDao pregisterUserDao)
    {
        this.pregisterUserDao = pregisterUserDao;
    }

    public UserBasicMgr getPlatUserBasicMgr()
    {
        return platUserBasicMgr;
    }

    public void setPlatUserBasicMgr(UserBasicMgr platUserBasicMgr)
    {
        this.platUserBasicMgr = platUserBasicMgr;
    }

    public AcmUserMgr getAcmUserMgr()
    {
        return acmUserMgr;
    }

    public void setAcmUserMgr(AcmUserMgr acmUserMgr)
    {
        this.acmUserMgr = acmUserMgr;
    }

    public PreUserMgr getPreUserMgr()
    {
        return preUserMgr;
    }

    public void setPreUserMgr(PreUserMgr preUserMgr)
    {
        this.preUserMgr = preUserMgr;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr)
    {
        this.operationLogMgr = operationLogMgr;
    }

    public void setDbUtilDao(DBUtilDao dbUtilDao)
    {
        this.dbUtilDao = dbUtilDao;
    }

    public ParameterMgr getParameterMgr()
    {
        return parameterMgr;
    }

    public void setParameterMgr(ParameterMgr parameterMgr)
    {
        this.parameterMgr = parameterMgr;
    }

    /**
     * Returns true only when exactly one row exists for LINK_GUEST_PREREG and its IF_VISIBLE value
     * prints as "1". No rows or several rows give false.
     */
    @Override
    public boolean ifPreGuestEnabled()
    {
        String sql = "select IF_VISIBLE from TBL_CUSTOM_SELFSERVICE_LINK where LINK_NAME=?";
        List<Object> list = acmBaseDao.readBySQL(sql, new Object[] { "LINK_GUEST_PREREG" });
        if (list != null && list.size() == 1) {
            return "1".equals(list.get(0).toString());
        }
        return false;
    }

    /**
     * A Long argument matches the pre-registration userId, a String matches userName, and any
     * other type, null included, gives an empty map. Only records with userType 4 whose guest
     * manager is an access user with status 1 match.
     */
    @Override
    public Map<String, Boolean> ifSendPreRegAppNotify(Object userIdOrName)
    {
        List<AcmUser> list = null;
        if (userIdOrName instanceof Long) {
            String hql = "select a from AcmUser a, PregisterUser b where a.userId=b.guestManagerId and a.status=1 and b.userType=4 and b.userId=?";
            list = (List<AcmUser>) acmBaseDao.readByHql(hql, new Object[] { userIdOrName });
        } else if (userIdOrName instanceof String) {
            String hql = "select a from AcmUser a, PregisterUser b where a.userId=b.guestManagerId and a.status=1 and b.userType=4 and b.userName=?";
            list = (List<AcmUser>) acmBaseDao.readByHql(hql, new Object[] { userIdOrName });
        } else {
            return new HashMap<String, Boolean>();
        }
        if (list != null && list.size() > 0) {
            // The first matching manager supplies the "sms" and "email" flags; with no match the
            // map is empty, not false-valued.
            AcmUser user = list.get(0);
            Map<String, Boolean> params = new HashMap<String, Boolean>();
            params.put("sms", user.isIfSendSMSAppNotify());
            params.put("email", user.isIfSendEmailAppNotify());
            return params;
        } else {
            return new HashMap<String, Boolean>();
        }
    }

    /**
     * Passes the condition to the DAO's pre-guest query unchanged.
     */
    @Override
    public ListResult<PregisterUser> readByConditionForPreGuest(PregisterUserQueryCondition queryCondition)
    {
        return pregisterUserDao.readByConditionForPreGuest(queryCondition);
    }

}

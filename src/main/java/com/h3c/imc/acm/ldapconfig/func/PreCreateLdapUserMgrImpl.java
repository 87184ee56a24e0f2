/*
 * Pre-creates spare accounts for LDAP sync configurations so that accounts exist before they are
 * needed. For each config, createPreUser runs refreshPreUsers, which counts users per organisation
 * DN or per user group, builds one template platform user, ACM user and LDAP user from the
 * config's XML import rules, and inserts numbered copies through createPreUserBatch, undoing
 * partial inserts when a later step fails. An edited config first has its old pre-created rows
 * removed with raw SQL, and its edited flag is cleared afterwards only if the config was not
 * edited again during the run. updatePlatUserInfo separately switches pre-created platform users
 * to status 0 and copies the ACM user name onto them, with updatingFlag letting only one such run
 * proceed at a time.
 */
package com.h3c.imc.acm.ldapconfig.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.MultiIpUtil;
import com.h3c.imc.acm.common.MultiVlanIDUtil;
import com.h3c.imc.acm.common.WlanSsidUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserNasIp;
import com.h3c.imc.acm.entity.AcmUserWlanSsid;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.acm.entity.UserMultiVlan;
import com.h3c.imc.acm.ldap.dao.LdapServerDao;
import com.h3c.imc.acm.ldap.func.LdapServerMgr;
import com.h3c.imc.acm.ldap.mng.LdapSynConfig;
import com.h3c.imc.acm.ldap.mng.ServiceAttribute;
import com.h3c.imc.acm.ldapconfig.dao.LdapConfigDao;
import com.h3c.imc.acm.ldapconfig.dao.LdapUserDao;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.acm.usergroupservice.func.UserGroupServiceMgr;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendInfo;
import com.h3c.imc.usr.user.func.UserBasicMgr;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Ldap功能模块，预创建接口实现层
 *
 */
public class PreCreateLdapUserMgrImpl implements PreCreateLdapUserMgr {

    /**
     * 最大预创建用户数量
     */
    public static final int         MAX_USER_NUM            = 1000;

    /**
     * 最小预创建用户数量
     */
    public static final int         MIN_USER_NUM            = 20;

    /**
     * 分组/组织名称 如果为默认组，则用DEFAULT_GROUP代表
     */
    public static final String      DEFAULT_GROUP           = ":default:";

    /**
     * Supplies the localised texts for the operation log entries written by updatePlatUserInfo.
     */
    private static StringManager    stringManager           = StringManager.getManager("com.h3c.imc.acm");

    /**
     * Read and written only inside synchronized(this) blocks in updatePlatUserInfo. It is true
     * while an update runs, so a second caller logs and returns at once instead of waiting.
     */
    private Boolean                 updatingFlag            = false;

    private static Log              log                     = LogFactory.getLog(
                                                                    PreCreateLdapUserMgrImpl.class);

    private LdapConfigDao           ldapConfigDao;

    private LdapUserDao             ldapUserDao;

    private LdapServerDao           ldapServerDao;

    private AcmUserMgr              acmUserMgr;

    private UserAppendDefineMgr     userAppendDefineMgr;

    private UserGroupServiceMgr     userGroupServiceMgr;

    private UserGroupBaseMgr        userGroupBaseMgr;

    private UserBasicMgr            userBasicMgr;

    private AcmServiceMgr           acmServiceMgr;

    private LdapServerMgr           ldapServerMgr;
    private LdapADConfigMgr         ldapADConfigMgr;

    private DBUtilDao               dbUtilDao;

    private AcmUserDao              acmUserDao;

    private OperationLogMgr         operationLogMgr;

    /**
     * clientIp and systemOperator are passed as the acting operator and address to addAcmUser,
     * deleteAcmUser and every operation log entry this class writes.
     */
    private String                  clientIp                = "127.0.0.1";

    private String                  systemOperator          = "$SYSTEM";

    /**
     * Stored as the LDAP user's group name in the user-group branch of refreshPreUsers. That
     * branch has no DN to record, unlike the per-DN branch.
     */
    private static final String     unassignedGroupName     = "-1";

    /**
     * The platform database name and user are read once, when the instance is built.
     * getUserTableNames uses them to qualify the platform table names.
     */
    private String                  platDbName              = FuncUtil.getPlatDBName();

    private String                  platDbUserName          = FuncUtil.getPlatDBUserName();

    public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
        this.acmServiceMgr = acmServiceMgr;
    }

    public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
        this.acmUserMgr = acmUserMgr;
    }

    public void setLdapConfigDao(LdapConfigDao ldapConfigDao) {
        this.ldapConfigDao = ldapConfigDao;
    }

    public void setLdapUserDao(LdapUserDao ldapUserDao) {
        this.ldapUserDao = ldapUserDao;
    }

    /**
     * The bean property is named platUserBasicMgr, so wiring must use that name even though the
     * field is userBasicMgr.
     */
    public void setPlatUserBasicMgr(UserBasicMgr platUserBasicMgr) {
        this.userBasicMgr = platUserBasicMgr;
    }

    public void setUserAppendDefineMgr(UserAppendDefineMgr userAppendDefineMgr) {
        this.userAppendDefineMgr = userAppendDefineMgr;
    }

    public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
        this.userGroupBaseMgr = userGroupBaseMgr;
    }

    public void setDbUtilDao(DBUtilDao dbUtilDao) {
        this.dbUtilDao = dbUtilDao;
    }

    public void setAcmUserDao(AcmUserDao acmUserDao) {
        this.acmUserDao = acmUserDao;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    /**
     * 按导入规则设置预创建用户的属性值
     *
     * @param user
     * @param acmUser
     * @param flags
     * @param values
     * @param appendFlags
     * @param appendValues
     * @param groupId
     */
    private void assignUserValue(User user, AcmUser acmUser, Map<String, String> flags,
                                 Map<String, String> values, Map<String, String> appendFlags,
                                 Map<String, String> appendValues, Long groupId) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // parses the InvalidTime value as a day-only date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Each standard item is applied only when its flag is exactly "1". Any other value or a
        // missing key leaves the field as it is. This matters because refreshPreUsers reuses the
        // same User and AcmUser objects for every group, so an unflagged field keeps whatever an
        // earlier group set.
        if ("1".equals(flags.get("Address"))) {
            user.setAddress(values.get("Address"));
        }

        if ("1".equals(flags.get("Phone"))) {
            user.setPhone(values.get("Phone"));
        }

        if ("1".equals(flags.get("Email"))) {
            user.setEmail(values.get("Email"));
        }

        // If the group id does not resolve, groupId itself is replaced with UNGROUPED_ID. That way
        // the AcmUser below gets the same fallback id as the User, and refreshPreUsers later reads
        // the fallback back through getUserGroupId.
        UserGroup userGroup = userGroupBaseMgr.queryById(groupId);
        if (null == userGroup) {
            groupId = UserGroup.UNGROUPED_ID;
            userGroup = userGroupBaseMgr.queryBasicInfoById(groupId);
        }
        user.setUserGroup(userGroup);
        acmUser.setUserGropuId(groupId);

        // A value that does not parse is only logged, and the previous invalid time stays on the
        // template.
        if ("1".equals(flags.get("InvalidTime"))) {
            try {
                acmUser.setInvalidTime(sdf.parse(values.get("InvalidTime")));
            } catch (ParseException exp) {
                log.error("LdapConfigMgrImpl::assignUserValue", exp);
            }
        }

        // The password is copied whatever the flags say, and may be null. refreshPreUsers reads it
        // back with getUserPassword and hands it to createPreUserBatch for every generated user.
        acmUser.setUserPassword(values.get("UserPassword"));

        if ("1".equals(flags.get("IdleTimeout"))) {
            if (StringUtils.isNotBlank(values.get("IdleTimeout"))) {
                // The imported value is in minutes and is stored in seconds, so "15" becomes 900.
                // A non-numeric value throws NumberFormatException, which is not caught here, so
                // applyImportRules and the refresh of that config stop.
                acmUser.setIdleTimeout(Integer.valueOf(values.get("IdleTimeout")) * 60);
            } else {
                // When the flag is on but the value is blank, the limit is cleared to null instead
                // of being kept.
                acmUser.setIdleTimeout(null);
            }
        }

        if ("1".equals(flags.get("OnlineLimit"))) {
            if (StringUtils.isNotBlank(values.get("OnlineLimit"))) {
                acmUser.setOnlineLimit(Integer.valueOf(values.get("OnlineLimit")));
            } else {
                acmUser.setOnlineLimit(null);
            }
        }

        if ("1".equals(flags.get("MacBoundLimit"))) {
            if (StringUtils.isNotBlank(values.get("MacBoundLimit"))) {
                acmUser.setFastAuthMacLimit(Integer.valueOf(values.get("MacBoundLimit")));
            } else {
                acmUser.setFastAuthMacLimit(null);
            }
        }

        if ("1".equals(flags.get("PromptInfo"))) {
            acmUser.setPromptInfo(values.get("PromptInfo"));
        }

        // Fee-related items are applied only when CamsUtils.camsInstalled() is true. A FeeType
        // that fails to parse is logged and left unchanged. A missing CardPrepay becomes "0".
        // Boolean.valueOf gives true only for "true" in any case, so a missing SelfPay becomes
        // false.
        if (CamsUtils.camsInstalled()) {
            try {
                acmUser.setFeeType(Integer.valueOf(values.get("FeeType")));
            } catch (Exception exp) {
                log.error("LdapConfigMgrImpl::assignUserValue", exp);
            }
            if ("1".equals(flags.get("CardPrepay"))) {
                String tmpValue = values.get("CardPrepay");
                acmUser.setCardPrepayStr(tmpValue == null ? "0" : tmpValue);
            }
            try {
                acmUser.setIfSelfPay(Boolean.valueOf(values.get("SelfPay")));
            } catch (Exception exp) {
                log.error("LdapConfigMgrImpl::assignUserValue", exp);
            }
        }

        // The NAS IP text is split on '|' by MultiIpUtil. If the split yields no entries, the
        // template keeps its previous set.
        Set<AcmUserNasIp> nasIpSet;
        if ("1".equals(flags.get("NasIp"))
            && StringUtils.isNotBlank(values.get("NasIp"))) {
            nasIpSet = MultiIpUtil.divideIpv4ForSet(values.get("NasIp"), acmUser, "\\|");
            if (nasIpSet.size() > 0) {
                acmUser.setNasIpSet(nasIpSet);
            }
        }

        if ("1".equals(flags.get("NasPort"))
            && StringUtils.isNotBlank(values.get("NasPort"))) {
            acmUser.setNasPort(Integer.valueOf(values.get("NasPort")));
        }

        // The VLAN text is trimmed and then split on '|'. As with NAS IPs, an empty result leaves
        // the existing set in place.
        Set<UserMultiVlan> multiVlanIDSet;
        if ("1".equals(flags.get("Vlan"))
            && StringUtils.isNotBlank(values.get("Vlan"))) {
            multiVlanIDSet = MultiVlanIDUtil.divideMultiVlanForStr(values.get("Vlan").trim(),
                                                                   acmUser, "\\|");
            if (multiVlanIDSet.size() > 0) {
                acmUser.setMultiVlanID(multiVlanIDSet);
            }
        }

        if ("1".equals(flags.get("Vlan2"))
            && StringUtils.isNotBlank(values.get("Vlan2"))) {
            // Vlan2 is parsed as a Long, and a non-numeric value throws and stops the refresh of
            // this config.
            acmUser.setVlan2(Long.valueOf(values.get("Vlan2")));
        }

        Set<AcmUserWlanSsid> ssidSet;
        if ("1".equals(flags.get("WlanSsid"))
            && StringUtils.isNotBlank(values.get("WlanSsid"))) {
            String value = values.get("WlanSsid");
            ssidSet = WlanSsidUtil.divideWlanSsid(value, acmUser, "\\|");
            if (ssidSet.size() > 0) {
                acmUser.setWlanSsidSet(ssidSet);
            }
        }

        if ("1".equals(flags.get("DeviceSn"))
            && StringUtils.isNotBlank(values.get("DeviceSn"))) {
            acmUser.setDeviceSn(values.get("DeviceSn"));
        }

        Map<String, String> defaultValues = null;

        // A new UserAppendInfo is linked in both directions on every call. Extension values from
        // an earlier group are therefore dropped, unlike the standard fields above.
        UserAppendInfo uai = new UserAppendInfo();
        uai.setUser(user);
        user.setUserAppend(uai);

        // Defaults are loaded only when there are extension flags. The loop below does nothing for
        // an empty flag map, so defaultValues is never read while it is null.
        if (appendFlags.size() > 0) {
            List<UserAppendDefine> definedList = userAppendDefineMgr.queryAllUserAppends();

            defaultValues = new HashMap<String, String>();

            for (UserAppendDefine define : definedList) {
                defaultValues.put(define.getColumnId(), define.getDefaultValue());
            }
        }

        // For each extension column, flag "1" takes the imported value and any other flag takes
        // the column's defined default. The bean property is the column id in lower case, so
        // "EXT_A" sets "ext_a". Any BeanUtils failure becomes AcmException 60433.
        for (String columnId : appendFlags.keySet()) {
            try {
                if ("1".equals(appendFlags.get(columnId))) {
                    BeanUtils.setProperty(user.getUserAppend(), columnId.toLowerCase(),
                                          appendValues.get(columnId));
                } else {
                    BeanUtils.setProperty(user.getUserAppend(), columnId.toLowerCase(),
                                          defaultValues.get(columnId));
                }
            } catch (Exception exp) {
                throw new AcmException(60433);
            }
        }
    }

    /**
     * 按服务导入规则加载服务模板
     * 
     * @param serviceMap
     * @param templates
     */
    private void loadServiceTemplates(LinkedHashMap<String, List<ServiceAttribute>> serviceMap,
                                      HashSet<AcmServiceTemplate> templates) {
        // add services which need to auto add after synchronized user;
        for (String acmServiceId : serviceMap.keySet()) {
            // Each map key is parsed as a template id. A non-numeric key or a failing lookup is
            // logged and skipped, so one bad entry does not stop the rest, and a template that is
            // not found is skipped silently.
            try {
                AcmServiceTemplate astServ = acmServiceMgr
                    .queryAcmServiceTemplateById(Long.valueOf(acmServiceId));

                if (null != astServ) {

                    // Templates that deploy an IP address get the loopback address as the deploy
                    // address name before they are attached.
                    if (astServ.getIfDeployIpAddress()) {
                        astServ.setIfDeployIpAddressName("127.0.0.1");
                    }

                    templates.add(astServ);
                }
            } catch (Exception ex) {
                log.error("setServiceTemplates error", ex);
            }
        }
    }

    /**
     * 查询分组名称所包含的预创建用户 统计人员组织树下的预创建用户数目
     * 
     * @param configId
     * @param dn
     * @param groupId
     * @return int
     */
    private int countLdapUserByGroupName(Long configId, String dn, Long groupId) {
        // Returns 0 without querying when any argument is null.
        int i = 0;
        if (configId != null && dn != null && groupId != null) {
            i = ldapUserDao.countLdapUserByGroupName(configId, dn, groupId);
        }
        return i;
    }

    /**
     * 生成预创建用户名：前缀加五位序号
     * 
     * @param PREFIX_NAME
     * @param preCreateUserNumber
     * @return String
     */
    private static String generateUserName(String PREFIX_NAME, int preCreateUserNumber) {
        // Uses the prefix, or the current timestamp to the millisecond when the prefix is blank.
        // The number is padded to five digits by prefixing "00000" and keeping the last five
        // characters: prefix "P" and number 7 give "000007", which becomes "P00007". A number
        // above 99999 would keep only its last five digits, but callers cap counts at
        // MAX_USER_NUM.
        StringBuilder userName = new StringBuilder();

        if (StringUtils.isBlank(PREFIX_NAME)) {
            userName.append(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        } else {
            userName.append(PREFIX_NAME);
        }

        String tempStr = new StringBuilder("00000").append(preCreateUserNumber).toString();
        userName.append(tempStr.substring(tempStr.length() - 5));

        return userName.toString();
    }

    /**
     * 定时job调用 批量预创建
     */
    @Override
    public void batchCreatePreUser() {
        // Runs for every id from readSynConfigIds. Any exception is logged and swallowed, so the
        // scheduler that calls this always sees a normal return.
        try {
            createPreUsersForConfigs(ldapConfigDao.readSynConfigIds());
        } catch (Exception ex) {
            log.error("[PreCreate] error.", ex);
        }
    }

    /**
     * 立即批量预创建
     */
    @Override
    public void immediatelyBatchCreatePreUser() {
        // readSynConfigIds must return a mutable list, because removeAll is applied to it below.
        try {
            List<Long> userConfigList = ldapConfigDao.readSynConfigIds();
            // Runs at most 30 rounds. Each round fetches the ids reported by
            // readSynConfigIdsByIfSynLdapTmpUser. If there are none, the current list is processed
            // and the loop ends. Otherwise those ids are removed from the list, the rest are
            // processed (or the thread sleeps a minute if none remain), and the removed ids become
            // the next round's list. Example: list {1,2,3} with reported {2} processes {1,3}; the
            // next round has list {2}, and if nothing is reported it processes {2} and stops.
            for (int index = 0; index < 30; index++) {
                List<Long> tmpUserConfigIds = ldapConfigDao.readSynConfigIdsByIfSynLdapTmpUser();
                if (0 == tmpUserConfigIds.size()) {
                    createPreUsersForConfigs(userConfigList);
                    break;
                } else {
                    userConfigList.removeAll(tmpUserConfigIds);
                    // 如果更新了配置则优先完成用户预创建
                    if (0 != userConfigList.size()) {
                        createPreUsersForConfigs(userConfigList);
                    } else {
                        // If the same ids keep being reported, every round ends here. After 30
                        // one-minute waits the method returns without processing them. An
                        // InterruptedException from the sleep is caught and logged below.
                        Thread.sleep(1000 * 60);
                    }
                    userConfigList = tmpUserConfigIds;
                }
            }
        } catch (Exception ex) {
            log.error("[Immediately preCreate] error.", ex);
        }
    }

    /**
     * @param configList
     */
    private void createPreUsersForConfigs(List<Long> configList) {

        // Configs are processed one after another on the calling thread. createPreUser handles
        // most of its own errors, so one failing config normally does not stop the others.
        log.info("[PreCreate] SynAccordingNeed-LdapConfig count is: " + configList.size());
        for (Long config : configList) {
            log.info("[PreCreate][begin] LdapConfigId = " + config);

            createPreUser(config);

            log.info("[PreCreate][end] LdapConfigId = " + config);
        }
    }

    /**
     * 批量创建指定数量的预创建用户（平台用户、ACM用户、LDAP用户），返回成功创建的数量
     *
     * @param createNumber
     * @param user2Setup
     * @param preUserFlag
     * @param password
     * @param errBuffder
     * @param acmUser2Setup
     * @param ldapUser
     * @param acmServiceTemplates
     * @return int
     */
    private int createPreUserBatch(long createNumber, User user2Setup, String preUserFlag,
                                   String password, StringBuilder errBuffder, AcmUser acmUser2Setup,
                                   LdapUser ldapUser,
                                   HashSet<AcmServiceTemplate> acmServiceTemplates) {
        // count grows only when all three inserts for a user succeed, so it can be lower than
        // createNumber. Failures are logged and never thrown.
        int count = 0;

        // The same three template objects are reused for every iteration. Ids are reset to null
        // before each insert so that every pass creates new rows instead of touching the rows from
        // the previous pass.
        for (int predictUser = 0; predictUser < createNumber; predictUser++) {
            // Clearing here also erases any text the caller appended before the call. After the
            // loop the buffer holds only the last user's failure text, or nothing.
            errBuffder.delete(0, errBuffder.length());

            // Numbering starts at 0, so a batch of 3 with prefix P produces P00000, P00001 and
            // P00002.
            String userName = generateUserName(preUserFlag, predictUser);

            // PlatUser
            user2Setup.setUserName(userName);
            user2Setup.setCertification(userName);
            user2Setup.setId(null);

            // The append row gets id 0 and is linked again to the user, so it is stored as a new
            // row for each generated user.
            user2Setup.getUserAppend().setId(0L);
            user2Setup.getUserAppend().setUser(user2Setup);
            user2Setup.setAppendInfoId(null);

            // AcmUser
            acmUser2Setup.setUserName(userName);
            acmUser2Setup.setFullName(userName);
            acmUser2Setup.setUserId(null);
            acmUser2Setup.setUserPassword(password);

            // LdapUser
            ldapUser.setId(null);

            // The child sets belong to the reused AcmUser template. Clearing their ids makes each
            // element be inserted again for the new user.
            if (null != acmUser2Setup.getWlanSsidSet() && acmUser2Setup.getWlanSsidSet().size() > 0) {
                for (AcmUserWlanSsid acmUserWlanSsid : acmUser2Setup.getWlanSsidSet()) {
                    acmUserWlanSsid.setId(null);
                }
            }

            if (null != acmUser2Setup.getMultiVlanID() && acmUser2Setup.getMultiVlanID().size() > 0) {
                for (UserMultiVlan druMultiVlan : acmUser2Setup.getMultiVlanID()) {
                    druMultiVlan.setId(null);
                }
            }

            if (null != acmUser2Setup.getNasIpSet() && acmUser2Setup.getNasIpSet().size() > 0) {
                for (AcmUserNasIp acmUserNasIp : acmUser2Setup.getNasIpSet()) {
                    acmUserNasIp.setId(null);
                }
            }

            // Step one inserts the platform user. If it fails there is nothing to undo, so the
            // loop moves straight to the next name.
            try {
                // PlatUser
                user2Setup.setUserCreateTime(new Date());
                userBasicMgr.addBasicUser(user2Setup);
            } catch (Exception exc) {
                log.error(exc, exc);
                errBuffder.append("create pre-plat-user(").append(userName).append(")")
                    .append(" failed.");
                log.error(errBuffder.toString());
                continue;
            }

            // AcmUser
            try {
                // The id is read back from user2Setup after addBasicUser, because it was reset to
                // null before that insert.
                acmUser2Setup.setPlatUserId(user2Setup.getId());
                acmUser2Setup.setUserCreateTime(new Date());

                // 加导人认证相关服务模板到指定人员上
                acmUserMgr.addAcmUser(acmUser2Setup, acmServiceTemplates, false,
                                      systemOperator, clientIp, true);
            } catch (Exception exc) {
                // If the ACM user insert fails, the platform user from step one is cancelled, so
                // no platform user is left without an ACM user.
                log.error(exc, exc);

                errBuffder.append("create pre-acm-user(").append(userName).append(")")
                    .append(" failed.");
                try {
                    userBasicMgr.cancelBasicUser(user2Setup);
                    errBuffder.append("so, cancel pre-plat-user, successful.");
                } catch (Exception exce) {
                    log.error(exce, exce);
                    errBuffder.append("so, cancel pre-plat-user, but failed.");
                }
                log.error(errBuffder.toString());
                continue;
            }

            // LdapUser
            try {
                // The LDAP row links to the ACM user id read back from acmUser2Setup after
                // addAcmUser. That id was also reset to null before the insert.
                ldapUser.setUserId(acmUser2Setup.getUserId());
                ldapUser.setSynDate(new Date());
                ldapUserDao.insert(ldapUser);
                count++;
            } catch (Exception exc) {
                log.error(exc, exc);
                errBuffder.append("create pre-ldap-user(").append(userName).append(")")
                    .append(" failed.");
                // Undo runs in the same order as creation. If cancelBasicUser throws,
                // deleteAcmUser is skipped because both calls share one try block.
                try {
                    // PlatUser
                    userBasicMgr.cancelBasicUser(user2Setup);
                    // AcmUser
                    acmUserMgr.deleteAcmUser(acmUser2Setup, 1, systemOperator, clientIp);
                    errBuffder
                        .append("so, cancel pre-plat-user and delete pre-acm-user, successful.");
                } catch (Exception exce) {
                    log.error(exce, exce);
                    errBuffder
                        .append("so, cancel pre-plat-user and delete pre-acm-user, but failed.");
                }
                log.error(errBuffder.toString());
            }
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updatePlatUserInfo() {
        // The flag is checked and set under one lock, so two callers cannot both start. The second
        // caller returns without waiting for the first to finish.
        synchronized (this) {
            if (updatingFlag) {
                log.info("[Update plat-pre-user] Updating, return.");
                return;
            } else {
                updatingFlag = true;
                log.info("[Update plat-pre-user]  [synchronized] set 'ifUpdating = true'.");
            }
        }

        try {
            // Rows are read before the UPDATE runs. Each row gives the user name in [0] and a
            // second name used in the messages in [1], and [2] chooses which pair of messages is
            // logged.
            List<Object[]> resultList = acmUserDao.readAcmUserNameAndCreateTime();
            if (0 == resultList.size()) {
                // 结束
                log.info(
                    "[Update plat-pre-user] number=0, has no use for update, return.");
                // This return still passes through the finally block, so updatingFlag is reset.
                return;
            }

            // update plat-pre-user
            StringBuilder sql = new StringBuilder();
            // Oracle and MySQL get an UPDATE with correlated subqueries; other databases get the
            // UPDATE … FROM join form. Both set STATUS to 0 and copy the ACM user name onto
            // platform users in PLAT_USER_STATUS_PRECREATE whose ACM user has status 1 and a null
            // MUTE_TERMINAL_CONFIG_ID.
            if ("Oracle".equals(FuncUtil.getUamDBType())
                || "MySQL".equals(FuncUtil.getUamDBType())) {
                sql.append("UPDATE ").append(this.getUserTableNames()[0]).append(" A");
                sql.append(" SET STATUS = 0");
                sql.append(", USER_NAME = ");
                // This subquery, which supplies the new name, filters only on status 1. The EXISTS
                // clause below adds the null MUTE_TERMINAL_CONFIG_ID condition and the pre-create
                // status check.
                sql.append(" (SELECT B.USER_NAME FROM TBL_ACM_USER B WHERE B.PLAT_USER_ID = A.USER_ID AND B.STATUS = ")
                    .append(1).append(")");
                sql.append(" WHERE EXISTS");
                sql.append(" (SELECT C.PLAT_USER_ID FROM TBL_ACM_USER C");
                sql.append(" WHERE C.STATUS = 1");
                sql.append(" AND  C.MUTE_TERMINAL_CONFIG_ID IS NULL ");
                sql.append(" AND  A.USER_ID = C.PLAT_USER_ID AND A.STATUS = ")
                    .append(AcmUser.PLAT_USER_STATUS_PRECREATE).append(")");
            } else {
                sql.append("UPDATE ").append(this.getUserTableNames()[0]);
                sql.append(" SET STATUS = 0");
                sql.append(", USER_NAME = A.USERNAME ");
                sql.append(" FROM (SELECT B.PLAT_USER_ID USERID, B.USER_NAME USERNAME");
                sql.append(" FROM TBL_ACM_USER B");
                sql.append(" WHERE B.STATUS =1");
                sql.append(" AND  B.MUTE_TERMINAL_CONFIG_ID IS NULL ");
                sql.append(" ) A,");
                sql.append(this.getUserTableNames()[0]).append(" D");
                sql.append(" WHERE D.USER_ID = A.USERID AND D.STATUS=")
                    .append(AcmUser.PLAT_USER_STATUS_PRECREATE);
            }

            String sqlStr = sql.toString();
            if (log.isDebugEnabled()) {
                log.debug(sqlStr);
            }
            try {
                dbUtilDao.updateBySql(sqlStr);

                // Two log entries are written per row fetched earlier, with codes 46 and 43,
                // whatever number of rows the UPDATE actually changed.
                for (Object[] row : resultList) {
                    String userName = (String) row[0];
                    String wechatName = (String) row[1];

                    // A non-null third column selects the third-party message keys; otherwise the
                    // LDAP message keys are used.
                    if (null != row[2]) {
                        // 第三方认证操作日志
                        operationLogMgr.insertLog(systemOperator, clientIp,
                            46,
                            OperationLogMgr.OperationResult.SUCCESS,
                            stringManager.getString("thirdPart.platuser.changeState.success",
                                                    new Object[] { userName, wechatName }),
                            null);
                        operationLogMgr.insertLog(systemOperator, clientIp,
                            43,
                            OperationLogMgr.OperationResult.SUCCESS,
                            stringManager.getString("thirdPart.acmuser.changeState.success",
                                                    new Object[] { userName, wechatName }),
                            null);
                    } else {
                        // LDAP认证操作日志
                        operationLogMgr.insertLog(systemOperator, clientIp,
                            46,
                            OperationLogMgr.OperationResult.SUCCESS,
                            stringManager.getString("ldap.config.platuser.changeState.success",
                                                    new Object[] { userName, wechatName }),
                            null);
                        operationLogMgr.insertLog(systemOperator, clientIp,
                            43,
                            OperationLogMgr.OperationResult.SUCCESS,
                            stringManager.getString("ldap.config.acmuser.changeState.success",
                                                    new Object[] { userName, wechatName }),
                            null);
                    }

                }
                log.info("[Update plat-pre-user] finished. record operationLog number: "
                         + resultList.size());
            } catch (Exception exce) {
                log.error("[Update plat-pre-user] error, ", exce);
            }
        } catch (Exception exc) {
            log.error("[Update plat-pre-user] error, ", exc);
        } finally {
            // The flag is reset under the same lock that set it, so the next call sees the change.
            synchronized (this) {
                updatingFlag = false;
            }
            log.info("[Update plat-pre-user]  [synchronized] set 'ifUpdating = false'.");
        }
    }

    /**
     * 按配置刷新预创建用户
     *
     * @param config2Use
     */
    @SuppressWarnings("unchecked")
    private void refreshPreUsers(LdapConfig config2Use) {
        // One template of each kind serves every group in both branches. applyImportRules
        // overwrites the flagged fields for each group, while unflagged fields keep values from
        // earlier groups.
        User user2Setup = new User();
        AcmUser acmUser2Setup = new AcmUser();
        LdapUser ldapUser = new LdapUser();

        long configId = config2Use.getId();

        // The server must exist, because its sync type is read without a null check to choose the
        // branch below.
        LdapServer ldapServer = ldapServerMgr.queryLdapServerById(config2Use.getServerId());

        // 配置有所变更时，需先删除旧的预创建待用用户信息
        if (BooleanUtils.isTrue(config2Use.getIfEdited())) {
            try {
                log.info(" Delete old-pre-user; ");
                deletePreUserData(config2Use);
            } catch (Exception exc) {
                log.warn(exc, exc);
                log.warn("delete pre-user has some error: " + exc + " ; ");
            }
        }

        // 查询分组名称所对应的创建用户数目
        if (null != ldapServer.getSyncType() && ldapServer.getSyncType() == 2) {
            List<String> orgPathList = ldapADConfigMgr.queryDistinctDNById(configId);
            // 增加默认组名
            orgPathList.add(DEFAULT_GROUP);
            int i = 0;

            Map<String, Map<Long, Long>> orgUserCountMap = ldapUserDao.contTempUserCount(configId);
            // 遍历所有的分组名称 按分组重新创建用户
            for (String dn : orgPathList) {
                Map<Long, Long> gUserCountMap = orgUserCountMap.get(dn);
                if (gUserCountMap == null) {
                    continue;
                }
                for (Long grpId : gUserCountMap.keySet()) {
                    Long orgUserCount = gUserCountMap.get(grpId);

                    if (null == orgUserCount
                        || (orgUserCount != null && orgUserCount.longValue() <= 0)) {
                        continue;
                    }

                    StringBuilder errInfo = new StringBuilder();
                    HashSet<AcmServiceTemplate> templateSet = new HashSet<AcmServiceTemplate>();
                    // 不是默认组
                    if (!(DEFAULT_GROUP.equals(dn))) {
                        // 查询组织/分组对应的服务
                        List<Long> servIds = ldapADConfigMgr.queryServiceId(configId, dn);
                        if (servIds != null && servIds.size() > 0) {
                            Long[] longS = new Long[servIds.size()];
                            servIds.toArray(longS);
                            List<AcmServiceTemplate> tmlist = acmServiceMgr
                                .queryAcmServTmpByIdList(longS);
                            for (AcmServiceTemplate ast : tmlist) {
                                ast.setOperatorType(AcmServiceTemplate.SERV_OPER_ADD);
                            }
                            templateSet.addAll(tmlist);
                        }

                        // 默认组取同步配置中的默认服务
                    } else {
                        AcmServiceTemplate serTmp = acmServiceMgr
                            .queryASTById(config2Use.getDefaultServiceId());// 查询同步配置中默认服务
                        templateSet.add(serTmp);
                    }
                    // 查询LDAP用户表中分组名称所对应的创建用户数目
                    int ldapCount = 0;

                    // 实际创建的预创建用户数目
                    long preCreateNum = 0l;
                    // 创建用户数目不能超过设置的最大用户数目 且不能少于设置的最小用户数目
                    if (BooleanUtils.isTrue(config2Use.getIfEdited())) {
                        preCreateNum = orgUserCount.longValue() < MAX_USER_NUM ? orgUserCount
                            .longValue() : MAX_USER_NUM;
                        preCreateNum = preCreateNum > MIN_USER_NUM ? preCreateNum : MIN_USER_NUM;
                    } else {
                        // 查询LDAP用户表中分组名称所包含的预创建用户
                        ldapCount = countLdapUserByGroupName(configId, dn, grpId);
                        // For an unchanged config, a group is skipped once its existing pre-users
                        // reach both the count and 20. Otherwise the clamped count minus the
                        // existing number is created: count 300 with 120 existing gives 180, and
                        // count 5 with 12 existing gives 8.
                        if (ldapCount >= orgUserCount && ldapCount >= MIN_USER_NUM) {
                            // 结束
                            errInfo.append(" ExistentPreUserNumber(").append(ldapCount)
                                .append(")>=LdapUserAmountNumber(");
                            errInfo.append(orgUserCount).append("), existNum =")
                                .append(orgUserCount);

                            continue;
                        }
                        preCreateNum = orgUserCount.longValue() < MAX_USER_NUM ? orgUserCount
                            .longValue() : MAX_USER_NUM;
                        preCreateNum = preCreateNum > MIN_USER_NUM ? preCreateNum : MIN_USER_NUM;
                        // The result can be negative, for example count 3000 with 1500 existing
                        // gives 1000 minus 1500. The batch loop then runs zero times.
                        preCreateNum = preCreateNum - ldapCount;
                    }
                    // 按导入规则设置待创建的平台用户、ACM用户和LDAP用户信息
                    ldapUser.setGroupName(dn);
                    applyImportRules(config2Use, user2Setup, acmUser2Setup, ldapUser, templateSet,
                                     grpId);
                    // 获取密码
                    String password = acmUser2Setup.getUserPassword();
                    // 生成前缀用户名
                    String USER_NAME = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                                       + i;
                    i++;
                    // 生成指定数量的相应用户
                    ldapUser.setUserGroupId(acmUser2Setup.getUserGroupId());
                    int createNum = createPreUserBatch(preCreateNum, user2Setup, USER_NAME,
                                                       password, errInfo, acmUser2Setup, ldapUser,
                                                       templateSet);
                    errInfo.append("  existing pre-user number: ").append(ldapCount);
                    errInfo.append("  will create pre-user number: ").append(preCreateNum);
                    errInfo.append("  finally, create pre-user:").append(createNum);
                    log.info(errInfo.toString());
                }
            }
        } else {
            // The user-group branch covers a null sync type or any value other than 2. A positive
            // configured group id whose count is missing makes the count map be replaced by that
            // one group with 50 users, so the map returned by the DAO must be mutable.
            boolean ifUseDefault = config2Use.getUserGroupId() != null
                                   && config2Use.getUserGroupId() > 0;

            Map<Long, Long> ldapUserNumberCountMap = ldapUserDao
                .countTempUserByUserGroupId(configId);
            if (ifUseDefault && !ldapUserNumberCountMap.containsKey(config2Use.getUserGroupId())) {
                // 找不到备份用户时默认创建50个
                ldapUserNumberCountMap.clear();
                ldapUserNumberCountMap.put(config2Use.getUserGroupId(), 50l);

                if (log.isDebugEnabled()) {
                    log.debug("can not find ldap backup users.");
                }
            }

            Set<Long> userGroupIds = ldapUserNumberCountMap.keySet();
            int i = 0;
            Iterator<Long> it = userGroupIds.iterator();
            while (it.hasNext()) {
                Long groupId = it.next();

                StringBuilder errInfo = new StringBuilder();

                // The per-group count is narrowed to int and then clamped exactly as in the DN
                // branch.
                int inuseNumber = ldapUserNumberCountMap.get(groupId).intValue();

                long preCreateNum;
                if (BooleanUtils.isTrue(config2Use.getIfEdited())) {
                    preCreateNum = inuseNumber < MAX_USER_NUM ? inuseNumber : MAX_USER_NUM;
                    preCreateNum = preCreateNum > MIN_USER_NUM ? preCreateNum : MIN_USER_NUM;
                } else {
                    int historyNumber = ldapUserDao
                        .countLdapUserByuserGroupId(configId, groupId);
                    // Same skip rule as the DN branch: existing pre-users at or above both the
                    // count and 20 mean nothing is created for this group.
                    if (historyNumber >= inuseNumber && historyNumber >= MIN_USER_NUM) {
                        // 结束
                        errInfo.append(" ExistentPreUserNumber(").append(historyNumber)
                            .append(") >= LdapUserAmountNumber(").append(inuseNumber)
                            .append("), return.");

                        continue;
                    }

                    preCreateNum = inuseNumber < MAX_USER_NUM ? inuseNumber : MAX_USER_NUM;
                    preCreateNum = preCreateNum > MIN_USER_NUM ? preCreateNum : MIN_USER_NUM;
                    preCreateNum = preCreateNum - historyNumber;

                    errInfo.append(" existing pre-user number: ").append(historyNumber)
                        .append("; ");
                }

                // Unlike the DN branch, a count that is zero or negative is checked and skipped
                // before any rules are applied.
                if (preCreateNum <= 0) {
                    errInfo.append("will create preuser number(number=").append(preCreateNum)
                        .append(")<=0,return.            ");

                    continue;
                } else {
                    errInfo.append(" will create pre-user number: ").append(preCreateNum)
                        .append("; ");
                }

                HashSet<AcmServiceTemplate> templateSet = new HashSet<AcmServiceTemplate>();

                applyImportRules(config2Use, user2Setup, acmUser2Setup, ldapUser, templateSet,
                                 groupId);

                // The prefix is built from a timestamp and counter the same way as in the DN
                // branch.
                String preUserFlagInc = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date())
                                        + i;
                String password = acmUser2Setup.getUserPassword();
                ldapUser.setGroupName(unassignedGroupName);
                ldapUser.setUserGroupId(groupId);

                i++;

                UserGroup userGroup = userGroupBaseMgr.queryById(groupId);

                // With auto-applied services, the templates come from the user group's own
                // services instead of the import rules. In this branch the sync-type part of the
                // condition always holds. If the group has none, the config inherits services, and
                // the server's user-group sync type is 1, parent groups are walked upward until
                // one has services or the chain ends.
                if (FuncUtil.isAutoApplyService()
                    && (null == ldapServer.getSyncType()
                        || ldapServer.getSyncType().intValue() != 2)) {
                    List<AcmServiceTemplate> assTempList = userGroupServiceMgr
                        .queryAcmServTmpByUserGrpId(groupId);

                    // 本组无服务时沿上级组查找服务
                    if (assTempList.size() == 0 && config2Use.getIfExtendsService()
                        && ldapServer.getUserGroupSyncType()
                            .intValue() == 1) {
                        Long pId = null == userGroup ? null : userGroup.getParentId();
                        while (pId != null) {
                            assTempList = userGroupServiceMgr.queryAcmServTmpByUserGrpId(pId);
                            if (assTempList.size() > 0) {
                                break;
                            }
                            UserGroup st = userGroupBaseMgr.queryById(pId);
                            if (st == null) {
                                pId = null;
                            } else {
                                pId = st.getParentId();
                            }
                        }
                    }

                    // The set filled by applyImportRules is discarded here, so only the group's
                    // services are attached.
                    templateSet.clear();
                    templateSet.addAll(assTempList);
                }

                int afterCreate = createPreUserBatch(preCreateNum, user2Setup, preUserFlagInc,
                                                     password, errInfo, acmUser2Setup, ldapUser,
                                                     templateSet);
                errInfo.append(" finally, create pre-user: ").append(afterCreate).append("; ");
                log.info(errInfo.toString());
            }
        }

        // After all groups, the group id left on the ACM template by the last applyImportRules
        // call is checked. If it is set, not UNGROUPED_ID, and no longer found, every pre-user of
        // this config with status 5 is moved to UNGROUPED_ID in both the platform user table and
        // TBL_ACM_USER. If no group was processed the id is null and nothing changes.
        Long userGroupId = acmUser2Setup.getUserGroupId();
        if (null != userGroupId && !UserGroup.UNGROUPED_ID.equals(userGroupId)) {
            UserGroup userGroup = userGroupBaseMgr.queryBasicInfoById(userGroupId);
            if (null == userGroup) {
                // 无效组
                // update plat-pre-user
                String tableName = this.getUserTableNames()[0];
                StringBuilder sql = new StringBuilder();
                sql.append("UPDATE ").append(tableName);
                sql.append(" SET user_group = ").append(UserGroup.UNGROUPED_ID);
                sql.append(" WHERE USER_ID IN ");
                sql.append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE");
                sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5");
                sql.append(" AND B.CONFIG_ID=").append(configId);
                sql.append(")");
                String sqlStr = sql.toString();
                sql.delete(0, sql.length());

                dbUtilDao.updateBySql(sqlStr);
                if (log.isDebugEnabled()) {
                    log.debug(sqlStr);
                }

                sql.append("UPDATE TBL_ACM_USER SET USER_GROUP_ID = ")
                    .append(UserGroup.UNGROUPED_ID);
                sql.append(" WHERE STATUS = 5");
                sql.append(" AND EXISTS ");
                sql.append("(SELECT B.USER_ID FROM TBL_LDAP_USER B WHERE B.CONFIG_ID=")
                    .append(configId);
                sql.append(" AND TBL_ACM_USER.USER_ID = B.USER_ID)");
                String sqlStr1 = sql.toString();
                // 结束
                dbUtilDao.updateBySql(sqlStr1);
                if (log.isDebugEnabled()) {
                    log.debug(sqlStr1);
                }

                if (log.isDebugEnabled()) {
                    log.debug("Update userGroupId, from [" + userGroupId + "] to ["
                              + UserGroup.UNGROUPED_ID + "].");
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("[userGroupId=" + userGroupId
                              + "], has no use for update userGroup.");
                }
            }
        } else {
            if (log.isDebugEnabled()) {
                log.debug("[userGroupId=" + userGroupId + "], has no use for update userGroup.");
            }
        }
    }

    @Override
    public void createPreUser(Long configId) {
        // A null id is only logged, and nothing else happens.
        if (configId == null) {
            log.error("[runtime error] method parameter is null.");
            return;
        }
        // A config that is missing, not flagged by getIfSynAccordingNeed, or in
        // CONFIG_STATUS_INVALID is left alone. These early returns happen before the pre-creating
        // flag is set, so that flag is not touched for them.
        LdapConfig config2Use = ldapConfigDao.readById(configId);
        if (config2Use == null) {
            log.error(
                      "[logic error] LdapConfig(id=" + configId + " ) is not Existent."  );
            return;
        } else if (BooleanUtils.isNotTrue(config2Use.getIfSynAccordingNeed())
                   || LdapConfig.CONFIG_STATUS_INVALID.equals(config2Use.getState())) {
            // 未对该同步配置未开放自动同步功能 或 配置无效的 不参与预创建过程 直接退出
            return;
        } else {
            // The pre-creating flag is set to TRUE_YES before any work starts. The finally block
            // below sets it back to FALSE_NO even when the refresh fails.
            ldapConfigDao.updateIfPreCreatingField(configId, LdapConfig.TRUE_YES);
        }
        try {
            // 具体同步该配置，预创建用户
            // 该过程中，用户若变更了同步配置，即对config2Use.getLastEditTime()值有影响
            Date lastEditTime = config2Use.getLastEditTime();
            this.refreshPreUsers(config2Use);

            // 清空ifEdited标志 若期间未有新的变更产生
            this.resetIfEditedFlag(lastEditTime, configId);
        } catch (Exception exc) {
            log.warn(exc, exc);
            log.warn("create pre-user has some error: " + exc);
        } finally {
            ldapConfigDao.updateIfPreCreatingField(configId, LdapConfig.FALSE_NO);
        }
    }

    /**
     * 解析同步配置，按导入规则设置预创建用户信息
     *
     * @param config2Use
     * @param user2Setup
     * @param acmUser2Setup
     * @param ldapUser
     * @param acmServiceTemplates
     * @param userGroupId
     */
    private void applyImportRules(LdapConfig config2Use, User user2Setup, AcmUser acmUser2Setup,
                                  LdapUser ldapUser, HashSet<AcmServiceTemplate> acmServiceTemplates,
                                  Long userGroupId) {
        // The config XML is parsed on every call. Any non-zero unmarshal result becomes
        // AcmException 60433 before any field is changed.
        LdapSynConfig synConfig = new LdapSynConfig();
        synConfig.setConfigXml(config2Use.getConfigXml());
        int result = synConfig.unmarshal();
        if (result != 0) {
            throw new AcmException(60433);
        }
        // 解析导入项策略
        Map<String, String> user2SetupFlagMap = synConfig.getUserImportRuleTypeMap(); // 用户导入项是否导入标志
        Map<String, String> userImportItemMap = synConfig.getUserImportRuleValueMap(); // 用户导入项对应的值
        Map<String, String> user2SetupAppendFlag = synConfig.getAppendImportRuleTypeMap(); // 扩展信息导入属性是否导入
        Map<String, String> user2SetupAppendValue = synConfig.getAppendImportRuleValueMap(); // 扩展字段值
        LinkedHashMap<String, List<ServiceAttribute>> servicesMap = synConfig
            .getServiceImportRuleMap(); // 服务模板设置

        assignUserValue(user2Setup, acmUser2Setup, user2SetupFlagMap, userImportItemMap,
                        user2SetupAppendFlag, user2SetupAppendValue, userGroupId);

        // Import-rule services are loaded only when the caller's set is still empty and services
        // are not auto-applied. When services are auto-applied, refreshPreUsers fills the set
        // itself.
        if (acmServiceTemplates.size() == 0 && !FuncUtil.isAutoApplyService()) {
            this.loadServiceTemplates(servicesMap, acmServiceTemplates);
        }

        // These statuses mark the rows as pre-created. updatePlatUserInfo later selects platform
        // users in PLAT_USER_STATUS_PRECREATE.
        user2Setup.setStatus(AcmUser.PLAT_USER_STATUS_PRECREATE);

        acmUser2Setup.setStatus(AcmUser.USER_STATUS_LDAP_DEFINE);
        acmUser2Setup.setIfSelfModifyPsd(false); // 预创建时用户密码自修改策略不生效

        ldapUser.setConfigId(config2Use.getId());

        // New pre-created LDAP rows get IF_EXIST 4. deletePreUserData changes this to 5 for rows
        // that are about to be removed.
        ldapUser.setIfExist(4);
        ldapUser.setSynFlag(LdapUser.SYNFLAG_YES);
    }

    /**
     * @param lastEditTime
     * @param configId
     */
    @Transactional
    private void resetIfEditedFlag(Date lastEditTime, Long configId) {
        // The config is read again and ifEdited is cleared only if the stored last edit time is
        // null or equal to the captured one to the millisecond. An edit during the run changes the
        // time, so the flag stays set and the next run rebuilds. A null captured time with a
        // non-null stored time also leaves the flag set.
        LdapConfig config = ldapConfigDao.readById(configId);
        if (config != null) {
            Date currentLastEditTime = config.getLastEditTime();
            if (currentLastEditTime == null
                || (lastEditTime != null && lastEditTime.getTime() == currentLastEditTime
                    .getTime())) {

                ldapConfigDao.updateIfEditedField(configId, LdapConfig.FALSE_NO);

                if (log.isDebugEnabled()) {
                    log.debug("update LdapConfig(id= " + configId + ") ifEdited=FALSE_NO");
                }
            }
        }
    }

    /**
     * 删除该配置下的预创建用户数据
     * 
     * @param config2Use
     */
    private void deletePreUserData(LdapConfig config2Use) {
        // Order matters here. Every child deletion finds its rows by joining on TBL_ACM_USER rows
        // with status 5, so these must run before the ACM users themselves are deleted, or the
        // subqueries would match nothing. The builder is cleared after each statement is taken
        // from it so it can be reused.
        String tempSql = "";
        String tableName = this.getUserTableNames()[0];
        String appdandTable = this.getUserTableNames()[1];
        StringBuilder sql = new StringBuilder();
        // 标记预创建人员 ldap_user if_exist = 5
        sql.append("UPDATE TBL_LDAP_USER SET IF_EXIST=5");
        sql.append(" WHERE CONFIG_ID=").append(config2Use.getId());
        sql.append(" AND EXISTS (SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ");
        sql.append(" A.STATUS=5");
        sql.append(" AND TBL_LDAP_USER.USER_ID = A.USER_ID)");
        tempSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tempSql);
        if (log.isDebugEnabled()) {
            log.debug(tempSql);
        }
        // Platform extension rows and platform user rows are found through PLAT_USER_ID. A failure
        // in either delete is logged, and the deletions below still run.
        try {

            // 彻底删除人员信息
            sql.append("DELETE FROM ").append(appdandTable);
            sql.append(" WHERE USER_ID IN ");
            sql.append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE");
            sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5");
            sql.append(" AND B.CONFIG_ID=").append(config2Use.getId());
            sql.append(")");
            tempSql = sql.toString();
            sql.delete(0, sql.length());
            dbUtilDao.updateBySql(tempSql);
            if (log.isDebugEnabled()) {
                log.debug(tempSql);
            }
            sql.append("DELETE FROM ").append(tableName);
            sql.append(" WHERE USER_ID IN ");
            sql.append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE");
            sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5");
            sql.append(" AND B.CONFIG_ID=").append(config2Use.getId());
            sql.append(")");
            tempSql = sql.toString();
            sql.delete(0, sql.length());
            dbUtilDao.updateBySql(tempSql);
            if (log.isDebugEnabled()) {
                log.debug(tempSql);
            }
        } catch (Exception exce) {
            log.error("delete plat-user error, ", exce);
        }
        // ACM用户服务信息
        sql.append("DELETE FROM TBL_ACM_SERVICE WHERE EXISTS ");
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
        sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5");
        sql.append(" AND B.CONFIG_ID=").append(config2Use.getId());
        sql.append(" AND TBL_ACM_SERVICE.USER_ID = A.USER_ID)");
        tempSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tempSql);
        if (log.isDebugEnabled()) {
            log.debug(tempSql);
        }
        // Plat 人员产品信息
        sql.append("DELETE FROM TBL_USER_PRODUCTS WHERE EXISTS ");
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
        sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5");
        sql.append(" AND B.CONFIG_ID=").append(config2Use.getId());
        sql.append(" AND TBL_USER_PRODUCTS.USER_ID = A.USER_ID)");
        tempSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tempSql);
        if (log.isDebugEnabled()) {
            log.debug(tempSql);
        }
        // Plat 人员帐户信息
        sql.append("DELETE FROM TBL_USER_BALANCE WHERE EXISTS ");
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
        sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5");
        sql.append(" AND B.CONFIG_ID=").append(config2Use.getId());
        sql.append(" AND TBL_USER_BALANCE.USER_ID = A.USER_ID)");
        tempSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tempSql);
        if (log.isDebugEnabled()) {
            log.debug(tempSql);
        }
        // ACM 用户SSID信息
        sql.append("DELETE FROM TBL_ACM_USER_WLAN_SSID WHERE EXISTS ");
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
        sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5");
        sql.append(" AND B.CONFIG_ID=").append(config2Use.getId());
        sql.append(" AND TBL_ACM_USER_WLAN_SSID.USER_ID = A.USER_ID)");
        tempSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tempSql);
        if (log.isDebugEnabled()) {
            log.debug(tempSql);
        }
        // ACM用户 绑定的准入设备
        sql.append("DELETE FROM TBL_ACM_USER_NAS_IP WHERE EXISTS ");
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
        sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5");
        sql.append(" AND B.CONFIG_ID=").append(config2Use.getId());
        sql.append(" AND TBL_ACM_USER_NAS_IP.USER_ID = A.USER_ID)");
        tempSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tempSql);
        if (log.isDebugEnabled()) {
            log.debug(tempSql);
        }
        // ACM 用户信息
        sql.append("DELETE FROM TBL_ACM_USER WHERE STATUS=5");
        sql.append(" AND EXISTS ");
        sql.append("(SELECT B.USER_ID FROM TBL_LDAP_USER B WHERE B.CONFIG_ID=");
        sql.append(config2Use.getId()).append(" AND TBL_ACM_USER.USER_ID = B.USER_ID)");
        tempSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tempSql);
        if (log.isDebugEnabled()) {
            log.debug(tempSql);
        }
        // 最后删除已无对应ACM用户的Ldap用户
        sql.append("DELETE FROM TBL_LDAP_USER WHERE NOT EXISTS ");
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ");
        sql.append(" TBL_LDAP_USER.USER_ID = A.USER_ID)");
        sql.append(" AND CONFIG_ID=").append(config2Use.getId());
        tempSql = sql.toString();
        dbUtilDao.updateBySql(tempSql);
        if (log.isDebugEnabled()) {
            log.debug(tempSql);
        }
    }

    /**
     * 获取用户表和扩展字段表名
     *
     * @return String[]
     */
    private String[] getUserTableNames() {
        // Returns the user table name and then the extension table name. In a distributed
        // deployment, Oracle appends the "@platdb" link and other databases use a four-part name
        // under "[uam2platdblink]". Locally, with database D and user U, Oracle gives U.TBL_USER,
        // MySQL gives D.TBL_USER, and others give D.U.TBL_USER.
        String linkName = "platdb";
        boolean isOracle = "Oracle".equals(FuncUtil.getUamDBType());
        boolean isMySql = "MySQL".equals(FuncUtil.getUamDBType());
        StringBuffer sb = new StringBuffer();
        String tableName;
        String appendTableName;
        if (FuncUtil.isDistributed()) {
            if (isOracle) {
                tableName = "TBL_USER@" + linkName;
                appendTableName = "TBL_USER_APPEND@" + linkName;
            } else {
                sb.append("[").append("uam2platdblink").append("].").append(platDbName)
                    .append(".").append(platDbUserName);

                tableName = sb.toString() + ".TBL_USER";
                // The builder is extended in place, so the extension table name shares the same
                // prefix as the user table name.
                appendTableName = sb.append(".").append("TBL_USER_APPEND").toString();
            }
        } else {
            if (!isOracle) {
                sb.append(platDbName).append(".");
            }

            if (!isMySql) {
                sb.append(platDbUserName).append(".");
            }
            tableName = sb.toString() + "TBL_USER";
            appendTableName = sb.append("TBL_USER_APPEND").toString();
        }

        return new String[] { tableName, appendTableName };
    }

    /**
     * Returns false for a blank value or one that IpMacUtils.isLegalIpV4 rejects, and true
     * otherwise.
     */
    @SuppressWarnings("unused")
    private static boolean isLegalIpv4Address(String nasIp) {
        if (StringUtils.isBlank(nasIp)) {
            return false;
        } else if (!IpMacUtils.isLegalIpV4(nasIp)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does the same as the end of refreshPreUsers. If userGroupId is set, not UNGROUPED_ID, and no
     * longer found, this config's status-5 pre-users are moved to UNGROUPED_ID in the platform
     * user table and in TBL_ACM_USER. Otherwise it only writes a debug message.
     */
    private void resetUnknownUserGroup(Long userGroupId, Long configId) {
        if (null != userGroupId && !UserGroup.UNGROUPED_ID.equals(userGroupId)) {
            UserGroup userGroup = userGroupBaseMgr.queryBasicInfoById(userGroupId);
            if (null == userGroup) {
                // 无效组
                // update plat-pre-user
                String tableName = this.getUserTableNames()[0];
                StringBuilder sql = new StringBuilder();
                sql.append("UPDATE ").append(tableName);
                sql.append(" SET user_group = ").append(UserGroup.UNGROUPED_ID);
                sql.append(" WHERE USER_ID IN ");
                sql.append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE");
                sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5");
                sql.append(" AND B.CONFIG_ID=").append(configId);
                sql.append(")");
                String sqlStr = sql.toString();
                sql.delete(0, sql.length());

                dbUtilDao.updateBySql(sqlStr);
                if (log.isDebugEnabled()) {
                    log.debug(sqlStr);
                }

                sql.append("UPDATE TBL_ACM_USER SET USER_GROUP_ID = ")
                    .append(UserGroup.UNGROUPED_ID);
                sql.append(" WHERE STATUS = 5");
                sql.append(" AND EXISTS ");
                sql.append("(SELECT B.USER_ID FROM TBL_LDAP_USER B WHERE B.CONFIG_ID=")
                    .append(configId);
                sql.append(" AND TBL_ACM_USER.USER_ID = B.USER_ID)");
                String sqlStr1 = sql.toString();
                // 结束
                dbUtilDao.updateBySql(sqlStr1);
                if (log.isDebugEnabled()) {
                    log.debug(sqlStr1);
                }

                if (log.isDebugEnabled()) {
                    log.debug(
                              "Update userGroupId, from [" + userGroupId + "] to ["
                                                          + UserGroup.UNGROUPED_ID + "].");
                }
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("[userGroupId=" + userGroupId
                              + "], has no use for update userGroup.");
                }
            }
        } else {
            if (log.isDebugEnabled()) {
                log.debug("[userGroupId=" + userGroupId + "], has no use for update userGroup.");
            }
        }
    }

    /**
     * The server returned by this manager decides which branch refreshPreUsers takes, through its
     * sync type and user-group sync type.
     */
    public void setLdapServerMgr(LdapServerMgr ldapServerMgr) {
        this.ldapServerMgr = ldapServerMgr;
    }

    public void setLdapADConfigMgr(LdapADConfigMgr ldapADConfigMgr) {
        this.ldapADConfigMgr = ldapADConfigMgr;
    }

    public LdapServerDao getLdapServerDao() {
        return ldapServerDao;
    }

    public void setLdapServerDao(LdapServerDao ldapServerDao) {
        this.ldapServerDao = ldapServerDao;
    }

    public UserGroupServiceMgr getUserGroupServiceMgr() {
        return userGroupServiceMgr;
    }

    /**
     * userGroupServiceMgr supplies the per-group services, including those of parent groups, used
     * when services are auto-applied in refreshPreUsers.
     */
    public void setUserGroupServiceMgr(UserGroupServiceMgr userGroupServiceMgr) {
        this.userGroupServiceMgr = userGroupServiceMgr;
    }
}

/*
 * Implements the custom SMS service on top of the SMS DAO, the platform user group manager, the
 * system parameter manager and two generic DAOs. Messages are tied to user groups through link
 * rows; adding or regrouping a message first checks that no other message of the same type already
 * owns a chosen group, then rebuilds the link set and saves. Rendering picks the message by the
 * user's group and the requested type, finds which placeholders it uses, and replaces them with
 * data read from accounts, platform users and the portal base URL. initData seeds a default
 * opening message once, guarded by a system parameter.
 */
package com.h3c.imc.acm.sms.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.common.BaseMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.PlatBaseDao;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.CustomSms;
import com.h3c.imc.acm.entity.CustomSmsSub;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.PregisterUser;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.sms.dao.CustomSmsDao;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 自定义短信功能接口实现
 * 
 */
public class CustomSmsMgrImpl implements CustomSmsMgr {
    /**
     * Placeholder tokens that may appear in message content; confirmReplaceName detects the first
     * nine declared here.
     */
    public static final String FULL_NAME = "${userName}";

    public static final String ID = "${id}";

    public static final String ACCOUNT_NAME = "${accountName}";

    public static final String ACCOUNT_LOGIN_NAME = "${loginName}";

    public static final String USER_PASSWORD = "${password}";

    public static final String INVALID_TIME = "${invalidateTime}";

    public static final String PWD_INVALID_TIME = "${passwordInvalidTime}";

    public static final String REGIST_PREGUEST_CONFIRM_URL = "${registPreguestConfirmUrl}";

    public static final String REGIST_PREGUEST_SUBMIT_URL = "${registPreguestSubmitUrl}";

    public static final String PORTAL_URL_HTTP_IPV4 = "${portalUrlHttpIPv4}";

    public static final String PORTAL_URL_HTTP_IPV6 = "${portalUrlHttpIPv6}";

    public static final String PORTAL_URL_HTTPS_IPV4 = "${portalUrlHttpsIPv4}";

    public static final String PORTAL_URL_HTTPS_IPV6 = "${portalUrlHttpsIPv6}";

    /**
     * Collaborators injected through the setters below; none is null-checked, so each must be set
     * before a method that uses it runs.
     */
    private CustomSmsDao customSmsDao;

    private UserGroupBaseMgr userGroupBaseMgr;

    private ParameterMgr parameterMgr;

    private BaseMgr acmBaseMgr;
    
    private BaseDao acmBaseDao;
    
    private PlatBaseDao acmPlatBaseDao;

    /**
     * Resolves localized texts: error messages with arguments, and the default opening message's
     * title and content.
     */
    private StringManager stringManager = StringManager
            .getManager("com.h3c.imc.acm");

    private static Log log = LogFactory.getLog(CustomSmsMgrImpl.class);

    public void insert(CustomSms customSms) {
        customSmsDao.insert(customSms);
    }

    /**
     * Builds the link set for a new message from the given groups and inserts it. A null message
     * raises 60500, a group already used by another message of the same type raises 60278, and a
     * group that no longer exists raises 60113 with its name. A null or empty group list inserts
     * the message with no links.
     */
    public void addSmsGroup(CustomSms newSms, List<UserGroup> userGroupList) {

        if (null == newSms) {
            throw new AcmException(60500);
        }
        // Guarantees a set to add links to, since a freshly built message may not have one.
        if (null == newSms.getUserGroupList()) {
            newSms.setUserGroupList(new HashSet<CustomSmsSub>());
        }
        // Runs before any link is built, so a conflict aborts without altering the message.
        checkUserGroupConflict(newSms, userGroupList);
        if (null != userGroupList) {
            for (UserGroup userGroup : userGroupList) {

                if (!this.isExistsUserGroup(userGroup.getId())) {
                    throw new AcmException(
                            60113,
                            stringManager.getString(
                                    "errorCode.60113",
                                    new Object[] { userGroup.getName() }));
                }
                newSms.getUserGroupList().add(
                        connectSmsUserGroup(newSms, userGroup));
            }
        }
        customSmsDao.insert(newSms);
    }

    public boolean isExistsUserGroup(Long userGroupId) {
        return userGroupBaseMgr.isExists(userGroupId);
    }

    /**
     * Goes through readById, which evicts the loaded object, so the check leaves nothing attached
     * to the session.
     */
    public boolean isExists(Long customSmsId) {
        CustomSms tmp = customSmsDao.readById(customSmsId);
        if (tmp == null) {
            return false;
        }
        return true;
    }

    public boolean isExistsBySmsTitle(String smsTitle) {
        // Titles are compared after trimming, so " Notice " matches a stored "Notice"; a null
        // title fails on trim.
        CustomSms tmp = customSmsDao.readBySmsTitle(smsTitle.trim());
        if (tmp == null) {
            return false;
        }
        return true;
    }

    /**
     * Creates an unsaved link row pointing back at the message and holding only the group's ID.
     */
    public CustomSmsSub connectSmsUserGroup(CustomSms newSms, UserGroup userGroup) {
        CustomSmsSub tmp = new CustomSmsSub();
        tmp.setCustomSms(newSms);
        tmp.setUserGroupId(userGroup.getId());
        return tmp;
    }

    public void delete(CustomSms customSms) {
        customSmsDao.delete(customSms);
    }

    public void update(CustomSms customSms) {
        customSmsDao.update(customSms);
    }

    /**
     * The conflict check runs before anything is deleted, so a clash leaves the current links
     * intact. After the old rows go, each new group is checked for existence and linked, and then
     * the message is merged.
     */
    public void modifySmsUser(CustomSms customSms, List<UserGroup> userGroupList) {
        if (null == customSms) {
            throw new AcmException(60500);
        }
        if (null == customSms.getUserGroupList()) {
            customSms.setUserGroupList(new HashSet<CustomSmsSub>());
        }

        // 进行用户组冲突检测，接口调用可调用modifySmsUser(CustomSms customSms, null)完成清除
        checkUserGroupConflict(customSms, userGroupList);
        // 修改前先清除之前的用户组连接
        deleteSubBySmsId(customSms.getId());
        // Clears the in-memory set as well, because the bulk delete does not touch loaded
        // collections.
        customSms.getUserGroupList().clear();
        if (null != userGroupList) {
            for (UserGroup userGroup : userGroupList) {
                if (!this.isExistsUserGroup(userGroup.getId())) {
                    throw new AcmException(
                            60113,
                            stringManager.getString(
                                    "errorCode.60113",
                                    new Object[] { userGroup.getName() }));
                }
                customSms.getUserGroupList().add(
                        connectSmsUserGroup(customSms, userGroup));
            }
        }
        customSmsDao.update(customSms);

    }

    /**
     * 插入和修改用户组时验证：
     * 所选用户组不能已关联到同一类型的其他自定义短信(除去自身)，否则抛出异常
     * 
     * @param customSms
     * @param userGroupList
     */
    private void checkUserGroupConflict(CustomSms customSms,
            List<UserGroup> userGroupList) {

        // With no chosen groups there is nothing to conflict with, so the check is skipped.
        if (null != userGroupList && !userGroupList.isEmpty()) {
            // Maps each chosen group ID to its name so that a clash can be reported by name.
            Map<Long, String> newUserGroupMap = new HashMap<Long, String>();
            for (UserGroup tmp : userGroupList) {
                newUserGroupMap.put(tmp.getId(), tmp.getName());
            }

            String hqlCount = "select a.userGroupId from CustomSmsSub a"
                    + " where a.customSms.smsType=? ";
            List<Object> list = new ArrayList<Object>();
            list.add(customSms.getSmsType());
            // A stored message excludes its own links, so re-saving it with its current groups
            // does not clash with itself; a new message has no ID and is compared against every
            // message of its type.
            if (customSms.getId() != null) {
                hqlCount += " and a.customSms.id<>? ";
                list.add(customSms.getId());
            }

            List<Long> result = customSmsDao.readByHql(hqlCount, list
                    .toArray());
            if (null != result && result.size() > 0) {
                // Example: for type "open" and chosen groups 3 and 7, if other "open" messages
                // link groups 2 and 7, the loop reaches 7 and throws 60278 naming group 7.
                for (Long tmp : result) {
                    if (newUserGroupMap.keySet().contains(tmp)) {
                        throw new AcmException(
                                60278,
                                stringManager.getString(
                                        "errorCode.60278",
                                        new Object[] { newUserGroupMap.get(tmp) }));

                    }
                }
            }

        }

    }

    public List<CustomSms> queryAll() {
        return customSmsDao.readAll();
    }

    public CustomSms queryById(Long customSmsId) {
        return customSmsDao.readById(customSmsId);
    }

    public CustomSms queryById(Long userGroupId, String smsType) {
        return customSmsDao.readById(userGroupId, smsType);
    }

    /**
     * With a null ID this gathers the groups of every message, otherwise those of that one
     * message. Groups the group manager no longer finds are skipped, and a group linked to several
     * messages appears once per message.
     */
    public List<UserGroup> queryUserGroup(Long customSmsId) {
        List<UserGroup> list = new ArrayList<UserGroup>();
        if (null == customSmsId) {
            List<CustomSms> smsList = customSmsDao.readAll();
            if (smsList != null && smsList.size() > 0) {
                for (CustomSms tmp : smsList) {
                    Iterator<CustomSmsSub> iterator = tmp.getUserGroupList()
                            .iterator();
                    while (iterator.hasNext()) {
                        UserGroup userGroup = userGroupBaseMgr
                                .queryById(iterator.next()
                                        .getUserGroupId());
                        if (userGroup != null) {
                            list.add(userGroup);
                        }
                    }
                }
            }
        } else {
            CustomSms sms = customSmsDao.readById(customSmsId);
            if (sms != null) {
                Set<CustomSmsSub> subList = sms.getUserGroupList();
                if (subList != null) {
                    Iterator<CustomSmsSub> iterator = subList.iterator();
                    while (iterator.hasNext()) {
                        UserGroup userGroup = userGroupBaseMgr
                                .queryById(iterator.next()
                                        .getUserGroupId());
                        if (userGroup != null) {
                            list.add(userGroup);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Collects the groups linked to every message whose stored type equals the argument, in the
     * DAO's descending-ID order; groups no longer found are skipped.
     */
    public List<UserGroup> queryUserGroup(String smsType) {
        List<UserGroup> list = new ArrayList<UserGroup>();
        List<CustomSms> smsList = customSmsDao.readAll();
        if (smsList != null && smsList.size() > 0) {
            for (CustomSms tmp : smsList) {
                if (tmp.getSmsType().equals(smsType)) {
                    Iterator<CustomSmsSub> iterator = tmp.getUserGroupList()
                            .iterator();
                    while (iterator.hasNext()) {
                        UserGroup userGroup = userGroupBaseMgr
                                .queryById(iterator.next()
                                        .getUserGroupId());
                        if (userGroup != null) {
                            list.add(userGroup);
                        }
                    }
                }
            }
        }
        return list;
    }

    public List<CustomSmsSub> readSubBySmsId(Long smsId) {
        return customSmsDao.readSubBySmsId(smsId);
    }

    public void deleteSubBySmsId(Long smsId) {
        customSmsDao.deleteSubBySmsId(smsId);
    }

    public void deleteSubById(Long customSmsSubId) {
        customSmsDao.deleteSubById(customSmsSubId);
    }

    public void deleteSub(Long smsId, Long userGroupId) {
        customSmsDao.deleteSub(smsId, userGroupId);
    }

    /**
     * One-time seeding guarded by the system parameter UAM_INIT_SMS. When its value is "0", an
     * "open" message with localized title and content is created and linked to every existing user
     * group, and then the value is set to "1" so later runs skip it.
     */
    public void initData() {
        try {
            String columnName = "UAM_INIT_SMS";
            Parameter tmp = parameterMgr.queryParameterByName(columnName);
            if (tmp != null) {
                String value = tmp.getValue();
                if (value.equals("0")) {
                    List<UserGroup> list = userGroupBaseMgr
                            .queryAllUserGroupsBasicInfo();
                    // With no user groups no message is created, yet the parameter is still set to
                    // "1" below.
                    if (list != null && list.size() > 0) {
                        CustomSms sms = new CustomSms();
                        sms.setSmsContent(stringManager.getString(
                                "acm.systemconfig.sms.open.content"));
                        sms.setSmsTitle(stringManager.getString(
                                "acm.systemconfig.sms.open.title"));
                        sms.setSmsType("open");
                        sms.setCreateTime(new Date());
                        Set<CustomSmsSub> set = new HashSet<CustomSmsSub>();
                        for (UserGroup tmp1 : list) {
                            CustomSmsSub sub = new CustomSmsSub();
                            sub.setCustomSms(sms);
                            sub.setUserGroupId(tmp1.getId());
                            set.add(sub);
                        }
                        sms.setUserGroupList(set);
                        customSmsDao.insert(sms);
                    }
                    tmp.setValue("1");
                    parameterMgr.modifyParameter(tmp);
                }
            }
        } catch (AcmException exception) {
            // Failures are logged and swallowed, so the caller never sees an exception; error code
            // 60201 is reported as the parameter being absent, and other codes are logged at info
            // level.
            if (60201 != exception
                    .getErrorCode()) {
                log.info("CustomSmsMgrImpl initData exception" + exception);
            } else {
                log.error("System parameter UAM_INIT_SMS does not exist.");
            }
        } catch (Exception e) {
            log.info("CustomSmsMgrImpl initData failed.");
        }
    }

    public void deleteSubByGroupId(Long userGroupId) {
        customSmsDao.deleteSubByGroupId(userGroupId);
    }

    public UserGroupBaseMgr getUserGroupBaseMgr() {
        return userGroupBaseMgr;
    }

    public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
        this.userGroupBaseMgr = userGroupBaseMgr;
    }

    public CustomSmsDao getCustomSmsDao() {
        return customSmsDao;
    }

    public void setCustomSmsDao(CustomSmsDao customSmsDao) {
        this.customSmsDao = customSmsDao;
    }

    public ParameterMgr getParameterMgr() {
        return parameterMgr;
    }

    public void setParameterMgr(ParameterMgr parameterMgr) {
        this.parameterMgr = parameterMgr;
    }

    /**
     * 找出短信内容中包含的替换关键字，若没有，则返回NULL，否则返回这些关键字
     */
    @Override
    public Set<String> confirmReplaceName(String sms) {
        // Example: "Dear ${userName}, password ${password}" yields the set of those two tokens,
        // while blank text or text with only unrecognized tokens yields null. Only the nine tokens
        // checked below are recognized.
        if (StringUtils.isBlank(sms)) {
            return null;
        }
        Set<String> set = new HashSet<String>();
        if (sms.contains(FULL_NAME)) {
            set.add(FULL_NAME);
        }
        if (sms.contains(ID)) {
            set.add(ID);
        }
        if (sms.contains(ACCOUNT_NAME)) {
            set.add(ACCOUNT_NAME);
        }
        if (sms.contains(ACCOUNT_LOGIN_NAME)) {
            set.add(ACCOUNT_LOGIN_NAME);
        }
        if (sms.contains(USER_PASSWORD)) {
            set.add(USER_PASSWORD);
        }
        if (sms.contains(INVALID_TIME)) {
            set.add(INVALID_TIME);
        }
        if (sms.contains(PWD_INVALID_TIME)) {
            set.add(PWD_INVALID_TIME);
        }
        if (sms.contains(REGIST_PREGUEST_CONFIRM_URL)) {
            set.add(REGIST_PREGUEST_CONFIRM_URL);
        }
        if (sms.contains(REGIST_PREGUEST_SUBMIT_URL)) {
            set.add(REGIST_PREGUEST_SUBMIT_URL);
        }
        if (set.size() > 0) {
            return set;
        }
        return null;
    }

    /**
     * 
     * 替换短信内容
     * 
     * @param smsType
     * @param userName
     * @return 替换后的短信内容，短信类型不支持时返回null
     */
    @Override
    public String confirmMSMContent(String smsType, String userName) {
        // "open" renders for an active account and "regist" for a pre-registered guest; any other
        // type, including null, yields null.
        if ("open".equals(smsType)) {
            return confirmMSMContentForNotifyPwd(smsType, userName);
        }else if("regist".equals(smsType)){
            return confirmMSMContentForNotifyGuestManager(smsType, userName);
        }
        return null;

    }

    /**
     * 
     * 替换预注册访客的短信内容
     * 
     * @param smsType
     * @param userName
     * @return 替换后的短信内容
     */
    public String confirmMSMContentForNotifyGuestManager(String smsType, String userName) {
        // Pairs the pre-registered user with the account of its guest manager; exactly one pair is
        // required, and none or several raise 61301.
        List<Object> list = acmBaseDao
                .readByHql(
                        "select a, b from PregisterUser a, AcmUser b where a.userName=? and a.userType=? and a.guestManagerId=b.userId",
                        new Object[] { userName, Integer.valueOf(4) });
        PregisterUser pregisterUser = null;
        AcmUser acmUser = null;
        if (list != null && list.size() == 1) {
            pregisterUser = (PregisterUser) ((Object[]) list.get(0))[0];
            acmUser = (AcmUser) ((Object[]) list.get(0))[1];
        }
        if (pregisterUser == null) {
            throw new AcmException(61301);
        }

        // The message is chosen by the guest manager's user group, not the guest's, and always
        // under type "regist".
        CustomSms sms = queryById(acmUser.getUserGroupId(), "regist");
        if (null == sms) {
            throw new AcmException(67009,
                    AcmErrorCodes.getErrorMsg(67009));
        }
        String smsContent = sms.getSmsContent();
        Set<String> keySet = confirmReplaceName(smsContent);
        // Content without recognized tokens is returned as stored.
        if (keySet == null) {
            return smsContent;
        }
        
        // The key set is not consulted here, so the stored password is decrypted on every call;
        // String.replace leaves the text unchanged when the token is absent.
        String result = smsContent.replace(USER_PASSWORD, FuncUtil.decryptData(pregisterUser.getPassword()));
        
        // The platform user is read only when a name or ID token is present; if it is not found
        // exactly once, both tokens become empty strings.
        if (keySet.contains(FULL_NAME) || keySet.contains(ID)) {
            
            String guestName = null;
            String guestId = null;
            List<Object> guestLogin = acmPlatBaseDao.readByHql(
                            "select a.userName, a.certification from com.h3c.imc.usr.entity.PreUser a where a.id=?",
                            new Object[] { pregisterUser.getPlatUserId() });
            if (guestLogin != null && guestLogin.size() == 1) {
                guestName = (String) ((Object[]) guestLogin.get(0))[0];
                guestId = (String) ((Object[]) guestLogin.get(0))[1];
            }
            result = result.replace(FULL_NAME, StringUtils.defaultString(guestName));
            result = result.replace(ID, StringUtils.defaultString(guestId));
        }
        
        result = result.replace(ACCOUNT_NAME, pregisterUser.getUserName());
      
        
        try {
           
            // URL tokens are filled only when a base URL is available; otherwise they stay in the
            // text. Each link is the base URL plus "p.xhtml", with t=1 for confirm or t=2 for
            // submit and the UTF-8 URL-encoded user name, padded with a space on each side. For
            // example, the name "a b" gives "p.xhtml?t=1&un=a+b".
            if (acmBaseMgr.confirmMIPv4HttpUrl() != null){
                result = result.replace(REGIST_PREGUEST_CONFIRM_URL, " " + acmBaseMgr.confirmMIPv4HttpUrl() + "p.xhtml?t=1&un="
                    + URLEncoder.encode(pregisterUser.getUserName(), "UTF-8") + " ");
                result = result.replace(REGIST_PREGUEST_SUBMIT_URL, " " + acmBaseMgr.confirmMIPv4HttpUrl() + "p.xhtml?t=2&un="
                    + URLEncoder.encode(pregisterUser.getUserName(), "UTF-8") + " ");
            }
        } catch (UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this path is not expected; the text is returned with
            // whatever was replaced so far.
            log.error(e);
            if (log.isDebugEnabled()) {
                log.debug(e, e);
            }
        }
        return result;
    }

    
    /**
     * 
     * 替换开户通知的短信内容
     * 
     * @param smsType
     * @param userName
     * @return 替换后的短信内容
     */
    public String confirmMSMContentForNotifyPwd(String smsType, String userName) {
        // Finds the account by name with status 1; exactly one match is required, and none or
        // several raise 61000.
        List<Object> list = acmBaseDao
                .readByHql(
                        "from AcmUser a where a.userName=? and a.status=?",
                        new Object[] { userName,
                                Integer.valueOf(1) });

        AcmUser tmp = null;
        if (list != null && list.size() == 1) {
            tmp = (AcmUser) list.get(0);
        }
        if (tmp == null) {
            throw new AcmException(61000);
        }

        // The message is chosen by the account's user group and the passed type.
        CustomSms sms = queryById(tmp.getUserGroupId(), smsType);
        if (null == sms) {
            throw new AcmException(67009,
                    AcmErrorCodes.getErrorMsg(67009));
        }
        String smsContent = sms.getSmsContent();
        Set<String> keySet = confirmReplaceName(smsContent);
        if (keySet == null) {
            return smsContent;
        }

        if (keySet.contains(USER_PASSWORD)) {
            // The account's own stored password is the default. When the joined LdapUser query
            // finds exactly one row, its password is used instead, and a blank one raises 67006
            // with the account name.
            String userPassword = tmp.getUserPassword();
            List<Object> list2 = acmBaseDao
                    .readByHql(
                            "select b.userPassword from AcmUser a, LdapUser b "
                                    + "where a.userId=b.userId and a.userName=? and a.status=? and b.ifExist=?",
                            new Object[] { userName, Integer.valueOf(1),
                                    Integer.valueOf(2) });
            if (list2 != null && list2.size() == 1) {
                userPassword = (String) list2.get(0);
                if (StringUtils.isBlank(userPassword)) {
                    throw new AcmException(67006,
                            AcmErrorCodes.getErrorMsg(
                                    67006,
                                    tmp.getUserName()));
                }
            }
            // Whichever password was chosen is decrypted before substitution.
            smsContent = smsContent.replace(USER_PASSWORD,
                    FuncUtil.decryptData(userPassword));
        }

        // Same as for guests, but the name and ID are read from the platform User entity by the
        // account's platform user ID.
        if (keySet.contains(FULL_NAME) || keySet.contains(ID)) {
            String userName_1 = null;
            String userId = null;
            List<Object> userLogin = acmPlatBaseDao.readByHql(
                            "select a.userName, a.certification from com.h3c.imc.usr.entity.User a where a.id=?",
                            new Object[] { tmp.getPlatUserId() });
            if (userLogin != null && userLogin.size() == 1) {
                userName_1 = (String) ((Object[]) userLogin.get(0))[0];
                userId = (String) ((Object[]) userLogin.get(0))[1];
            }

            smsContent = smsContent.replace(FULL_NAME, StringUtils.defaultString(userName_1));
            smsContent = smsContent.replace(ID, StringUtils.defaultString(userId));
        }

        smsContent = smsContent.replace(ACCOUNT_NAME, tmp.getUserName());

        String invalidTime = tmp.getInvalidTimeStr();

        // A blank expiry time is written as the fixed text 2038-01-01 00:00.
        smsContent = smsContent.replace(INVALID_TIME, StringUtils
                .isBlank(invalidTime) ? "2038-01-01 00:00" : invalidTime);

        String pwdInvalidTime = null;
        // A password end time is formatted as year-month-day hours:minutes:seconds; without one, a
        // localized text is used instead.
        if (tmp.getpEndTime() != null) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            pwdInvalidTime = sdf2.format(tmp.getpEndTime());
        } else {
            pwdInvalidTime = stringManager
                    .getString("acm.systemconfig.sms.add.tip.none");
        }
        smsContent = smsContent.replace(PWD_INVALID_TIME, pwdInvalidTime);

        // Unlike the guest path, these links carry the account's user ID, unencoded and without
        // padding spaces.
        smsContent = smsContent.replace(REGIST_PREGUEST_CONFIRM_URL,
                acmBaseMgr.confirmMIPv4HttpUrl() + "p.xhtml?t=1&un="
                        + tmp.getUserId());
        smsContent = smsContent.replace(REGIST_PREGUEST_SUBMIT_URL,
                acmBaseMgr.confirmMIPv4HttpUrl() + "p.xhtml?t=2&un="
                        + tmp.getUserId());

        return smsContent;

    }

    public BaseMgr getAcmBaseMgr() {
        return acmBaseMgr;
    }

    public void setAcmBaseMgr(BaseMgr acmBaseMgr) {
        this.acmBaseMgr = acmBaseMgr;
    }

    public BaseDao getAcmBaseDao() {
        return acmBaseDao;
    }

    public void setAcmBaseDao(BaseDao acmBaseDao) {
        this.acmBaseDao = acmBaseDao;
    }

    public PlatBaseDao getAcmPlatBaseDao() {
        return acmPlatBaseDao;
    }

    public void setAcmPlatBaseDao(PlatBaseDao acmPlatBaseDao) {
        this.acmPlatBaseDao = acmPlatBaseDao;
    }

}

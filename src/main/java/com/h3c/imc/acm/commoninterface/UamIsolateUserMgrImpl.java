/*
 * Carries out an isolate-user action and reports every outcome in the returned RFActionResult:
 * state 0 with a success text, or state 1 with a localized failure text, rather than throwing.
 * actionHandle first reads the action's named parameters into local values. It then requires at
 * least one of a common ACL, private ACL or VLAN, and checks that any referenced ACL exists. Next
 * it finds the online record by its id and sends the collected values, keyed by that record's
 * event sequence id, to the EAD server through ConfigDatagramImpl. The ACL checks use the static
 * helpers queryAclRuleSetById and isAclComponentDeployed, and the record lookup uses the injected
 * onlineMgr, which must be set before the first call.
 */
package com.h3c.imc.acm.commoninterface;

import com.h3c.imc.acl.aclresource.orm.AclRuleSet;
import com.h3c.imc.acl.inter.AclResourceOperator;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessacl.func.AccessACLMgr;
import com.h3c.imc.acm.accessdevice.func.ConfigDatagramImpl;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.acm.entity.AccessACL;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.ComponentsInfo;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.rf.entity.RFAction;
import com.h3c.imc.rf.entity.RFActionPara;
import com.h3c.imc.rf.entity.RFActionResult;
import com.h3c.imc.rf.func.ActionHandleMgr;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

/**
 * @see ActionHandleMgr
 */
public class UamIsolateUserMgrImpl implements ActionHandleMgr {

    /**
     * Injected through setOnlineMgr; if it is still null when actionHandle reaches the online
     * lookup, the resulting exception is caught by the outer Throwable handler and reported as an
     * unknown error.
     */
    private OnlineMgr onlineMgr;

    private static Log log = LogFactory.getLog(UamIsolateUserMgrImpl.class);

    /**
     * 从语言资源文件中获取提示信息
     */
    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.acm");

    /**
     * Each check that fails sets state 1 and returns at once, so a later step runs only after all
     * earlier checks have passed. The second argument is never read.
     */
    @Override
    public RFActionResult actionHandle(RFAction action, String paraNotUse) {
        RFActionResult actionResult = new RFActionResult();
        String uamOnlineId = "";
        String uamManualCommonACLValue = "";
        String uamAutoCommonACLNum = "";
        String uamAutoCommonACLRuleName = "";
        // Stays null unless a parseable rule id is supplied; a null id makes queryAclRuleSetById
        // return null, which fails the auto ACL check.
        Long uamAutoCommonACLRuleId = null;
        // 0 明细方式，1手动方式
        int manualOrAutoMark = 1;
        String uamHpProACLValue = "";
        String uamHpProACLName = "";
        String uamCommonVlanValue = "";
        // Starts at 1 and drops to 0 once any of the manual ACL, auto ACL number, private ACL or
        // VLAN parameters carries a value; if it is still 1 after the loop, none did and the
        // action fails.
        int requiredParamCount = 1;

        try {

            if (action == null) {
                actionResult.setState(1);
                actionResult.setDesc(stringManager
                        .getString("commoninterface.actionHandle.action.null"));
                return actionResult;
            }
            actionResult.setAction(action);

            if (action.getParas().size() == 0) {
                log
                        .error("DeployMsgActionHandleMgrImpl: the Paras of the action size is 0!");
                actionResult.setState(1);
                actionResult
                        .setDesc(stringManager
                                .getString("commoninterface.actionHandle.paras.size.zero"));
                return actionResult;
            }

            // Parameter names are matched after trimming and ignoring case; a name that matches
            // nothing is only logged, and when a name repeats, the later value overwrites the
            // earlier one.
            Iterator it = action.getParas().iterator();

            while (it.hasNext()) {
                RFActionPara para = (RFActionPara) it.next();
                if (para.getValue() != null)
                    log.info("one parameter name is :" + para.getName()
                            + "  ,and its value is :" + para.getValue());
                else
                    log.info("one parameter name is :" + para.getName()
                            + "  ,and its value is null");

                if (para.getName().trim().equalsIgnoreCase("uamOnlineId")) {
                    uamOnlineId = para.getValue();
                    // Blank text and the literal word null, in any case, both count as missing and
                    // end the action; if no uamOnlineId parameter appears at all, the id stays
                    // empty and its later Long.valueOf throws into the outer handler.
                    if (uamOnlineId == null || uamOnlineId.trim().equals("")
                            || uamOnlineId.trim().equalsIgnoreCase("null")) {
                        // onlineId is null, return error
                        log
                                .error("actionHandle(): can not get the ip address from the action parameter.");
                        actionResult.setState(1);// 失败,reply fail message to
                        // adapter
                        actionResult
                                .setDesc(stringManager
                                        .getString("commoninterface.actionHandle.ipaddress.null"));
                        return actionResult;
                    }
                }

                if (para.getName().trim().equalsIgnoreCase(
                        "uamManualCommonACL")) {
                    uamManualCommonACLValue = para.getValue();
                    if ((uamManualCommonACLValue == null)
                            || uamManualCommonACLValue.trim().equals("")
                            || "null".equalsIgnoreCase(uamManualCommonACLValue
                                    .trim())) {
                        // Normalized to null so the non-blank checks further down skip it; a real
                        // value here becomes the commonACL that is sent, ahead of any auto ACL
                        // number.
                        uamManualCommonACLValue = null;
                    } else {
                        // Both ACL branches write this flag, so when manual and auto values are
                        // both present, the one processed last decides whether the auto checks
                        // run, while the manual value is still the one sent.
                        manualOrAutoMark = 1;
                        requiredParamCount = 0;
                    }
                }

                if (para.getName().trim().equalsIgnoreCase(
                        "uamAutoCommonACLNum")) {
                    uamAutoCommonACLNum = para.getValue();
                    if ((uamAutoCommonACLNum == null)
                            || uamAutoCommonACLNum.trim().equals("")
                            || "null".equalsIgnoreCase(uamAutoCommonACLNum
                                    .trim())) {
                        uamAutoCommonACLNum = null;
                    } else {
                        // Selects the auto path, which later requires the ACL component to be
                        // deployed and a rule set to exist for uamAutoCommonACLRuleId.
                        manualOrAutoMark = 0;
                        requiredParamCount = 0;
                    }
                }

                if (para.getName().trim().equalsIgnoreCase(
                        "uamAutoCommonACLRuleName")) {
                    if (StringUtils.isNotBlank(para.getValue())
                            && !"null"
                                    .equalsIgnoreCase(para.getValue())) {
                        uamAutoCommonACLRuleName = para.getValue();
                    } else {
                        uamAutoCommonACLRuleName = null;
                    }
                }

                if (para.getName().trim().equalsIgnoreCase(
                        "uamAutoCommonACLRuleId")) {
                    if (StringUtils.isNotBlank(para.getValue())
                            && !"null"
                                    .equalsIgnoreCase(para.getValue())) {
                        // Non-numeric text throws NumberFormatException, which escapes to the
                        // outer Throwable handler and yields the unknown-error message.
                        uamAutoCommonACLRuleId = Long.valueOf(para.getValue());
                    } else {
                        uamAutoCommonACLRuleId = null;
                    }
                }

                if (para.getName().trim().equalsIgnoreCase("uamHpProACL")) {
                    uamHpProACLValue = para.getValue();
                    if ((uamHpProACLValue == null)
                            || uamHpProACLValue.trim().equals("")
                            || "null".equalsIgnoreCase(uamHpProACLValue)) {
                        uamHpProACLValue = null;
                    } else {
                        // A private ACL value alone satisfies the required-parameter rule, even
                        // -1, which is later neither checked nor sent; with only -1 given, the
                        // config goes out carrying just event_seq_id.
                        requiredParamCount = 0;
                    }
                }

                if (para.getName().trim().equalsIgnoreCase("uamHpProACLName")) {
                    if (StringUtils.isNotBlank(para.getValue())
                            && !"null".equalsIgnoreCase(para.getValue())) {
                        uamHpProACLName = para.getValue();
                    } else {
                        uamHpProACLName = null;
                    }
                }

                if (para.getName().trim()
                        .equalsIgnoreCase("uamCommonVlan")) {
                    uamCommonVlanValue = para.getValue();
                    if ((uamCommonVlanValue == null)
                            || uamCommonVlanValue.trim().equals("")
                            || "null".equalsIgnoreCase(uamCommonVlanValue)) {
                        uamCommonVlanValue = null;
                    } else {
                        // The VLAN value is passed through as given, with no existence check.
                        requiredParamCount = 0;
                    }
                }
            }
            if (requiredParamCount != 0) {
                log
                        .error("actionHandle(): can not get the ACL or VLAN from the action parameter.");
                actionResult.setState(1);// 失败,reply fail message to adapter
                actionResult
                        .setDesc(stringManager
                                .getString("commoninterface.actionHandle.acl.vlan.null"));
                return actionResult;
            }

            // 如果没安装ACL组件
            if (manualOrAutoMark == 0) {
                // Checked before any rule set query; when the component is missing or not
                // deployed, the action fails here.
                if (!isAclComponentDeployed()) {
                    actionResult.setState(1);
                    actionResult.setDesc(stringManager
                            .getString("commoninterface.scc.acl.comp.not.install"));
                    return actionResult;
                }

                AclRuleSet acl = (AclRuleSet) queryAclRuleSetById(uamAutoCommonACLRuleId);

                // A null result covers a missing rule id, a missing lookup bean and an unknown
                // rule set alike. The message joins number and name: 3001 with web gives 3001-web,
                // a blank name gives 3001-null, and an absent name parameter gives 3001-.
                if (acl == null) {
                    actionResult.setState(1);
                    actionResult
                            .setDesc(stringManager.getString(
                                    "commoninterface.scc.aclItem.not.exsit",
                                    new Object[] { uamAutoCommonACLNum + "-"
                                            + uamAutoCommonACLRuleName }));
                    return actionResult;
                }
            }
            // The private ACL is checked only when given and not -1. Non-numeric text fails in
            // Long.valueOf and lands in the outer handler.
            if (StringUtils.isNotBlank(uamHpProACLValue)) {
                Long acl = Long.valueOf(uamHpProACLValue);
                if (acl != -1) {
                    // The bean is fetched by name from the root application context on every call.
                    AccessACLMgr accessACLMgr = (AccessACLMgr) ServerContext
                            .getRootAppContext()
                            .getBean("acmAccessACLMgr");
                    AccessACL accessACL = accessACLMgr.queryACLById(acl);

                    // 判断接入ACL是否存在
                    if (accessACL == null) {
                        actionResult.setState(1);
                        actionResult.setDesc(stringManager.getString(
                                "acmServiceTemplate.aclAccessItem.not.exsit",
                                new Object[] { uamHpProACLName }));
                        return actionResult;
                    }
                }
            }

            // Filters online records on id with two clauses, operator codes 2 and 4, carrying the
            // same value; this is where uamOnlineId is parsed, so a non-numeric id throws into the
            // outer handler.
            OnLineQueryCondition queryCond = new OnLineQueryCondition();
            QueryCondition extendFilter = new QueryCondition();
            QueryCondition.ClauseCondition condition = new QueryCondition.ClauseCondition(
                    "id", 2, Long.valueOf(uamOnlineId));

            extendFilter.addClauseCondition(condition);

            condition = new QueryCondition.ClauseCondition(
                    "id", 4, Long.valueOf(uamOnlineId));

            extendFilter.addClauseCondition(condition);
            queryCond.setExtendFilter(extendFilter);

            ListResult onlineResults = onlineMgr.queryList(queryCond, null);
            // No matching record ends the action before anything is sent to the EAD server.
            if (onlineResults == null || onlineResults.getData().size() == 0) {
                log
                        .error("actionHandle(): can not query the online user from the online ID: "
                                + uamOnlineId);
                actionResult.setState(1);// 失败,reply fail message to adapter
                actionResult
                        .setDesc(stringManager
                                .getString("commoninterface.actionHandle.getOnline.byId.null"));
                return actionResult;
            }

            List<Online> onlines = new ArrayList();

            for (int i = 0; i < onlineResults.getData().size(); i++)
                onlines.add((Online) onlineResults.getData().get(i));

            // Only the first matching record is used.
            Online onlineUser = onlines.get(0);
            // 获取认证的IP地址
            String ip = "";
            // The IP part of the success and failure messages stays empty when the record has no
            // framed IP; otherwise it is the address from IpMacUtils.convertLongToIpV4 wrapped in
            // parentheses.
            if (onlineUser.getFramedIp() != null) {
                String convertIp = IpMacUtils
                        .convertLongToIpV4(onlineUser.getFramedIp());
                ip = "(" + convertIp + ")";
            }

            // Failures from here on happen after the user record is known, so their messages name
            // the user; the EAD address and port come from FuncUtil, and a non-numeric port fails
            // in parseInt and lands in the generic Exception handler.
            try {
                // 向EAD服务器下发隔离配置
                String eadServerIpValue = FuncUtil
                        .retrieveEADServerIPValue();
                String eadServerPort = FuncUtil.retrieveEADServerPort();
                ConfigDatagramImpl configDatagram = new ConfigDatagramImpl(
                        eadServerIpValue, Integer.parseInt(eadServerPort));

                // 传递id，以及通用ACL
                LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
                // LinkedHashMap keeps insertion order, so the entries go out as event_seq_id, then
                // commonACL, hpProACL and commonVlan, each present only when set.
                valueMap.put("event_seq_id", onlineUser.getEventSeqId());
                // A manual ACL takes precedence over an auto ACL number, so at most one commonACL
                // entry is put.
                if (StringUtils.isNotBlank(uamManualCommonACLValue)) {
                    valueMap.put("commonACL", uamManualCommonACLValue);
                } else if (StringUtils.isNotBlank(uamAutoCommonACLNum)) {
                    valueMap.put("commonACL", uamAutoCommonACLNum);
                }
                // 传递HP私有ACL
                if (StringUtils.isNotBlank(uamHpProACLValue) && !"-1".equals(uamHpProACLValue)) {
                    valueMap.put("hpProACL", uamHpProACLValue);
                }
                // 传递通用VLAN
                if (StringUtils.isNotBlank(uamCommonVlanValue)) {
                    valueMap.put("commonVlan", uamCommonVlanValue);
                }

                // Success is reported only after this call returns; an AcmException from it goes
                // to the handler below.
                configDatagram.renewConfigMutiValue(74, valueMap);
                actionResult
                        .setDesc(stringManager
                                .getString("isoateUserActionHandleMgrImpl.actionHandle.result.success",
                                        new Object[] { onlineUser.getUserName(),
                                                ip }));
                actionResult.setState(0);// 成功,reply success message to
                // adapter
                return actionResult;
            } catch (AcmException e) {
                log.error(
                        "actionHandle(): when isolate the user, error exists."
                                + "Its ip is: " + uamOnlineId, e);
                // Error code 60117 and every other code produce the same failure message naming
                // the user.
                switch (e.getErrorCode()) {
                case 60117:
                    actionResult.setState(1);// 失败,reply fail message to adapter
                    actionResult.setDesc(stringManager.getString("online.manage.isolate.failure", new Object[] { onlineUser.getUserName() }));
                    return actionResult;
                default:
                    actionResult.setState(1);// 失败,reply fail message to adapter
                actionResult.setDesc(stringManager.getString("online.manage.isolate.failure", new Object[] { onlineUser.getUserName() }));
                    return actionResult;
                }
            } catch (Exception e) {
                // Any other exception after the lookup, such as a bad port value, reports failure
                // with the user name and IP.
                log
                        .error(
                                "actionHandle(): when isolate the user, unknown error exists."
                                        + "Its ip is: " + uamOnlineId, e);
                actionResult.setState(1);// 失败,reply fail message to adapter
                actionResult
                        .setDesc(stringManager
                                .getString("isoateUserActionHandleMgrImpl.actionHandle.result.failure",
                                        new Object[] { onlineUser.getUserName(),
                                                ip }));
                return actionResult;
            }
        } catch (Throwable e) {
            // Catches everything outside the inner try, including id parse errors and a missing
            // onlineMgr, and reports a generic message that names no user.
            log.error("actionHandle(): when isolate the user, unknown error exists."
                            + "Its ip is: " + uamOnlineId, e);
            actionResult.setState(1);
            actionResult.setDesc(stringManager
                    .getString("commoninterface.actionHandle.unknown.error"));
        }
        // Reached only through the outer handler, since every other path returns earlier.
        return actionResult;
    }

    /**
     * 根据规则集ID查询ACL规则集
     * 
     * @param uamAutoCommonACLRuleId
     * @return ACL规则集，ID为空或查询不到时返回null
     */
    private static Object queryAclRuleSetById(Long uamAutoCommonACLRuleId) {
        // The bean lookup runs before the id check, so a missing bean, caught below, and a null id
        // both yield null; a present id is widened to BigInteger for the query.
        try {
            AclResourceOperator aclResourceOperator = (AclResourceOperator) ServerContext
                    .getRootAppContext().getBean("aclResourceOperator");
            if (uamAutoCommonACLRuleId == null || aclResourceOperator == null) {
                return null;
            }
            return aclResourceOperator
                    .queryAclRuleSetByRuleSetId(BigInteger
                            .valueOf(uamAutoCommonACLRuleId));
        } catch (NoSuchBeanDefinitionException e) {
            return null;
        }
    }

    /**
     * 是否安装ACL组件
     * 
     * @return
     */
    private static boolean isAclComponentDeployed() {
        // Returns false when ComponentsInfo has no entry for the ACL component; otherwise it
        // returns that entry's deployed flag.
        ComponentsInfo compInfo = ComponentsInfo.getInstance();
        ComponentsInfo.Component comp = compInfo.getComponent("iMC-ACLM");
        if (comp == null) {
            return false;
        }
        return comp.isDeployed();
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
}

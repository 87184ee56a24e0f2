/*
 * Turns one row of a data import into an ACM access user and adds it, and registers itself with
 * the import register once the container has set its properties. importOnce reads the platform
 * category and the ACM category from the value map. It fills an AcmUser from the account,
 * password, expiry, idle, online-limit, device and terminal fields. It then collects the selected
 * service templates from the service-list data model, resolving any deploy IP from the row's text
 * columns. The user and templates go to AcmUserMgr.addAcmUser with the operator name and IP set
 * through the setters, a success entry is logged, and validation or manager errors surface as
 * ImportException.
 */
package com.h3c.imc.acm.dataie;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.MultiIpUtil;
import com.h3c.imc.acm.common.MultiVlanIDUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.UserIPMACInfo;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.common.ex.ApplicationException;
import com.h3c.imc.plat.dataie.ImportAction;
import com.h3c.imc.plat.dataie.ImportException;
import com.h3c.imc.plat.dataie.ImportFieldValue;
import com.h3c.imc.plat.dataie.ImportRegister;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.DataModel;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.InitializingBean;

/**
 * 用户接入的数据导入action，该action为用户接入自定义导入提供用户导入时的自定义业务处理
 */
public class AcmUserImporterAction implements ImportAction, InitializingBean {

    /** 系统截止日期 */
    public static final Date SYSTEM_END_DATE = new Date(2145888000000L);
    /** 操作日志  */
    private OperationLogMgr operationLogMgr;
    /** 操作者名称  */
    private String operatorName;
    /** 操作者IP  */
    private String operatorIp;
    /** 导入动作注册器  */
    private ImportRegister register;
    /** 用户接入功能模块接口  */
    private AcmUserMgr acmUserMgr;
    /** 字符串常量管理*/
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    /**
     * @param value
     *            value
     * @see com.h3c.imc.plat.dataie.ImportAction#importOnce(Map)
     */
    @SuppressWarnings("unchecked")
    public void importOnce(Map<String, Map<String, ImportFieldValue>> value) {

        // 获取导入的ACM用户实体
        Map<String, ImportFieldValue> plat = value.get("PLAT_USER_CATEGORY");
        Map<String, ImportFieldValue> fieldValue;
        // Platform fields are read without checks, so the platform category and its name, id and
        // group entries must be present.
        ImportFieldValue userNameFieldResult = plat.get("PLAT_USER_NAME");
        ImportFieldValue userIdResult = plat.get("PLAT_USER_ID");
        ImportFieldValue userGroupResult = plat.get("PLAT_USER_GROUP");
        fieldValue = value.get(AcmImportConstant.CATEGORY_ACM);
        // A row without the ACM category is skipped without error.
        if (fieldValue == null) {
            return;
        }
        ImportFieldValue userAccountResult = fieldValue.get(AcmImportConstant.FIELD_ACM_USER_ACCOUNT);
        ImportFieldValue invalidTimeResult = fieldValue.get(AcmImportConstant.FIELD_ACM_USER_INVALIDTIME);
        ImportFieldValue currentPswResult = fieldValue.get(AcmImportConstant.FIELD_ACM_USER_PASSWORD);
        ImportFieldValue ifSelfModifyPsdResult = fieldValue.get(AcmImportConstant.FIELD_ACM_USER_PERMIT_CHANGEPSW);
        ImportFieldValue ifPsdPolicyResult = fieldValue.get(AcmImportConstant.FIELD_ACM_USER_PASSWORD_POLICY);
        ImportFieldValue ifNeedChangeNextResult = fieldValue.get(AcmImportConstant.FIELD_ACM_USER_CHANGEPSW_NEXT);
        ImportFieldValue maxIdleResult = fieldValue.get(AcmImportConstant.FIELD_ACM_USER_MAXIDLE);
        ImportFieldValue onlineLimitResult = fieldValue.get(AcmImportConstant.FIELD_ACM_USER_ONLINENUM);
        ImportFieldValue promptInfoResult = fieldValue.get(AcmImportConstant.FIELD_ACM_USER_PROMPTINFO);
        ImportFieldValue serviceTemplateList = fieldValue.get(AcmImportConstant.FIELD_ACM_USER_SERVICELIST);
        ImportFieldValue ipResult = fieldValue.get(AcmImportConstant.FIELD_ACM_DEVICE_IP);
        ImportFieldValue nasPortResult = fieldValue.get(AcmImportConstant.FIELD_ACM_DEVICE_PORT);
        ImportFieldValue vlanResult = fieldValue.get(AcmImportConstant.FIELD_ACM_DEVICE_VLAN);
        ImportFieldValue terminalIpResult = fieldValue.get(AcmImportConstant.FIELD_ACM_TERMINAL_IP);
        ImportFieldValue terminalMacResult = fieldValue.get(AcmImportConstant.FIELD_ACM_TERMINAL_MAC);
        // Each ACM field below is dereferenced with getFieldValue().toString(), so each must be
        // present with a non-null value, and blank strings leave optional ones empty; only the
        // expiry field may hold null.
        AcmUser acmUser = new AcmUser();
        acmUser.setUserName(userAccountResult.getFieldValue().toString());
        acmUser.setFullName(userNameFieldResult.getFieldValue().toString());
        // User id and group must be numeric strings, or parseLong throws.
        acmUser.setPlatUserId(Long.parseLong(userIdResult.getFieldValue().toString()));
        acmUser.setUserGropuId(Long.parseLong(userGroupResult.getFieldValue().toString()));
        // The three password flags must arrive as Boolean objects.
        acmUser.setIfSelfModifyPsd((Boolean) ifSelfModifyPsdResult.getFieldValue());
        acmUser.setIfPsdPolicy((Boolean) ifPsdPolicyResult.getFieldValue());
        acmUser.setIfNeedChangeNext((Boolean) ifNeedChangeNextResult.getFieldValue());
        acmUser.setUserPassword(currentPswResult.getFieldValue().toString());
        Date invalidTime;
        String invalidTimeFieldName;
        try {
            SimpleDateFormat df;
            // A fresh SimpleDateFormat is built per row; it is lenient by default, so out-of-range
            // day or month values roll over instead of failing.
            df = new SimpleDateFormat("yyyy-MM-dd");
            if (invalidTimeResult.getFieldValue() == null) {
                // No expiry given means the user gets the system end date.
                invalidTime = SYSTEM_END_DATE;
            } else {
                invalidTime = df.parse(invalidTimeResult.getFieldValue().toString());
            }
            acmUser.setInvalidTime(invalidTime);
        } catch (ParseException exc) {
            // An unparsable expiry becomes an ImportException naming the field, its description
            // and the raw value.
            invalidTimeFieldName = invalidTimeResult.getFieldName();
            String invalidTimeFieldDesc;
            invalidTimeFieldDesc = invalidTimeResult.getFieldValueDesc();
            Object invalidTimeFieldValue;
            invalidTimeFieldValue = invalidTimeResult.getFieldValue();
            throw new ImportException(
                    stringManager.getString("expireDate.valid", new Object[] { invalidTimeFieldName, invalidTimeFieldDesc,
                            invalidTimeFieldValue }));
        }
        acmUser.setIdleTimeoutStr(maxIdleResult.getFieldValue().toString());
        // Online limit is set only when non-blank, and must then be an integer.
        if (StringUtils.isNotBlank(onlineLimitResult.getFieldValue().toString())) {
            acmUser.setOnlineLimit(Integer.parseInt(onlineLimitResult.getFieldValue().toString()));
        }
        acmUser.setPromptInfo(promptInfoResult.getFieldValue().toString());

        // 设置同步IP/MAC用户信息
        if (StringUtils.isNotBlank(ipResult.getFieldValue().toString())) {
            acmUser.setNasIp(ipResult.getFieldValue().toString().trim());
            acmUser.setNasIpSet(MultiIpUtil.divideIpv4ForSet(acmUser.getNasIp(), acmUser, MultiIpUtil.STR_DIVIDE_ENTER));
        }
        if (StringUtils.isNotBlank(nasPortResult.getFieldValue().toString())) {
            // A non-blank NAS port must be an integer, or Integer.valueOf throws.
            acmUser.setNasPort(Integer.valueOf(nasPortResult.getFieldValue().toString()));
        }
        if (StringUtils.isNotBlank(vlanResult.getFieldValue().toString())) {
            acmUser.setVlanID(vlanResult.getFieldValue().toString().trim());
            acmUser.setMultiVlanID(MultiVlanIDUtil.divideMultiVlanForStr(acmUser.getVlanID(), acmUser,
                    MultiVlanIDUtil.STR_DIVIDE_ENTER));
        }
        // One IP/MAC binding is created when either terminal field is non-blank, with the IP
        // stored as a long.
        if (StringUtils.isNotBlank(terminalIpResult.getFieldValue().toString())
                || StringUtils.isNotBlank(terminalMacResult.getFieldValue().toString())) {
            Set<UserIPMACInfo> bindMAclist;
            bindMAclist = new HashSet<UserIPMACInfo>();
            UserIPMACInfo userBindingInfo;
            userBindingInfo = new UserIPMACInfo();
            if (StringUtils.isNotBlank(terminalIpResult.getFieldValue().toString())) {
                userBindingInfo.setIp(IpMacUtils.convertIpV4ToLong(terminalIpResult.getFieldValue().toString()));
            }
            // The MAC is upper-cased. A form accepted by isLegalMac then has '-' replaced with
            // ':', so 00-1a-2b-3c-4d-5e becomes 00:1A:2B:3C:4D:5E, a form accepted by isLegalMac3
            // goes through FuncUtil.convertMac3, and any other value is kept upper-cased as is.
            String terminalMac = terminalMacResult.getFieldValue().toString();
            terminalMac = terminalMac.toUpperCase();
            if (IpMacUtils.isLegalMac(terminalMac)) {
                terminalMac = StringUtils.replaceChars(terminalMac, '-', ':');
            } else if (IpMacUtils.isLegalMac3(terminalMac)) {
                terminalMac = FuncUtil.convertMac3(terminalMac);
            }
            userBindingInfo.setMacAddress(terminalMac);
            userBindingInfo.setAcmUser(acmUser);
            bindMAclist.add(userBindingInfo);
            acmUser.setIpMacInfos(bindMAclist);
        }
        // 导入 ACM 用户
        Set<AcmServiceTemplate> userServiceTemplateSet = new LinkedHashSet();
        DataModel dataModel = (DataModel) serviceTemplateList.getFieldValue();
        List wrapperData = (List) dataModel.getWrappedData();
        // Raw text columns of the row, keyed by column, used to look up deploy IPs.
        ImportFieldValue txtDataResult = plat.get("PLAT_TXT_FILE_DATA");
        Map<String,String> txtData = (Map<String,String>)txtDataResult.getFieldValue();
        for (Object o1 : wrapperData) {
            AcmServiceTemplate serviceTemplate = (AcmServiceTemplate) o1;
            if (serviceTemplate.isSelected()) {
                // For a template that deploys an IP, the deploy line names a text column whose
                // value must exist and be a legal IPv4 address.
                if (serviceTemplate.getIfDeployIpAddress()) {
                    // 查找对用已定义好列的ip地址字段，若发现则直接设置，若未发现，则异常返回
                    String ipAddress = txtData.get(serviceTemplate.getDeployIpLine());
                    if (ipAddress == null) {
                        throw new ImportException(stringManager.getString("column.not.exsit"));
                    }
                    if (!IpMacUtils.isLegalIpV4(ipAddress)) {
                        // The error message uses only the last character of the template's deploy
                        // IP name, so a name such as IP2 contributes 2.
                        int ipNameLastLength = serviceTemplate.getIfDeployIpAddressName().length();
                        String ipNameLastWord = serviceTemplate.getIfDeployIpAddressName().substring(ipNameLastLength-1,ipNameLastLength);
                        throw new ImportException(stringManager.getString("ipAddress.invalid", new Object[] {
                                serviceTemplate.getServiceTemplateName(), ipNameLastWord, ipAddress }));
                    }
                    // The deploy IP name is overwritten with the actual address on the template
                    // object taken from the data model, the same object added to the set.
                    serviceTemplate.setIfDeployIpAddressName(ipAddress);
                }
                userServiceTemplateSet.add(serviceTemplate);
            }
        }
        try {
            // The success log entry is written only after addAcmUser returns.
            acmUserMgr.addAcmUser(acmUser, userServiceTemplateSet, operatorName, operatorIp);
            String description;
            description = stringManager.getString("user.accessConfig.add.success",
                    new Object[] { acmUser.getUserName() });
            operationLogMgr.insertLog(operatorName, operatorIp,
                    43, OperationLogMgr.OperationResult.SUCCESS, description, null);
        } catch (ApplicationException ex) {
            // Error code 61005 is reported as an existing account, using the account field's name,
            // description and value; any other code passes on the manager's own message.
            switch (ex.getErrorCode()) {
            case 61005: {
                String userNameFieldName = userAccountResult.getFieldName();
                String userNameFieldDesc = userAccountResult.getFieldValueDesc();
                Object userNameFieldValue = userAccountResult.getFieldValue();
                throw new ImportException(stringManager.getString("acmUser.already.exsit", new Object[] {
                        userNameFieldName, userNameFieldDesc, userNameFieldValue }));
            }
            default:
                throw new ImportException(ex.getErrorMsg());
            }
        }
    }

    /**
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    public void afterPropertiesSet() {
        // Spring calls this after setting all properties, so register must be injected by then for
        // this instance to be registered.
        register.registerImportAction(3, this);
    }

    /**
     * @param operatorIp
     *            operatorIp
     */
    public void setOperatorIp(String operatorIp) {
        this.operatorIp = operatorIp;
    }

    /**
     * @param operatorName
     *            operatorName
     */
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * @param register
     *            the register to set
     */
    public void setRegister(ImportRegister register) {
        this.register = register;
    }

    /**
     * @return the register
     */
    public ImportRegister getRegister() {
        return register;
    }

    /**
     * @param operationLogMgr
     *            operationLogMgr
     */
    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    /**
     * get acmUserMgr
     * 
     * @return the acmUserMgr
     */
    public AcmUserMgr getAcmUserMgr() {
        return acmUserMgr;
    }

    /**
     * set acmUserMgr
     * 
     * @param acmUserMgr
     *            the acmUserMgr to set
     */
    public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
        this.acmUserMgr = acmUserMgr;
    }
}

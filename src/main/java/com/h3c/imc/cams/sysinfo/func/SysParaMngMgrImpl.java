/*
 * Reads and updates named system parameters through ParameterDao, and currency settings through
 * CurrencyDao with an in-memory cache. queryServiceParaInfo turns each parameter's stored text
 * into numbers or flags for a ServiceParaInfo. modifyServicePara compares each incoming value with
 * the stored text, sets only the changed values on the loaded Parameter objects, and returns one
 * localized description per change. Both methods call queryCurrencyInfo to scale the balance alert
 * threshold by the currency conversion. queryCurrencyInfo loads currency rows once into
 * currencyCache under a lock on that object and hands out copies. modifyCurrencyInfo holds the
 * same lock while it compares, updates and refreshes the cache.
 */
package com.h3c.imc.cams.sysinfo.func;

import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.cams.entity.Currency;
import com.h3c.imc.cams.sysinfo.dao.CurrencyDao;
import com.h3c.imc.common.StringManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see SysParaMngMgr#queryServiceParaInfo()
 * @see SysParaMngMgr#modifyServicePara(ServiceParaInfo)
 * @see SysParaMngMgr#modifyCurrencyInfo(CurrencyInfo)
 * @see SysParaMngMgr#queryCurrencyInfo()
 */
public class SysParaMngMgrImpl implements SysParaMngMgr {

    // 货币信息缓存，同时用作同步锁
    private CurrencyInfo currencyCache = new CurrencyInfo();
    private ParameterDao parameterDao;
    private CurrencyDao currencyDao;
    /**
     * Read and written only while holding the currencyCache lock. Once the first load sets it to
     * true, currency rows are never read again, so the cache changes only through
     * modifyCurrencyInfo.
     */
    private Boolean currencyLoaded = Boolean.FALSE;
    private Log logger = LogFactory.getLog(SysParaMngMgrImpl.class);
    /**
     * Resolves message keys with their arguments into the text collected in the change-description
     * lists.
     */
    private StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");

    // --- 静态常量 ---
    private static final String PUB_BILL_TIME = "PUB_BILL_TIME";
    /**
     * Each constant is the parameter name passed to readByName, and each string is spelled the
     * same as its constant.
     */
    private static final String PUB_BILL_DETAIL_REMAIN_TIME = "PUB_BILL_DETAIL_REMAIN_TIME";
    private static final String PUB_PAY_RECORD_TIME = "PUB_PAY_RECORD_TIME";
    private static final String PUB_BLACK_LIST_PERIOD_NUMBER = "PUB_BLACK_LIST_PERIOD_NUMBER";
    private static final String PUB_BALANCE_ALERT_THRESHOLD = "PUB_BALANCE_ALERT_THRESHOLD";
    private static final String PUB_CHARGE_FAIL_TIMES = "PUB_CHARGE_FAIL_TIMES";
    private static final String PUB_MAX_APPLY_PRESERVICE_USER = "PUB_MAX_APPLY_PRESERVICE_USER";
    private static final String CAMS_IF_ENABLE_CANCEL_USER = "CAMS_IF_ENABLE_CANCEL_USER";
    private static final String PUB_OWE_SEND_MAIL = "PUB_OWE_SEND_MAIL";
    private static final String PUB_AUTO_RESTORE_PAUSE_FLAG = "PUB_AUTO_RESTORE_PAUSE_FLAG";
    private static final String PUB_SELF_PAUSE_RESTORE_INTERVAL = "PUB_SELF_PAUSE_RESTORE_INTERVAL";
    private static final String PUB_SELF_PAUSE = "PUB_SELF_PAUSE";
    private static final String PUB_SELF_CHARGE = "PUB_SELF_CHARGE";
    private static final String PUB_SELF_PAUSE_RESTORE = "PUB_SELF_PAUSE_RESTORE";
    private static final String PUB_MAX_SESSION_FLUX = "PUB_MAX_SESSION_FLUX";
    private static final String IF_NOTIFY_BALANCE = "IF_NOTIFY_BALANCE";
    private static final String IF_NOTIFY_OWED_PAYMENT = "IF_NOTIFY_OWED_PAYMENT";

    // -------------------------------------------------------------------------
    // 查询电信业务参数
    // -------------------------------------------------------------------------
    @Override
    @Transactional(readOnly = true)
    public ServiceParaInfo queryServiceParaInfo() {
        // 查询参数
        Parameter billTime = parameterDao.readByName(PUB_BILL_TIME);
        // readByName may return null here without harm, because parseIntParameter treats a null
        // Parameter as an absent value.
        Parameter billDetailRemainTime = parameterDao.readByName(PUB_BILL_DETAIL_REMAIN_TIME);
        Parameter payRecordTime = parameterDao.readByName(PUB_PAY_RECORD_TIME);
        Parameter blackListPeriodNumber = parameterDao.readByName(PUB_BLACK_LIST_PERIOD_NUMBER);
        Parameter balanceAlertThreshold = parameterDao.readByName(PUB_BALANCE_ALERT_THRESHOLD);
        Parameter chargeFailTimes = parameterDao.readByName(PUB_CHARGE_FAIL_TIMES);
        Parameter maxApplyPreserviceUser = parameterDao.readByName(PUB_MAX_APPLY_PRESERVICE_USER);
        Parameter enableCancelUser = parameterDao.readByName(CAMS_IF_ENABLE_CANCEL_USER);
        Parameter autoRestorePauseFlag = parameterDao.readByName(PUB_AUTO_RESTORE_PAUSE_FLAG);
        Parameter selfPauseRestoreInterval = parameterDao.readByName(PUB_SELF_PAUSE_RESTORE_INTERVAL);
        Parameter selfPause = parameterDao.readByName(PUB_SELF_PAUSE);
        Parameter selfCharge = parameterDao.readByName(PUB_SELF_CHARGE);
        Parameter selfPauseRestore = parameterDao.readByName(PUB_SELF_PAUSE_RESTORE);
        Parameter maxSessionFlux = parameterDao.readByName(PUB_MAX_SESSION_FLUX);
        Parameter notifyBalance = parameterDao.readByName(IF_NOTIFY_BALANCE);
        Parameter notifyOwedPayment = parameterDao.readByName(IF_NOTIFY_OWED_PAYMENT);
        Parameter oweSendMail = parameterDao.readByName(PUB_OWE_SEND_MAIL);

        ServiceParaInfo info = new ServiceParaInfo();

        // parseIntParameter returns null for a missing, blank or non-numeric value, so any of
        // these numeric fields can come back null.
        info.setBillDay(parseIntParameter(billTime));
        info.setBillReserveDay(parseIntParameter(billDetailRemainTime));
        info.setPayRecordReserveDay(parseIntParameter(payRecordTime));
        info.setBlacksWatermark(parseIntParameter(blackListPeriodNumber));
        // 余额告警阈值按货币换算率换算
        CurrencyInfo currentCurrency = queryCurrencyInfo();
        // The stored threshold is divided by the conversion for display, e.g. a stored 500 with
        // conversion 100 shows as 5.
        Integer balAlarmWatermark = parseIntParameter(balanceAlertThreshold);
        // Integer division truncates: a stored 550 with conversion 100 shows as 5. A null
        // conversion fails on unboxing, and a zero conversion throws ArithmeticException, whenever
        // the threshold itself is present.
        info.setBalAlarmWatermark(balAlarmWatermark == null ? null : balAlarmWatermark
                / currentCurrency.getConversion());
        info.setMaxChargeFailures(parseIntParameter(chargeFailTimes));
        info.setPerServMaxUesrNumber(parseIntParameter(maxApplyPreserviceUser));
        // A flag is true only when its value parses to exactly 1, so null, 0 and 2 all give false.
        // Stored "01" also parses to 1 and gives true, while parseSwitchValue in modifyServicePara
        // reads the same "01" as unknown.
        info.setEnableAutoRestorePause(Integer.valueOf(1).equals(parseIntParameter(autoRestorePauseFlag)));
        info.setMinPauseDays(parseIntParameter(selfPauseRestoreInterval));
        info.setEnableSelfPause(Integer.valueOf(1).equals(parseIntParameter(selfPause)));
        info.setEnableSelfCharge(Integer.valueOf(1).equals(parseIntParameter(selfCharge)));
        info.setEnableSelfPauseRestore(Integer.valueOf(1).equals(parseIntParameter(selfPauseRestore)));
        info.setMaxSessionFlux(parseIntParameter(maxSessionFlux));
        info.setNotifyBalance(Integer.valueOf(1).equals(parseIntParameter(notifyBalance)));
        info.setNotifyOwedBalance(Integer.valueOf(1).equals(parseIntParameter(notifyOwedPayment)));

        info.setEnableCancelUser(Integer.valueOf(1).equals(parseIntParameter(enableCancelUser)));
        info.setEnableOweSendMail(Integer.valueOf(1).equals(parseIntParameter(oweSendMail)));

        return info;
    }

    // -------------------------------------------------------------------------
    // 修改电信业务参数
    // -------------------------------------------------------------------------
    @Override
    @Transactional
    public List<String> modifyServicePara(ServiceParaInfo info) {
        // Collects one localized message per changed parameter. An empty list means the stored
        // values already matched the input.
        List<String> optDesc = new ArrayList<String>();
        // 查询参数，把有变化的参数对象的Value改为新值
        Parameter billTime = parameterDao.readByName(PUB_BILL_TIME);
        Parameter billDetailRemainTime = parameterDao.readByName(PUB_BILL_DETAIL_REMAIN_TIME);
        Parameter payRecordTime = parameterDao.readByName(PUB_PAY_RECORD_TIME);
        Parameter blackListPeriodNumber = parameterDao.readByName(PUB_BLACK_LIST_PERIOD_NUMBER);
        Parameter balanceAlertThreshold = parameterDao.readByName(PUB_BALANCE_ALERT_THRESHOLD);
        Parameter chargeFailTimes = parameterDao.readByName(PUB_CHARGE_FAIL_TIMES);
        Parameter maxApplyPreserviceUser = parameterDao.readByName(PUB_MAX_APPLY_PRESERVICE_USER);
        Parameter enableCancelUser = parameterDao.readByName(CAMS_IF_ENABLE_CANCEL_USER);
        Parameter oweSendMail = parameterDao.readByName(PUB_OWE_SEND_MAIL);
        Parameter autoRestorePauseFlag = parameterDao.readByName(PUB_AUTO_RESTORE_PAUSE_FLAG);
        Parameter selfPauseRestoreInterval = parameterDao.readByName(PUB_SELF_PAUSE_RESTORE_INTERVAL);
        Parameter selfPause = parameterDao.readByName(PUB_SELF_PAUSE);
        Parameter selfCharge = parameterDao.readByName(PUB_SELF_CHARGE);
        Parameter selfPauseRestore = parameterDao.readByName(PUB_SELF_PAUSE_RESTORE);
        Parameter maxSessionFlux = parameterDao.readByName(PUB_MAX_SESSION_FLUX);
        Parameter notifyBalance = parameterDao.readByName(IF_NOTIFY_BALANCE);
        Parameter notifyOwedPayment = parameterDao.readByName(IF_NOTIFY_OWED_PAYMENT);

        // 每个有变化的参数记录旧值和新值
        if (!String.valueOf(info.getBillDay()).equals(billTime.getValue())) {
            optDesc.add(stringManager.getString("servicePara.optDesc.billData", billTime.getValue(),
                    info.getBillDay()));
            billTime.setValue(String.valueOf(info.getBillDay()));
        }
        if (!String.valueOf(info.getBillReserveDay()).equals(billDetailRemainTime.getValue())) {
            optDesc.add(stringManager.getString("servicePara.optDesc.billReserveDay", billDetailRemainTime
                    .getValue(), info.getBillReserveDay()));
            billDetailRemainTime.setValue(String.valueOf(info.getBillReserveDay()));
        }
        if (!String.valueOf(info.getPayRecordReserveDay()).equals(payRecordTime.getValue())) {
            optDesc.add(stringManager.getString("servicePara.optDesc.payRecordReserveDay", payRecordTime
                    .getValue(), info.getPayRecordReserveDay()));
            payRecordTime.setValue(String.valueOf(info.getPayRecordReserveDay()));
        }
        if (!String.valueOf(info.getBlacksWatermark()).equals(blackListPeriodNumber.getValue())) {
            optDesc.add(stringManager.getString("servicePara.optDesc.blacksWatermark", blackListPeriodNumber
                    .getValue(), info.getBlacksWatermark()));
            blackListPeriodNumber.setValue(String.valueOf(info.getBlacksWatermark()));
        }
        // 余额告警阈值按货币换算率换算后保存
        CurrencyInfo currentCurrency = queryCurrencyInfo();
        // Both conditions must hold. With conversion 100 and stored "550", an input of 5 gives 500
        // ≠ "550", but 550/100 = 5 matches "5", so nothing changes and the sub-unit remainder
        // survives. An input of 6 gives 600 and 6 ≠ 5, so the message shows 5 → 6 and "600" is
        // stored. A blank or non-numeric stored value makes Integer.valueOf throw.
        if (!String.valueOf(info.getBalAlarmWatermark() * currentCurrency.getConversion()).equals(
                balanceAlertThreshold.getValue())
                && !String.valueOf(info.getBalAlarmWatermark()).equals(String.valueOf(Integer
                        .valueOf(balanceAlertThreshold.getValue()) / currentCurrency.getConversion()))) {
            // The old value in the message is the scaled display value, not the raw stored text,
            // so it matches what queryServiceParaInfo showed.
            optDesc.add(stringManager.getString("servicePara.optDesc.balAlarmWatermark", Integer
                    .valueOf(balanceAlertThreshold.getValue()) / currentCurrency.getConversion(), info
                    .getBalAlarmWatermark()));
            balanceAlertThreshold.setValue(
                    String. valueOf(info.getBalAlarmWatermark() * currentCurrency.getConversion()));
        }
        if (!String.valueOf(info.getMaxChargeFailures()).equals(chargeFailTimes.getValue())) {
            optDesc.add(stringManager.getString("servicePara.optDesc.maxChargeFailures", chargeFailTimes
                    .getValue(), info.getMaxChargeFailures()));
            chargeFailTimes.setValue(String.valueOf(info.getMaxChargeFailures()));
        }
        if (!String.valueOf(info.getPerServMaxUesrNumber()).equals(maxApplyPreserviceUser.getValue())) {
            optDesc.add(stringManager.getString("servicePara.optDesc.perServMaxUesrNumber",
                    maxApplyPreserviceUser.getValue(), info.getPerServMaxUesrNumber()));
            maxApplyPreserviceUser.setValue(String.valueOf(info.getPerServMaxUesrNumber()));
        }
        // The assignment inside the condition keeps the parsed stored flag for the message. When
        // the stored text is neither "1" nor "0", parseSwitchValue yields null, equals(null) is
        // false, and the value is reported as unknown and rewritten as "1" or "0".
        Boolean currentAutoRestorePause;
        if (!Boolean.valueOf(info.isEnableAutoRestorePause()).equals(
                currentAutoRestorePause = parseSwitchValue(autoRestorePauseFlag.getValue()))) {
            optDesc.add(stringManager.getString("servicePara.optDesc.enableAutoRestorePause",
                    describeSwitchValue(currentAutoRestorePause), describeSwitchValue(info
                            .isEnableAutoRestorePause())));
            autoRestorePauseFlag.setValue(info.isEnableAutoRestorePause() ? "1" : "0");
        }
        Boolean currentEnableCancelUser;
        if (!Boolean.valueOf(info.isEnableCancelUser()).equals(
                currentEnableCancelUser = parseSwitchValue(enableCancelUser.getValue()))) {
            // The generic "svc.mod" template takes the localized attribute label first, then the
            // old and new values. The dedicated keys above take only the old and new values.
            optDesc.add(stringManager.getString("servicePara.optDesc.svc.mod",
                    stringManager.getString("sysParaMng.svc.attr.enableCancelUser"),
                    describeSwitchValue(currentEnableCancelUser), describeSwitchValue(info.isEnableCancelUser())));
            enableCancelUser.setValue(info.isEnableCancelUser() ? "1" : "0");
        }
        if (!String.valueOf(info.getMinPauseDays()).equals(selfPauseRestoreInterval.getValue())) {
            optDesc.add(stringManager.getString("servicePara.optDesc.minPauseDays", selfPauseRestoreInterval
                    .getValue(), info.getMinPauseDays()));
            selfPauseRestoreInterval.setValue(String.valueOf(info.getMinPauseDays()));
        }
        Boolean currentSelfPause;
        if (!Boolean.valueOf(info.isEnableSelfPause()).equals(
                currentSelfPause = parseSwitchValue(selfPause.getValue()))) {
            optDesc.add(stringManager.getString("servicePara.optDesc.enableSelfPause",
                    describeSwitchValue(currentSelfPause), describeSwitchValue(info.isEnableSelfPause())));
            selfPause.setValue(info.isEnableSelfPause() ? "1" : "0");
        }
        Boolean currentSelfPauseRestore;
        if (!Boolean.valueOf(info.isEnableSelfPauseRestore()).equals(
                currentSelfPauseRestore = parseSwitchValue(selfPauseRestore.getValue()))) {
            optDesc.add(stringManager.getString("servicePara.optDesc.enableSelfPauseRestore",
                    describeSwitchValue(currentSelfPauseRestore), describeSwitchValue(
                            info.isEnableSelfPauseRestore())));
            selfPauseRestore.setValue(info.isEnableSelfPauseRestore() ? "1" : "0");
        }
        Boolean currentSelfCharge;
        if (!Boolean.valueOf(info.isEnableSelfCharge()).equals(
                currentSelfCharge = parseSwitchValue(selfCharge.getValue()))) {
            optDesc.add(stringManager.getString("servicePara.optDesc.enableSelfCharge",
                    describeSwitchValue(currentSelfCharge), describeSwitchValue(info.isEnableSelfCharge())));
            selfCharge.setValue(info.isEnableSelfCharge() ? "1" : "0");
        }
        // Same textual comparison as the numeric fields above. The generic template's old value is
        // the raw stored text.
        if (!String.valueOf(info.getMaxSessionFlux()).equals(maxSessionFlux.getValue())) {
            optDesc.add(stringManager.getString("servicePara.optDesc.svc.mod",
                    stringManager.getString("sysParaMng.svc.attr.maxSessionFlux"), maxSessionFlux.getValue(),
                    info.getMaxSessionFlux()));
            maxSessionFlux.setValue(String.valueOf(info.getMaxSessionFlux()));
        }
        Boolean currentNotifyBalance;
        if (!Boolean.valueOf(info.isNotifyBalance()).equals(
                currentNotifyBalance = parseSwitchValue(notifyBalance.getValue()))) {
            optDesc.add(stringManager.getString("servicePara.optDesc.svc.mod",
                    stringManager.getString("sysParaMng.svc.attr.notifyBalance"),
                    describeSwitchValue(currentNotifyBalance), describeSwitchValue(info.isNotifyBalance())));
            notifyBalance.setValue(info.isNotifyBalance() ? "1" : "0");
        }
        Boolean currentNotifyOwedBalance;
        if (!Boolean.valueOf(info.isNotifyOwedBalance()).equals(
                currentNotifyOwedBalance = parseSwitchValue(notifyOwedPayment.getValue()))) {
            optDesc.add(stringManager.getString("servicePara.optDesc.svc.mod",
                    stringManager.getString("sysParaMng.svc.attr.notifyOwedBalance"),
                    describeSwitchValue(currentNotifyOwedBalance), describeSwitchValue(info.isNotifyOwedBalance())));
            notifyOwedPayment.setValue(info.isNotifyOwedBalance() ? "1" : "0");
        }

        // This flag is read after enableCancelUser in this method but checked last, so its
        // message, if any, ends the list.
        Boolean currentOweSendMail;
        if (!Boolean.valueOf(info.isEnableOweSendMail()).equals(
                currentOweSendMail = parseSwitchValue(oweSendMail.getValue()))) {
            optDesc.add(stringManager.getString("servicePara.optDesc.svc.mod",
                    stringManager.getString("sysParaMng.svc.attr.enableOweSendMail"),
                    describeSwitchValue(currentOweSendMail), describeSwitchValue(info.isEnableOweSendMail())));
            oweSendMail.setValue(info.isEnableOweSendMail() ? "1" : "0");
        }

        return optDesc;
    }

    // -------------------------------------------------------------------------
    // 修改货币信息
    // -------------------------------------------------------------------------
    @Override
    @Transactional
    public List<String> modifyCurrencyInfo(CurrencyInfo info) {
        // Serializes with queryCurrencyInfo. Java monitors are reentrant, so the nested
        // queryCurrencyInfo call, which locks the same object, does not block. The lock works only
        // because currencyCache is never reassigned.
        synchronized (currencyCache) {
            // This is a copy, so it keeps the pre-change values for the messages even after the
            // cache fields are overwritten below.
            CurrencyInfo old = queryCurrencyInfo();
            List<String> optDesc = new ArrayList<String>();

            // Trimming before the comparison means a change in surrounding whitespace alone is not
            // reported. StringUtils.trim and equals both accept null.
            info.setMinUnit(StringUtils.trim(info.getMinUnit()));
            if (!StringUtils.equals(old.getMinUnit(), info.getMinUnit())) {
                optDesc.add(stringManager.getString("servicePara.optDesc.currency.minUnit",
                        old.getMinUnit(), info.getMinUnit()));
            }
            info.setDisUnit(StringUtils.trim(info.getDisUnit()));
            if (!StringUtils.equals(old.getDisUnit(), info.getDisUnit())) {
                optDesc.add(stringManager.getString("servicePara.optDesc.currency.disUnit",
                        old.getDisUnit(), info.getDisUnit()));
            }
            // info.getConversion() must be non-null or this throws NullPointerException. Decimals
            // are not compared, so a change only in decimals produces no message and no update.
            if (!info.getConversion().equals(old.getConversion())) {
                optDesc.add(stringManager.getString("servicePara.optDesc.currency.conversion",
                        old.getConversion(), info.getConversion()));
            }
            // The database and cache are updated only when at least one of the three compared
            // fields differs, and then all four fields, decimals included, come from info.
            if (!optDesc.isEmpty()) {
                currencyDao.update(info);
                // 更新缓存
                currencyCache.setMinUnit(info.getMinUnit());
                currencyCache.setDisUnit(info.getDisUnit());
                currencyCache.setConversion(info.getConversion());
                currencyCache.setDecimals(info.getDecimals());
            }
            return optDesc;
        }
    }

    @Override
    public CurrencyInfo queryCurrencyInfo() {
        // The returned object is a fresh copy built field by field, so callers can change it
        // without touching the shared cache.
        CurrencyInfo source = new CurrencyInfo();
        synchronized (currencyCache) {
            // 首次查询时从数据库加载货币信息到缓存
            if (!currencyLoaded) {
                List<Currency> currencyList = currencyDao.readAllCurrency();
                for (Currency currency : currencyList) {
                    // A type 5 row supplies the display unit, conversion and decimals. A type 1
                    // row supplies only the minimum unit name. Other types are ignored, and if
                    // several rows share a type, the last one wins.
                    if (Integer.valueOf(5).equals(currency.getType())) {
                        currencyCache.setDisUnit(currency.getDisplayName());
                        currencyCache.setConversion(currency.getConversion());
                        currencyCache.setDecimals(currency.getDecimals());
                    } else if (Integer.valueOf(1).equals(currency.getType())) {
                        currencyCache.setMinUnit(currency.getDisplayName());
                    }
                }
                // Set even when the list is empty or has no matching types, so the load is not
                // retried and the cache keeps whatever defaults new CurrencyInfo() has.
                currencyLoaded = true;
            }
            source.setMinUnit(currencyCache.getMinUnit());
            source.setDisUnit(currencyCache.getDisUnit());
            source.setConversion(currencyCache.getConversion());
            source.setDecimals(currencyCache.getDecimals());
        }
        return source;
    }

    /**
     * The query and modify methods dereference this DAO without a null check, so it must be
     * supplied before any of them is called.
     */
    public void setCurrencyDao(CurrencyDao currencyDao) {
        this.currencyDao = currencyDao;
    }

    /**
     * The parameter methods dereference this DAO directly, so it must be set before either is
     * called.
     */
    public void setParameterDao(ParameterDao parameterDao) {
        this.parameterDao = parameterDao;
    }

    /**
     * "30" gives 30. Null or blank gives null with no log. " 30" is not trimmed, so
     * Integer.valueOf throws, a warning with the name and raw value is logged, and null is
     * returned.
     */
    private Integer parseIntParameter(Parameter parameter) {
        if (parameter == null || !StringUtils.isNotBlank(parameter.getValue())) {
            return null;
        } else {
            try {
                return Integer.valueOf(parameter.getValue());
            } catch (Exception e) {
                logger.warn(new StringBuilder().append("Parameter: (").append(parameter.getParameterName())
                        .append(") has a nonInt value: (").append(parameter.getValue()).append(").")
                        .toString());
                return null;
            }
        }
    }

    /**
     * Maps the three states of a parsed flag to localized text, with null shown as unknown rather
     * than as disabled.
     */
    private String describeSwitchValue(Boolean value) {
        if (value != null) {
            if (value.booleanValue()) {
                return stringManager.getString("sysParaMng.svc.attr.value.enable");
            } else {
                return stringManager.getString("sysParaMng.svc.attr.value.disable");
            }
        } else {
            return stringManager.getString("sysParaMng.svc.attr.value.unknown");
        }
    }

    /**
     * Matches only the exact text "1" or "0". "true", " 1", "01" and null all give null, which
     * callers treat as an unknown stored state.
     */
    private static Boolean parseSwitchValue(String str) {
        if ("1".equals(str)) {
            return Boolean.TRUE;
        } else if ("0".equals(str)) {
            return Boolean.FALSE;
        }
        return null;
    }

}

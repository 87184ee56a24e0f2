/*
 * Mutable bean of service parameters, the type SysParaMngMgr.modifyServicePara accepts and
 * queryServiceParaInfo returns. Field initializers supply defaults, the no-arg constructor keeps
 * them, and each setter overwrites one field with no validation. Integer fields are wrappers and
 * may hold null, while the boolean flags are primitives and are never null. No equals or hashCode
 * is defined, so instances compare by identity.
 */
package com.h3c.imc.cams.sysinfo.func;

/**
 * Defaults on a new instance: billDay 1, billReserveDay 60, payRecordReserveDay 180,
 * balAlarmWatermark 5, maxChargeFailures 3, minPauseDays 0 and perServMaxUesrNumber 1000;
 * blacksWatermark and maxSessionFlux start null.
 */
public class ServiceParaInfo{

    /**
     * 系统生账天数
     */
    private Integer billDay = 1;
    /**
     * 账单保留周期
     */
    private Integer billReserveDay = 60;
    /**
     * 缴费记录保留周期
     */
    private Integer payRecordReserveDay = 180;
    /**
     * 黑名单水位线
     */
    private Integer blacksWatermark;
    /**
     * 余额提醒水位线(余额)
     */
    private Integer balAlarmWatermark = 5;
    /**
     * 最大扣费失败次数
     */
    private Integer maxChargeFailures = 3;
    /**
     * 是否允许自动恢复暂停
     */
    private boolean enableAutoRestorePause = true;
    /**
     * 最大会话流量
     */
    private Integer maxSessionFlux;
    /**
     * 个人用户允许暂停的最小天数
     */
    private Integer minPauseDays = 0;
    /**
     * 有个人用户自己暂停业务权限
     */
    private boolean enableSelfPause = true;
    /**
     * 有个人用户自己恢复业务权限
     */
    private boolean enableSelfPauseRestore = true;
    /**
     * 有个人用户自己缴费的权限
     */
    private boolean enableSelfCharge = true;
    /**
     * 业务续费余额不足通知
     */
    private boolean notifyBalance;
    /**
     * 欠费提醒
     */
    private boolean notifyOwedBalance;
    /**
     * 每个业务订购用户的最大数目
     */
    private Integer perServMaxUesrNumber = 1000;
    /**
     * 是否允许注销用户
     */
    private boolean enableCancelUser = true;
    /**
     * 是否欠费发送邮件
     */
    private boolean enableOweSendMail = false;

    public ServiceParaInfo() {
    }

    public Integer getBillDay() {
        return billDay;
    }

    /**
     * Any Integer, including zero, a negative value or null, is stored as given.
     */
    public void setBillDay(Integer billDay) {
        this.billDay = billDay;
    }

    public Integer getBillReserveDay() {
        return billReserveDay;
    }

    public void setBillReserveDay(Integer billReserveDay) {
        this.billReserveDay = billReserveDay;
    }

    public Integer getPayRecordReserveDay() {
        return payRecordReserveDay;
    }

    public void setPayRecordReserveDay(Integer payRecordReserveDay) {
        this.payRecordReserveDay = payRecordReserveDay;
    }

    /**
     * Returns null unless set, as the field has no initializer; unboxing it into an int then
     * throws NullPointerException.
     */
    public Integer getBlacksWatermark() {
        return blacksWatermark;
    }

    public void setBlacksWatermark(Integer blacksWatermark) {
        this.blacksWatermark = blacksWatermark;
    }

    public Integer getBalAlarmWatermark() {
        return balAlarmWatermark;
    }

    public void setBalAlarmWatermark(Integer balAlarmWatermark) {
        this.balAlarmWatermark = balAlarmWatermark;
    }

    /**
     * Boolean properties use is-prefixed getters, the JavaBeans form for primitive boolean, paired
     * with set-prefixed setters.
     */
    public boolean isEnableAutoRestorePause() {
        return enableAutoRestorePause;
    }

    public void setEnableAutoRestorePause(boolean enableAutoRestorePause) {
        this.enableAutoRestorePause = enableAutoRestorePause;
    }

    public Integer getMinPauseDays() {
        return minPauseDays;
    }

    public void setMinPauseDays(Integer minPauseDays) {
        this.minPauseDays = minPauseDays;
    }

    /**
     * enableSelfPause, enableSelfPauseRestore, enableSelfCharge, enableAutoRestorePause and
     * enableCancelUser all start true.
     */
    public boolean isEnableSelfPause() {
        return enableSelfPause;
    }

    public void setEnableSelfPause(boolean enableSelfPause) {
        this.enableSelfPause = enableSelfPause;
    }

    public boolean isEnableSelfCharge() {
        return enableSelfCharge;
    }

    public void setEnableSelfCharge(boolean enableSelfCharge) {
        this.enableSelfCharge = enableSelfCharge;
    }

    public Integer getMaxChargeFailures() {
        return maxChargeFailures;
    }

    public void setMaxChargeFailures(Integer maxChargeFailures) {
        this.maxChargeFailures = maxChargeFailures;
    }

    public boolean isEnableSelfPauseRestore() {
        return enableSelfPauseRestore;
    }

    public void setEnableSelfPauseRestore(boolean enableSelfPauseRestore) {
        this.enableSelfPauseRestore = enableSelfPauseRestore;
    }

    /**
     * Like blacksWatermark, maxSessionFlux starts null because it has no initializer.
     */
    public Integer getMaxSessionFlux() {
        return maxSessionFlux;
    }

    public void setMaxSessionFlux(Integer maxSessionFlux) {
        this.maxSessionFlux = maxSessionFlux;
    }

    /**
     * notifyBalance and notifyOwedBalance have no initializer, so as primitives they start false.
     */
    public boolean isNotifyBalance() {
        return notifyBalance;
    }

    public void setNotifyBalance(boolean notifyBalance) {
        this.notifyBalance = notifyBalance;
    }

    public boolean isNotifyOwedBalance() {
        return notifyOwedBalance;
    }

    public void setNotifyOwedBalance(boolean notifyOwedBalance) {
        this.notifyOwedBalance = notifyOwedBalance;
    }

    /**
     * The setter accepts null, which replaces the default of 1000.
     */
    public Integer getPerServMaxUesrNumber() {
        return perServMaxUesrNumber;
    }

    public void setPerServMaxUesrNumber(Integer perServMaxUesrNumber) {
        this.perServMaxUesrNumber = perServMaxUesrNumber;
    }

    public void setEnableCancelUser(boolean enableCancelUser) {
        this.enableCancelUser = enableCancelUser;
    }

    public boolean isEnableCancelUser() {
        return enableCancelUser;
    }

    /**
     * enableOweSendMail is the only flag explicitly initialized to false; its value matches the
     * implicit default of the two notify flags.
     */
    public boolean isEnableOweSendMail() {
        return enableOweSendMail;
    }

    public void setEnableOweSendMail(boolean enableOweSendMail) {
        this.enableOweSendMail = enableOweSendMail;
    }
}

/*
 * Answers cross-module lookups by IP address, MAC, user name or terminal filters by combining
 * current online sessions from the online manager with audited access detail records from the
 * detail manager. Each query method builds an online condition whose extended filter limits user
 * group ids to the caller's ids and, when an address is given, pins framedIp. It then builds a
 * detail condition whose extended filter holds the same ids wrapped in parentheses by
 * joinPrivileges. Failures inside the query methods are logged and swallowed, so callers get
 * whatever was filled in before the failure rather than an exception. The managers arrive through
 * setters and must be set before any query runs.
 */
package com.h3c.imc.acm.commoninterface;

import com.h3c.imc.acm.acmdetail.func.AcmDetailMgr;
import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.acm.entity.AcmCommonUserInfo;
import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailAndOnline;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.acm.fingerPrint.func.TerminalOsMgr;
import com.h3c.imc.acm.fingerPrint.func.TerminalTypeMgr;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UamCommonQueryMgrImpl implements UamCommonQueryMgr {
    private AcmDetailMgr acmDetailMgr;
    private OnlineMgr onlineMgr;
    private AcmUserMgr acmUserMgr;
    private TerminalOsMgr terminalOsMgr;
    private TerminalTypeMgr terminalTypeMgr;
    private static Log log = LogFactory.getLog(UamCommonQueryMgrImpl.class);

    /**
     * Requires a legal IPv4 address and returns online sessions filtered by endTime for that
     * address, plus audited detail records for it between startTime and endTime.
     */
    public AcmDetailAndOnline queryAcmDetailAndOnline(final String onlineIpAddress,
            final Date startTime, final Date endTime, final Number[] ipGroupIds) {
        // The result is created before the try so that it is returned even when validation or a
        // query fails. After a failure it holds only the lists set before that point; for example,
        // only the online list is set when the detail query throws.
        final AcmDetailAndOnline result = new AcmDetailAndOnline();

        try {
            log.info("the query condition is : onlineIpAddress" + onlineIpAddress
                    + " startTime:" + startTime + " endTime:" + endTime);

            for (int i = 0; i < ipGroupIds.length; i++) {
                log.info("one of the previlige is " + ipGroupIds[i]);
            }

            // Here the address is mandatory: null, blank or not a legal IPv4 string all throw, and
            // the catch below turns that into a log entry and a result with no list set by this
            // call.
            if (((onlineIpAddress == null) || onlineIpAddress.trim().equals("")
                    || (!IpMacUtils.isLegalIpV4(onlineIpAddress)))) {
                log.info("the Ip address is not a valid: its value is :"
                        + onlineIpAddress);

                throw new Exception();
            }

            OnLineQueryCondition onlineQueryCondition = new OnLineQueryCondition();

            // Only the end time bounds the online query; the start time is applied just to the
            // detail query below.
            onlineQueryCondition.setOnlineTimeEnd(endTime);

            QueryCondition extendOnlineFilter = new QueryCondition();
            // Group ids go in comma-joined without parentheses, so {3, 8} becomes "3,8"; an empty
            // array gives an empty string value.
            extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                    "userGroupId", 11,
                    joinPrivileges(ipGroupIds, false)));
            // The address is converted to its numeric form and added twice on framedIp, under
            // operator codes 2 and 4; both clauses carry the same value.
            extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                    "framedIp", 2,
                    IpMacUtils.convertIpV4ToLong(onlineIpAddress)));
            extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                    "framedIp", 4,
                    IpMacUtils.convertIpV4ToLong(onlineIpAddress)));
            onlineQueryCondition.setExtendFilter(extendOnlineFilter);

            final ListResult qResult = onlineMgr.queryList(onlineQueryCondition, null);
            final ArrayList<Online> onlineList = new ArrayList<Online>();

            // Copies the untyped ListResult rows into a typed list by casting each row to Online;
            // a row of another type would throw and end the method through the catch.
            for (int i = 0; i < qResult.getData().size(); i++) {
                onlineList.add((Online) qResult.getData().get(i));
            }

            log.info("the online  list size is : " + onlineList.size());
            result.setOnlineList(onlineList);

            // The detail query uses a one-address range, with from and to both set to the input,
            // and limits groups with the parenthesized id list, e.g. "(3,8)".
            AcmDetailQueryCondition acmDetailQueryCondition = new AcmDetailQueryCondition();
            acmDetailQueryCondition.setFramedIpAddressFrom(onlineIpAddress);
            acmDetailQueryCondition.setFramedIpAddressTo(onlineIpAddress);
            acmDetailQueryCondition.setStartTime(startTime);
            acmDetailQueryCondition.setEndTime(endTime);
            acmDetailQueryCondition.setAudit(true);
            acmDetailQueryCondition.setExtendFilter(joinPrivileges(
                    ipGroupIds, true));

            ListResult qResult1 = acmDetailMgr.advanceQueryList(acmDetailQueryCondition,
                    null);
            ArrayList<AcmDetail> acmDetailList = new ArrayList<AcmDetail>();

            for (int i = 0; i < qResult1.getData().size(); i++) {
                acmDetailList.add((AcmDetail) qResult1.getData().get(i));
            }

            log.info("the acmDetail list size is : " + acmDetailList.size());
            result.setAcmDetailList(acmDetailList);
        } catch (Exception e) {
            log.error("queryAcmDetailAndOnline(): when query the online user and detail, unknown error exists.Its ip is: "
                    + onlineIpAddress, e);
        }

        return result;
    }

    /**
     * Same flow as the four-argument overload, except that the IP becomes optional and a MAC
     * address can narrow the online query.
     */
    public AcmDetailAndOnline queryAcmDetailAndOnline(final String onlineIpAddress,
            final Date startTime, final Date endTime, final Number[] ipGroupIds,
            final String macAddress) {
        final AcmDetailAndOnline result = new AcmDetailAndOnline();

        try {
            log.info("the query condition is : onlineIpAddress" + onlineIpAddress
                    + " startTime:" + startTime + " endTime:" + endTime
                    + " macAddress: " + macAddress);

            for (int i = 0; i < ipGroupIds.length; i++) {
                log.info("one of the previlige is " + ipGroupIds[i]);
            }

            // Only a non-blank address that fails the IPv4 check is rejected; a null or blank
            // address passes and simply skips the framedIp clauses below.
            if ((onlineIpAddress != null)
                    && !onlineIpAddress.trim().equals("")
                    && !IpMacUtils.isLegalIpV4(onlineIpAddress)) {
                log.info("the Ip address is not a valid: its value is :"
                        + onlineIpAddress);

                throw new Exception();
            }

            OnLineQueryCondition onlineQueryCondition = new OnLineQueryCondition();

            onlineQueryCondition.setOnlineTimeEnd(endTime);

            QueryCondition extendOnlineFilter = new QueryCondition();
            extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                    "userGroupId", 11,
                    joinPrivileges(ipGroupIds, false)));

            if ((onlineIpAddress != null) && !onlineIpAddress.trim().equals("")) {
                extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                        "framedIp", 2,
                        IpMacUtils.convertIpV4ToLong(onlineIpAddress)));
                extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                        "framedIp", 4,
                        IpMacUtils.convertIpV4ToLong(onlineIpAddress)));
            }

            onlineQueryCondition.setExtendFilter(extendOnlineFilter);

            // The MAC filter applies only to the online query; the detail query below is not
            // narrowed by it.
            if ((macAddress != null) && !macAddress.trim().equals("")) {
                onlineQueryCondition.setUserMac(macAddress);
            }

            final ListResult qResult = onlineMgr.queryList(onlineQueryCondition, null);
            final ArrayList<Online> onlineList = new ArrayList<Online>();

            for (int i = 0; i < qResult.getData().size(); i++) {
                onlineList.add((Online) qResult.getData().get(i));
            }

            log.info("the online  list size is : " + onlineList.size());
            result.setOnlineList(onlineList);

            AcmDetailQueryCondition acmDetailQueryCondition = new AcmDetailQueryCondition();
            // The detail range is set from the input as given, including when it is null or blank.
            acmDetailQueryCondition.setFramedIpAddressFrom(onlineIpAddress);
            acmDetailQueryCondition.setFramedIpAddressTo(onlineIpAddress);
            acmDetailQueryCondition.setStartTime(startTime);
            acmDetailQueryCondition.setEndTime(endTime);
            acmDetailQueryCondition.setAudit(true);
            acmDetailQueryCondition.setExtendFilter(joinPrivileges(
                    ipGroupIds, true));

            ListResult qResult1 = acmDetailMgr.advanceQueryList(acmDetailQueryCondition,
                    null);
            ArrayList<AcmDetail> acmDetailList = new ArrayList<AcmDetail>();

            for (int i = 0; i < qResult1.getData().size(); i++) {
                acmDetailList.add((AcmDetail) qResult1.getData().get(i));
            }

            log.info("the acmDetail list size is : " + acmDetailList.size());
            result.setAcmDetailList(acmDetailList);
        } catch (Exception e) {
            log.error("queryAcmDetailAndOnline(): when query the online user and detail, unknown error exists.Its ip is: "
                    + onlineIpAddress, e);
        }

        return result;
    }

    /**
     * Delegates with null terminal type and OS, which the longer overload treats as no filter on
     * either.
     */
    public ArrayList<AcmCommonUserInfo> queryAcmCommonUserInfoList(
            final String onlineIpAddress, final Date startTime, final Date endTime,
            final Number[] ipGroupIds, String userName) {
        return queryAcmCommonUserInfoList(onlineIpAddress, startTime, endTime,
                ipGroupIds, userName, null, null);
    }

    public ArrayList<AcmCommonUserInfo> queryAcmCommonUserInfoList(
            final String onlineIpAddress, final Date startTime, final Date endTime,
            final Number[] ipGroupIds, String userName, String terminalType,
            String terminalOs) {
        // Online sessions and detail records are flattened into this one list of common records,
        // with all online rows before any detail rows.
        final ArrayList<AcmCommonUserInfo> result = new ArrayList<AcmCommonUserInfo>();

        try {
            // The group ids are logged only when both times are present.
            if ((startTime != null) && (endTime != null)) {
                log.info("the query condition is : onlineIpAddress" + onlineIpAddress
                        + " startTime:" + startTime + " endTime:" + endTime);

                for (int i = 0; i < ipGroupIds.length; i++) {
                    log.info("one of the previlige is " + ipGroupIds[i]);
                }
            } else {
                log.info("the query condition is : startTime or endTime is null.");
                log.info("the ip address is :" + onlineIpAddress);
            }

            if ((onlineIpAddress != null) && !onlineIpAddress.trim().equals("")
                    && !IpMacUtils.isLegalIpV4(onlineIpAddress)) {
                log.info("the Ip address is not a valid: its value is :"
                        + onlineIpAddress);

                throw new Exception();
            }

            OnLineQueryCondition onlineQueryCondition = new OnLineQueryCondition();

            onlineQueryCondition.setOnlineTimeEnd(endTime);

            QueryCondition extendOnlineFilter = new QueryCondition();
            extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                    "userGroupId", 11,
                    joinPrivileges(ipGroupIds, false)));

            if ((onlineIpAddress != null) && !onlineIpAddress.trim().equals("")) {
                extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                        "framedIp", 2,
                        IpMacUtils.convertIpV4ToLong(onlineIpAddress)));
                extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                        "framedIp", 4,
                        IpMacUtils.convertIpV4ToLong(onlineIpAddress)));
            }

            // User name, terminal type and terminal OS each narrow the online query only when they
            // are non-blank after trimming.
            if ((userName != null) && !userName.trim().equals("")) {
                onlineQueryCondition.setUserName(userName);
            }

            if ((terminalType != null) && !terminalType.trim().equals("")) {
                onlineQueryCondition.setTerminalType(terminalType);
            }

            if ((terminalOs != null) && !terminalOs.trim().equals("")) {
                onlineQueryCondition.setTerminalOs(terminalOs);
            }

            onlineQueryCondition.setExtendFilter(extendOnlineFilter);
            // Unlike the other methods, this one also flags the online query for audit.
            onlineQueryCondition.setAudit(true);

            final ListResult qResult = onlineMgr.queryList(onlineQueryCondition, null);

            // Each Online row is copied field by field into a common record. The access end time
            // is left unset here because only the detail records below supply it.
            for (int i = 0; i < qResult.getData().size(); i++) {
                Online online = (Online) qResult.getData().get(i);
                AcmCommonUserInfo info = new AcmCommonUserInfo();
                info.setAccessSessionTime(online.getSessionTime());
                info.setAccessStartTime(online.getBeginTime());
                info.setFramedIpAddress(online.getFramedIp());
                info.setInGigaWords(online.getInGigaWords());
                info.setInOctets(online.getInOctets());
                info.setMacAddress(online.getMacAddress());
                info.setNasIp(online.getNasIp());
                info.setNasPort(online.getNasPort());
                info.setNasSlot(online.getNasSlot());
                info.setNasSubSlot(online.getNasSubSlot());
                info.setOutGigaWords(online.getOutGigaWords());
                info.setOutOctets(online.getOutOctets());
                info.setServiceId(online.getServiceId());
                info.setUserId(online.getUserId());
                info.setUserName(online.getUserName());
                info.setVlanId(online.getVlan());
                info.setVlanId2(online.getVlan2());
                info.setWlanSsid(online.getWlanSsid());
                info.setTerminalType(online.getTerminalType());
                info.setOsType(online.getTerminalOs());
                result.add(info);
            }

            // minLen records how many online rows came first, so the detail count can be logged
            // later as result.size() - minLen. For example, 4 online rows and a final size of 10
            // log 6 detail rows.
            int minLen = result.size();
            log.info("the online  list size is : " + minLen);

            AcmDetailQueryCondition acmDetailQueryCondition = new AcmDetailQueryCondition();

            // Unlike the other overloads, this one applies the detail address range and user name
            // only when they are non-blank, so the detail query is not bounded by address when no
            // IP is given.
            if ((onlineIpAddress != null) && !onlineIpAddress.trim().equals("")) {
                acmDetailQueryCondition.setFramedIpAddressFrom(onlineIpAddress);
                acmDetailQueryCondition.setFramedIpAddressTo(onlineIpAddress);
            }

            if ((userName != null) && !userName.trim().equals("")) {
                acmDetailQueryCondition.setUserName(userName);
            }

            acmDetailQueryCondition.setStartTime(startTime);
            acmDetailQueryCondition.setEndTime(endTime);
            acmDetailQueryCondition.setAudit(true);

            // StringUtils.isNotBlank skips null, empty and whitespace-only values, which matches
            // the trim-and-compare checks used for the online query.
            if (StringUtils.isNotBlank(terminalType)) {
                acmDetailQueryCondition.setTerminalType(terminalType);
            }

            if (StringUtils.isNotBlank(terminalOs)) {
                acmDetailQueryCondition.setTerminalOs(terminalOs);
            }

            acmDetailQueryCondition.setExtendFilter(joinPrivileges(ipGroupIds, true));

            ListResult qResult1 = acmDetailMgr.advanceQueryList(acmDetailQueryCondition,
                    null);

            for (int i = 0; i < qResult1.getData().size(); i++) {
                AcmDetail acmDetail = (AcmDetail) qResult1.getData().get(i);
                AcmCommonUserInfo info = new AcmCommonUserInfo();
                // The detail session time is converted to a Long through longValue, and a null
                // stays null.
                info.setAccessSessionTime(acmDetail.getAccessSessionTime() == null ? null : Long.valueOf(acmDetail.getAccessSessionTime().longValue()));
                info.setAccessStartTime(acmDetail.getAccessStartTime());
                info.setFramedIpAddress(acmDetail.getFramedIpAddress());
                info.setInGigaWords(acmDetail.getInGigaWords());
                info.setInOctets(acmDetail.getInOctets());
                info.setMacAddress(acmDetail.getMacAddress());
                info.setNasIp(acmDetail.getNasIp());
                info.setNasPort(acmDetail.getNasPort());
                info.setNasSlot(acmDetail.getNasSlot());
                info.setNasSubSlot(acmDetail.getNasSubSlot());
                info.setOutGigaWords(acmDetail.getOutGigaWords());
                info.setOutOctets(acmDetail.getOutOctets());
                info.setServiceId(acmDetail.getServiceId());
                info.setUserId(acmDetail.getUserId());
                info.setUserName(acmDetail.getUserName());
                info.setVlanId(acmDetail.getValanId());
                info.setVlanId2(acmDetail.getVlanId2());
                info.setWlanSsid(acmDetail.getWlanSsid());
                info.setTerminalType(acmDetail.getTerminalType());
                info.setOsType(acmDetail.getTerminalOs());
                // Only detail-derived entries carry an access end time.
                info.setAccessEndTime(acmDetail.getAccessEndTime());
                result.add(info);
            }

            log.info("the acmDetail list size is : " + (result.size() - minLen));
        } catch (Exception e) {
            log.error("queryAcmDetailAndOnline(): when query the online user and detail, unknown error exists.Its ip is: "
                    + onlineIpAddress, e);
        }

        return result;
    }

    /**
     * Builds a link to the online detail page for the single session that holds the given IPv4
     * address within the caller's groups, or returns an empty string.
     */
    public String queryAcmOnlineUserUrl(final String onlineIpAddress,
            final Number[] ipGroupIds) {
        String result = "";
        final OnLineQueryCondition onlineQueryCondition = new OnLineQueryCondition();

        // Unlike the query methods, this one does not throw on an invalid address; it falls
        // through to the log line below and returns the empty string.
        if ((onlineIpAddress != null)
                && !onlineIpAddress.trim().equals("")
                && IpMacUtils.isLegalIpV4(onlineIpAddress)) {
            final QueryCondition extendOnlineFilter = new QueryCondition();
            extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                    "userGroupId", 11,
                    joinPrivileges(ipGroupIds, false)));
            extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                    "framedIp", 2,
                    IpMacUtils.convertIpV4ToLong(onlineIpAddress)));
            extendOnlineFilter.addClauseCondition(new QueryCondition.ClauseCondition(
                    "framedIp", 4,
                    IpMacUtils.convertIpV4ToLong(onlineIpAddress)));
            onlineQueryCondition.setExtendFilter(extendOnlineFilter);

            final ListResult onQueryResult = onlineMgr.queryList(onlineQueryCondition,
                    null);

            // Zero matches and more than one match are handled alike: both are logged and the
            // empty string is returned. For example, online id 42 with user id 7 yields
            // "/acm/online/detail.jsf?onlineId=42&userId=7&fromTopo=true".
            if (onQueryResult.getData().size() != 1) {
                log.error("can not get the online user from the ip : " + onlineIpAddress);
            } else {
                final Online online = (Online) onQueryResult.getData().get(0);
                result = "/acm/online/detail.jsf?onlineId=" + online.getId()
                        + "&userId=" + online.getUserId() + "&fromTopo=true";
            }

            return result;
        }
        log.info("the Ip address is not a valid: its value is :" + onlineIpAddress);

        return result;
    }

    public AcmUser queryAcmUserById(Long userId) {
        return acmUserMgr.queryAcmUserById(userId);
    }

    public AcmDetailMgr getAcmDetailMgr() {
        return acmDetailMgr;
    }

    public void setAcmDetailMgr(AcmDetailMgr acmDetailMgr) {
        this.acmDetailMgr = acmDetailMgr;
    }

    public OnlineMgr getOnlineMgr() {
        return onlineMgr;
    }

    public void setOnlineMgr(OnlineMgr onlineMgr) {
        this.onlineMgr = onlineMgr;
    }

    // Joins the ids with commas, wrapped in parentheses when bRound is set.
    private static String joinPrivileges(final Number[] ipGroupIds, boolean bRound) {
        // Null and empty arrays both return the empty string before any bracket is added, so
        // bRound true with {} gives "" and not "()".
        String result = "";

        if ((ipGroupIds == null) || (ipGroupIds.length == 0)) {
            return result;
        }

        final StringBuffer strAppoint = new StringBuffer();

        if (bRound == true) {
            strAppoint.append("(");
        }

        // The first id is appended alone so that commas fall only between ids: {3, 8, 12} builds
        // "3,8,12", or "(3,8,12)" with bRound.
        strAppoint.append(ipGroupIds[0]);

        for (int i = 1; i < ipGroupIds.length; i++) {
            strAppoint.append(",").append(ipGroupIds[i]);
        }

        if (bRound == true) {
            strAppoint.append(")");
        }

        result = strAppoint.toString();

        return result;
    }

    /**
     * Both terminal lookups return the managers' lists directly, with no filtering or copying
     * here.
     */
    public List<TerminalType> queryAllTerminalType() {
        return terminalTypeMgr.queryAllTerminalType();
    }

    public List<TerminalOs> queryAllOsType() {
        return terminalOsMgr.queryAllOsType();
    }

    public void setTerminalOsMgr(TerminalOsMgr terminalOsMgr) {
        this.terminalOsMgr = terminalOsMgr;
    }

    public void setTerminalTypeMgr(TerminalTypeMgr terminalTypeMgr) {
        this.terminalTypeMgr = terminalTypeMgr;
    }

    public AcmUserMgr getAcmUserMgr() {
        return acmUserMgr;
    }

    public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
        this.acmUserMgr = acmUserMgr;
    }
}

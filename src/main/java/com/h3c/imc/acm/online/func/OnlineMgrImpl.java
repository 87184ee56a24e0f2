/*
 * Manages online-user sessions: it reads online records through the DAOs, fills them in for
 * display, and pushes actions about them to outside servers over UDP. Delete and kick-off build
 * binary payloads and send them through Communicator to each UAM server address from FuncUtil, and
 * they accept a reply only if it is at least 52 bytes with the expected version bytes. When
 * EAD_USED_SERVICE is 1, notices and kick-offs go through sendBatchToEad, which packs eventSeqIds
 * 100 to an XML datagram, MD5-signs each datagram with a shared key and checks the echoed reply.
 * Otherwise a notice is stored as the record's prompt text. DMA checks and remote connections go
 * through Message and sendAndReceiveMessage, which check the reply and parse its XML into a map.
 * The statistics methods add up DAO rows by client version or OS for the allowed user groups.
 */
package com.h3c.imc.acm.online.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao;
import com.h3c.imc.acm.accessrule.func.AccessRuleMgr;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.blacklist.dao.BlackListDao;
import com.h3c.imc.acm.common.Communicator;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.Message;
import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.acm.deploystrategy.func.AttrDeployStrategyMgr;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceQueryCondition;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AttrDeployStrategy;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.OnlineStatistics;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.UserNotify;
import com.h3c.imc.acm.macbound.func.MacBoundMgrImpl;
import com.h3c.imc.acm.macbound.func.SoapUtils;
import com.h3c.imc.acm.online.dao.OnlineDao;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.acm.roamonline.dao.RoamOnlineDao;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.usernotify.func.UserNotifyDeployManager;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Collaborators arrive through setters and no constructor is declared, so every DAO and manager
 * must be injected before use. Settings such as server ports are read from ParameterDao on each
 * call and are not cached in fields.
 */
public class OnlineMgrImpl implements OnlineMgr {

    /** 方法返回代码 */
    public static final int RTN_SUCCESS = 0;

    /**
     * sendBatchToEad returns this for an empty id collection and for network, digest or other
     * failures apart from timeouts and AcmException.
     */
    public static final int RTN_FAILED = 1;

    /**
     * Caps how many named client versions queryOnlineClientVersionData lists one by one; the
     * counts of every version after the cap are added into the "other" entry.
     */
    public static final int MAX_CLIENT_VERSION_NUM = 5;

    public static final int ONLINE_DELETE = 0x0101;

    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    /**
     * Gives the random 32-bit id written into each EAD request; a reply counts only if it echoes
     * the same id.
     */
    private static Random random = new SecureRandom();

    private OnlineDao onlineDao;

    /**
     * Read only by deleteOnlineByNasIp, which adds the roaming records at the same address to the
     * ones to delete.
     */
    private RoamOnlineDao roamOnlineDao;

    /**
     * Gives named settings such as CAMS_SERVER_PORT, EAD_SERVER_PORT, SWH_CONTROL_PORT and
     * EAD_USED_SERVICE; each method reads and checks them on every call.
     */
    private ParameterDao parameterDao;

    private AccessDeviceDao accessDeviceDao;

    private BlackListDao blackListDao;

    private AcmUserDao acmUserDao;

    private OperationLogMgr operationLogMgr;

    private AcmServiceMgr acmServiceMgr;

    private AccessRuleMgr acmAccessRuleMgr;

    private AttrDeployStrategyMgr attrDeployStrategyMgr;

    private static Log log = LogFactory.getLog(OnlineMgrImpl.class);

    /**
     * Only the id of the argument is used at first: the record is read again from the database,
     * and the method returns quietly if it no longer exists. Next it checks the UAM server list
     * and port, builds a 29-byte payload, sends it to every server and requires each reply to pass
     * the length and version checks. Any failed server raises 61400, even if the other servers
     * answered correctly.
     */
    @Override
    @Transactional
    public void deleteOnline(Online online, String operator, String ipAddr) {
        if (null != online) {
            // From here on, userId, serviceId and eventSeqId come from the stored record, not from
            // the caller's copy.
            online = onlineDao.readById(online.getId());
        }

        if (online == null) {
            return;
        }

        // A null array means no UAM server address could be found, and that is reported with the
        // same code as a bad port.
        String[] ipKeys = FuncUtil.retrieveUamServerIPValue();
        if (null == ipKeys) {
            throw new AcmException(60202);
        }

        Parameter portParam = parameterDao.readByName("CAMS_SERVER_PORT");
        if (portParam == null) {
            // 参数配置中的 CAMS服务器IP地址POST 参数项不存在,请查看参数项设置.
            throw new AcmException(60201);
        }

        // A value that does not parse and a value of 0 both give 60202, so a port must be a
        // non-zero integer.
        int port = 0;
        try {
            port = Integer.parseInt(portParam.getValue());
        } catch (Exception e) {
            throw new AcmException(60202);
        }

        if (port == 0) {
            throw new AcmException(60202);
        }

        long userId = online.getUserId().longValue();
        long serviceId = online.getServiceId().longValue();
        String eventSeqId = online.getEventSeqId();

        // Payload layout: bytes 0-7 hold userId big-endian, 8-15 hold serviceId big-endian, 16-23
        // hold the first eight characters of eventSeqId, and 24-28 are fixed values. For userId
        // 258, b[6] is 1, b[7] is 2 and b[0]-b[5] are 0.
        byte[] b = new byte[29];

        b[0] = (byte) ((userId & 0xff00000000000000L) >>> 56);
        b[1] = (byte) ((userId & 0x00ff000000000000L) >>> 48);
        b[2] = (byte) ((userId & 0x0000ff0000000000L) >>> 40);
        b[3] = (byte) ((userId & 0x000000ff00000000L) >>> 32);
        b[4] = (byte) ((userId & 0x00000000ff000000L) >>> 24);
        b[5] = (byte) ((userId & 0x0000000000ff0000L) >>> 16);
        b[6] = (byte) ((userId & 0x000000000000ff00L) >>> 8);
        b[7] = (byte) (userId & 0x00000000000000ffL);

        b[8] = (byte) ((serviceId & 0xff00000000000000L) >>> 56);
        b[9] = (byte) ((serviceId & 0x00ff000000000000L) >>> 48);
        b[10] = (byte) ((serviceId & 0x0000ff0000000000L) >>> 40);
        b[11] = (byte) ((serviceId & 0x000000ff00000000L) >>> 32);
        b[12] = (byte) ((serviceId & 0x00000000ff000000L) >>> 24);
        b[13] = (byte) ((serviceId & 0x0000000000ff0000L) >>> 16);
        b[14] = (byte) ((serviceId & 0x000000000000ff00L) >>> 8);
        b[15] = (byte) (serviceId & 0x00000000000000ffL);

        // Each character is cut to its low byte. An id shorter than eight characters leaves zeros
        // at the end, and a longer one is cut after eight; "A1" gives 0x41, 0x31 and then six
        // zeros.
        b[16] = eventSeqId.length() > 0 ? (byte) eventSeqId.charAt(0) : 0;
        b[17] = eventSeqId.length() >= 2 ? (byte) eventSeqId.charAt(1) : 0;
        b[18] = eventSeqId.length() >= 3 ? (byte) eventSeqId.charAt(2) : 0;
        b[19] = eventSeqId.length() >= 4 ? (byte) eventSeqId.charAt(3) : 0;
        b[20] = eventSeqId.length() >= 5 ? (byte) eventSeqId.charAt(4) : 0;
        b[21] = eventSeqId.length() >= 6 ? (byte) eventSeqId.charAt(5) : 0;
        b[22] = eventSeqId.length() >= 7 ? (byte) eventSeqId.charAt(6) : 0;
        b[23] = eventSeqId.length() >= 8 ? (byte) eventSeqId.charAt(7) : 0;

        b[24] = 1;
        b[25] = 0;
        b[26] = 0;
        b[27] = 1;

        b[28] = (byte) 1;

        try {
            // One communicator is reused for every server, and the servers are contacted one after
            // another in array order.
            Communicator communicator = new Communicator(64, 9000);
            byte[][] result = new byte[ipKeys.length][];

            for (int i = 0; i < ipKeys.length; i++) {
                // result[i] pairs with ipKeys[i]. An exception from one send stops the loop, so
                // later servers are not contacted.
                result[i] = communicator.sendMessagePacket(ipKeys[i], port, null, (byte) 3,
                        (byte) 3, 0, (short) 0, "operator", b, true);
            }

            // The one-server and many-server branches apply the same checks: the reply is
            // non-null, at least 52 bytes long, and bytes 22 and 23 equal 3 and 4.
            if (result.length == 1) {
                if (result[0] == null) {
                    throw new AcmException(61400);
                }

                // 数据包没接受,或者数据包长度不对
                if (result[0].length < 52) {
                    throw new AcmException(61400);
                }

                byte majorVersion = result[0][22];
                byte minorVersion = result[0][23];

                // 服务器侧数据包接受不对
                if (majorVersion != 3 || minorVersion != 4) {
                    throw new AcmException(61400);
                }
            } else {
                for (int i = 0; i < result.length; i++) {
                    // 数据包没接受,或者数据包长度不对
                    if (result[i] == null || result[i].length < 52) {
                        throw new AcmException(61400);
                    }

                    byte majorVersion = result[i][22];
                    byte minorVersion = result[i][23];

                    // 服务器侧数据包接受不对
                    if (majorVersion != 3 || minorVersion != 4) {
                        throw new AcmException(61400);
                    }
                }

            }
        } catch (SocketException e) {
            // 其它错误
            throw new AcmException(61400);
        } catch (SecurityException e) {
            // 权限
            throw new AcmException(61400);
        } catch (IllegalArgumentException e) {
            // 参数
            throw new AcmException(61400);
        } catch (NoSuchAlgorithmException e) {
            // 其它错误
            throw new AcmException(61400);
        }
    }

    /**
     * Records are deleted in list order inside one transaction. The first exception stops the
     * loop, and records after it are not sent to the servers.
     */
    @Override
    @Transactional
    public void deleteOnline(List<Online> onlines, String operator, String ipAddr) {
        if (null == onlines) {
            return;
        }
        for (Online online : onlines) {
            deleteOnline(online, operator, ipAddr);
        }
    }

    /**
     * An empty or missing result gives 61403 here, while the single-record overload returns
     * quietly when its record is gone.
     */
    @Override
    public void deleteOnline(Long userId, String operator, String ipAddr) {
        List<Online> online = onlineDao.readByUserId(userId);

        if (online == null || online.size() == 0) {
            // 对应的在线用户记录不存在。
            throw new AcmException(61403);
        }

        deleteOnline(online, operator, ipAddr);
    }

    /**
     * A Long address is matched as a numeric IPv4 clause. Any other value is cast to String and
     * used as an IPv6 range whose both ends are equal, so it must be a Long or a String. Nothing
     * happens without user groups, because the group IN clause would have nothing to match.
     */
    @Override
    public void deleteOnlineByNasIp(Object nasIps, Set<UserGroup> userGroups, String operator, String ipAddr) {
        if (null == nasIps || null == userGroups || userGroups.size() == 0) {
            return;
        }

        OnLineQueryCondition condition = new OnLineQueryCondition();
        QueryCondition filter = new QueryCondition();
        if (nasIps instanceof Long) {
            filter.addClauseCondition(new QueryCondition.ClauseCondition("nasIp", 1, nasIps));
        } else {
            condition.setNasIPv6From((String) nasIps);
            condition.setNasIPv6To((String) nasIps);
        }

        // Clause types 1 and 11 are passed on to QueryCondition unchanged; the group ids are
        // turned into an IN list by FuncUtil.
        filter.addClauseCondition(new QueryCondition.ClauseCondition("userGroupId",
                11, FuncUtil.formatInClause(FuncUtil.getUserGroup(userGroups), false)));
        condition.setExtendFilter(filter);

        // The online query runs before the IPv4 range is set. The roaming query then gets the same
        // condition object, with the address added as a dotted IPv4 range that has equal ends.
        ListResult onlineListResult = onlineDao.readList(condition, null);
        if (nasIps instanceof Long) {
            condition.setNasIpFrom(IpMacUtils.convertLongToIpV4((Long) nasIps));
            condition.setNasIpTo(IpMacUtils.convertLongToIpV4((Long) nasIps));
        }

        ListResult roamList = roamOnlineDao.readList(condition, null);

        // Roaming records are added to the list the online DAO returned, and the merged list goes
        // through the list overload of deleteOnline.
        List<Online> onlineList = onlineListResult.getData();
        List<Online> tmpOnlineList = roamList.getData();
        if (tmpOnlineList != null && tmpOnlineList.size() > 0) {
            onlineList.addAll(tmpOnlineList);
        }

        if (onlineList == null || onlineList.size() == 0) {
            return;
        }

        deleteOnline(onlineList, operator, ipAddr);
    }

    /**
     * With batch true, a record that has disappeared is skipped without error; with batch false it
     * raises 61403. If EAD_USED_SERVICE is 1, the text is sent to the EAD server for this record's
     * eventSeqId. For any other value it is stored as the prompt text of the database record.
     */
    @Override
    @Transactional
    public void deployInfo(Online online, String info, boolean batch) {
        if (online == null || info == null) {
            return;
        }
        Online onlineUser = onlineDao.readById(online.getId());
        if (onlineUser == null) {
            if (batch) {
                return;
            } else {
                throw new AcmException(61403);
            }
        }

        // Read on every call. Value 1 picks the EAD datagram path, and every other number picks
        // the database path.
        Parameter clientParam = parameterDao.readByName("EAD_USED_SERVICE");
        int clientType = Integer.parseInt(clientParam.getValue());

        // 经典EAD
        if (clientType == 1) {
            // Each entry is a one-element array because sendBatchToEad skips any entry that is not
            // exactly one non-null string.
            List<String[]> list = new LinkedList<String[]>();

            String[] userArray = new String[1];
            userArray[0] = online.getEventSeqId();
            list.add(userArray);

            // 特殊字符编码转换
            info = info.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("'", "&apos;").replaceAll("\"", "&quot;");
            // Message type 34 carries the escaped text. & is replaced first so the entities added
            // later are not escaped again: "a<b&c" becomes "a&lt;b&amp;c". 61401 is passed through
            // and any other non-zero code becomes 61400.
            int result = sendBatchToEad(34, info, list);
            if (result == 61401) {
                throw new AcmException(61401);
            } else if (result != RTN_SUCCESS) {
                throw new AcmException(61400);
            }
            return;
        }

        // 直接写入在线记录的提示信息
        Online temp = onlineDao.readById(online.getId());
        temp.setPromptInfo(info);
        onlineDao.update(temp);
    }

    /**
     * Calls the single-record overload for each record in order, passing batch along; with batch
     * false, the first missing record stops the loop with 61403.
     */
    @Override
    @Transactional
    public void deployInfo(List<Online> onlines, String info, boolean batch) {
        if (onlines == null || info == null)
            return;
        for (Online online : onlines) {
            deployInfo(online, info, batch);
        }
    }

    /**
     * Calls the UserNotify overload for each record in order; a null list or notice does nothing.
     */
    @Override
    @Transactional
    public void deployInfo(List<Online> onlines, UserNotify userNotify,
                           boolean batch) {
        if (onlines == null || userNotify == null)
            return;
        for (Online online : onlines) {
            deployInfo(online, userNotify, batch);
        }
    }

    /**
     * Works like the String overload, but the text is built by UserNotifyDeployManager from the
     * notice and the record. The manager is fetched by bean name from the root context on each
     * call.
     */
    @Override
    @Transactional
    public void deployInfo(Online online, UserNotify userNotify, boolean batch) {
        if (online == null || userNotify == null)
            return;
        Online onlineUser = onlineDao.readById(online.getId());
        if (null == onlineUser) {
            if (batch) {
                return;
            } else {
                throw new AcmException(61403);
            }
        }

        // 推送通知消息的方法
        UserNotifyDeployManager userNotifyManager =
                (UserNotifyDeployManager) ServerContext.getRootAppContext().getBean("acmUserNotifyDeployManager");
        // As in the String overload, 1 picks the EAD path and any other value writes the built
        // text into the record.
        Parameter clientParam = parameterDao.readByName("EAD_USED_SERVICE");
        int clientType = Integer.parseInt(clientParam.getValue());

        // 经典EAD
        if (clientType == 1) {
            List<String[]> list = new LinkedList<String[]>();

            String[] userArray = new String[1];
            userArray[0] = online.getEventSeqId();
            list.add(userArray);
            // 特殊字符编码转换
            String orgMessage = userNotify.getMessage();
            userNotify.setMessage(orgMessage
                    .replaceAll("&", "&amp;").replaceAll("<", "&lt;")
                    .replaceAll(">", "&gt;").replaceAll("'", "&apos;")
                    .replaceAll("\"", "&quot;"));
            // The message is escaped on the caller's UserNotify object only while the content
            // is built, and the original text is then restored.
            String info;
            try {
                info = userNotifyManager.createMsgContent(userNotify, online, null);
            } finally {
                userNotify.setMessage(orgMessage);
            }

            // Message type 34 carries the built content. A timeout code 61401 is passed through,
            // and any other non-zero code becomes 61400.
            int result = sendBatchToEad(34, info, list);
            if (result == 61401) {
                throw new AcmException(61401);
            } else if (result != RTN_SUCCESS) {
                throw new AcmException(61400);
            }
            return;
        }

        // 直接写入在线记录的提示信息
        Online temp = onlineDao.readById(online.getId());
        // The database path uses the notice's original, unescaped message and builds the content
        // from the freshly read record, not from the caller's object.
        temp.setPromptInfo(userNotifyManager.createMsgContent(userNotify, temp, null));
        onlineDao.update(temp);
    }

    /**
     * Reads all records of the user. None found gives 61403, and the rest use batch false, so a
     * record that vanishes before its turn also gives 61403.
     */
    @Override
    public void deployInfo(Long userId, UserNotify userNotify) {
        List<Online> online = onlineDao.readByUserId(userId);

        if (online == null || online.size() == 0) {
            // 对应的在线用户记录不存在。
            throw new AcmException(61403);
        }

        deployInfo(online, userNotify, false);
    }

    /**
     * Uses the same address and user-group filter as deleteOnlineByNasIp but reads only the online
     * DAO. It returns null, not an empty list, when input is missing or nothing matches, so
     * callers must check for null.
     */
    @Override
    public List<Online> queryOnlineListForDeployInfoByNasIp(Object nasIp, String info, Set<UserGroup> userGroups) {
        if (nasIp == null || userGroups == null || userGroups.size() == 0)
            return null;

        OnLineQueryCondition condition = new OnLineQueryCondition();
        QueryCondition filter = new QueryCondition();

        if (nasIp instanceof Long) {
            filter.addClauseCondition(new QueryCondition.ClauseCondition("nasIp", 1, nasIp));
        } else {
            condition.setNasIPv6From((String) nasIp);
            condition.setNasIPv6To((String) nasIp);
        }

        filter.addClauseCondition(new QueryCondition.ClauseCondition("userGroupId",
                11, FuncUtil.formatInClause(FuncUtil.getUserGroup(userGroups), false)));
        condition.setExtendFilter(filter);

        ListResult listResult = onlineDao.readList(condition, null);
        List<Online> onlines = listResult.getData();

        if (onlines == null || onlines.size() == 0)
            return null;

        return onlines;
    }

    /**
     * Reads the matching records like queryOnlineListForDeployInfoByNasIp and deploys with batch
     * true, so records that go offline between the query and the deploy are skipped quietly.
     */
    @Override
    public void deployInfoByNasIp(Object nasIp, String info, Set<UserGroup> userGroups) {
        if (nasIp == null || info == null || userGroups == null || userGroups.size() == 0)
            return;

        OnLineQueryCondition condition = new OnLineQueryCondition();
        QueryCondition filter = new QueryCondition();

        if (nasIp instanceof Long) {
            filter.addClauseCondition(new QueryCondition.ClauseCondition("nasIp", 1, nasIp));
        } else {
            condition.setNasIPv6From((String) nasIp);
            condition.setNasIPv6To((String) nasIp);
        }

        filter.addClauseCondition(new QueryCondition.ClauseCondition("userGroupId",
                11, FuncUtil.formatInClause(FuncUtil.getUserGroup(userGroups), false)));
        condition.setExtendFilter(filter);

        ListResult listResult = onlineDao.readList(condition, null);
        List<Online> onlines = listResult.getData();

        if (onlines == null || onlines.size() == 0)
            return;

        deployInfo(onlines, info, true);
    }

    @Override
    public boolean isOnlineByUserId(Long userId) {
        return this.onlineDao.isOnlineByUserId(userId);
    }

    /**
     * Kicks off each record in order with no counting. The first exception stops the loop and
     * reaches the caller.
     */
    @Override
    public void kickoffOnlineUser(List<Online> onlines) {
        if (null == onlines)
            return;

        for (Online online : onlines) {
            kickoffOnlineUser(online);
        }
    }

    /**
     * Returns {successes, failures} and writes one operation-log entry per record with code 43. A
     * record already gone (61403) counts as a success. Only AcmException is caught, so another
     * runtime exception stops the loop and the counts are lost. Example: three records, one
     * already offline and one failing with 61400, give {2, 1}.
     */
    @Override
    public Long[] kickoffOnlineUser(List<Online> onlines, String operator, String ipAddr) {
        if (null == onlines) {
            return null;
        }

        Long[] result = {0L, 0L}; // 成功数目和失败数目

        for (Online online : onlines) {
            // 对成功，失败分别累加
            try {
                kickoffOnlineUser(online);
                result[0]++;
                operationLogMgr.insertLog(operator, ipAddr,
                        43,
                        OperationLogMgr.OperationResult.SUCCESS,
                        stringManager.getString("online.manage.kickOff", new Object[]{online.getUserName()}),
                        null);
            } catch (AcmException e) {
                if (e.getErrorCode() == 61403) {
                    // 在线记录不存在算作成功
                    result[0]++;
                    operationLogMgr.insertLog(operator, ipAddr,
                            43,
                            OperationLogMgr.OperationResult.SUCCESS,
                            stringManager.getString("online.manage.kickOff", new Object[]{online.getUserName()}),
                            null);
                } else {
                    result[1]++;
                    operationLogMgr.insertLog(operator, ipAddr,
                            43,
                            OperationLogMgr.OperationResult.FAILURE,
                            stringManager.getString("online.manage.kickOff", new Object[]{online.getUserName()}),
                            e.getErrorMsg());
                }
            }
        }

        return result;
    }

    /**
     * First checks that the record still exists and may be kicked off. For EAD client type 1 it
     * sends a type-32 EAD datagram. It then sends a binary kick-off to the UAM servers for the NAS
     * and for the backup NAS if there is one. Finally it asks a device of type HP_TYPE_ID_1600 at
     * the NAT address to drop the MAC through SOAP.
     */
    @Override
    public void kickoffOnlineUser(Online online) {
        if (null == online)
            return;

        // The database read only proves the record exists. Later steps use the fields of the
        // caller's object.
        Online temp = onlineDao.readById(online.getId());
        if (null == temp) {
            throw new AcmException(61403,
                    stringManager.getString("errorCode.61403",
                            new Object[]{online.getUserName()}));
        }

        // A record with a real userId (not null and not -1) and proxy type 3 is refused with
        // 61408. Records whose userId is null or -1 skip this check.
        if (online.getUserId() != null && online.getUserId().longValue() != -1
                && online.getProxyType().intValue() == 3) {
            // 代理类型为3的用户不能被强制下线,错误代码Code:61408
            throw new AcmException(61408,
                    stringManager.getString("errorCode.61408",
                            new Object[]{online.getUserName()}));
        }

        // This flag and the client type decide below whether UAM errors are thrown or only logged.
        boolean isSendEADSuccess = true;
        Parameter eadUsedParam = parameterDao.readByName("EAD_USED_SERVICE");
        int clientType = Integer.parseInt(eadUsedParam.getValue());

        // 经典EAD登陆
        if (clientType == 1) {
            // 加入要强制下线用户信息
            List<String[]> acctSessionIds = new LinkedList<String[]>();
            String[] userArray = new String[1];
            userArray[0] = online.getEventSeqId();
            acctSessionIds.add(userArray);

            // 发送报文给EAD服务器
            int result = sendBatchToEad(32, "", acctSessionIds);

            if (result == 61401) {
                isSendEADSuccess = false;
                log.error("server response time out.");
            } else if (result != RTN_SUCCESS) {
                isSendEADSuccess = false;
                log.error("nas send packet error.");
            }
        }

        // An AcmException in this block reaches the caller when the EAD step was not used or
        // failed; when the EAD step succeeded it is only logged.
        try {
            // The same checks as in deleteOnline: a UAM server list must exist and
            // CAMS_SERVER_PORT must be a non-zero integer.
            String[] ipKeys = FuncUtil.retrieveUamServerIPValue();
            if (null == ipKeys) {
                throw new AcmException(60202);
            }

            Parameter portParam = parameterDao.readByName("CAMS_SERVER_PORT");
            if (portParam == null) {
                // 参数配置中的CAMS服务器IP地址POST 参数项不存在.
                throw new AcmException(60201);
            }

            int port = 0;
            try {
                port = Integer.parseInt(portParam.getValue());
            } catch (Exception e) {
                throw new AcmException(60202);
            }

            if (port == 0) {
                throw new AcmException(60202);
            }

            long connectId = online.getConnectId();
            String acctSessionId = online.getAcctSessionId();

            Long nasIp = 0L;

            // SWH端的控制端口，为0表示出错
            int swhClientPort = 0;
            // SWH_CONTROL_PORT follows the same rule, and its error messages name the parameter.
            Parameter swhPortParam = parameterDao.readByName("SWH_CONTROL_PORT");
            if (swhPortParam == null) {
                // 参数配置中的参数项不存在,请查看参数项设置.
                throw new AcmException(60201,
                        stringManager.getString("errorCode.60201",
                                new Object[]{"SWH_CONTROL_PORT"}));
            }

            try {
                swhClientPort = Integer.parseInt(swhPortParam.getValue());
            } catch (Exception e) {
                // 参数类型不正确
                throw new AcmException(60202,
                        stringManager.getString("errorCode.60202",
                                new Object[]{"SWH_CONTROL_PORT"}));
            }

            if (swhClientPort == 0) {
                // 参数类型错误
                throw new AcmException(60202,
                        stringManager.getString("errorCode.60202",
                                new Object[]{"SWH_CONTROL_PORT"}));
            }

            // The NAT address is used before the NAS address. A missing or negative value becomes
            // 0, and that sends the device lookup below to the IPv6 address.
            if (online.getNatIp() != null) {
                nasIp = online.getNatIp();
            } else {
                nasIp = online.getNasIp();
            }

            if (nasIp == null || nasIp < 0) {
                nasIp = 0L;
            }

            List<AccessDevice> list = null;
            if (nasIp != null && nasIp > 0) {
                // A positive IPv4 value is looked up as a number; otherwise the record's IPv6
                // string is used.
                list = accessDeviceDao.readByDeviceIp(nasIp);
            } else {
                list = accessDeviceDao.readByDeviceIp(online.getNasIPv6());
            }

            if (null == list || list.size() == 0) {
                // 无法获取接入设备,错误代码Code: 60300
                throw new AcmException(60300,
                        stringManager.getString("errorCode.60300",
                                new Object[]{online.getNasIPv4v6()}));
            }
            // Only the first matching device is used. Its share key and device type must both be
            // present, or 60301 is raised.
            AccessDevice accessDevice = list.get(0);

            String authShareKey = accessDevice.getAuthShareKey();
            String nasModel = (null == accessDevice.getAccessDeviceType()) ? null
                    : accessDevice.getAccessDeviceType().getDeviceType();
            if (null == authShareKey || null == nasModel) {
                // 无法获取接入设备的共享密钥或设备型号,错误代码Code: 60301
                throw new AcmException(60301,
                        stringManager.getString("errorCode.60301",
                                new Object[]{nasIp}));
            }

            int vendorId = accessDevice.getAccessDeviceType().getVendorId();
            // The order must match buildKickOffPacket, which writes these four ints big-endian in
            // this order. The long address is narrowed to int, which keeps its low 32 bits;
            // 3232235777 becomes a negative int with the same four bytes.
            int[] param = new int[]{(int) nasIp.longValue(), // nasIp
                    swhClientPort, // swhport
                    vendorId, // vendorid
                    (int) connectId // connectSid
            };

            // buildKickOffPacket reads index 0 as the first length-prefixed field, 1 as the
            // session id and 2 as the optional IPv6 text.
            String[] otherInfo = new String[3]; // 增加 ipv6
            otherInfo[0] = authShareKey;
            otherInfo[1] = acctSessionId;
            otherInfo[2] = online.getNasIPv6();

            byte[] b = buildKickOffPacket(param, otherInfo);

            try {
                // The communicator is sized to the payload. Replies must be at least 52 bytes with
                // version bytes 3 and 6, not the 3 and 4 that deleteOnline expects.
                Communicator communicator = new Communicator(b.length, 9000);
                byte[][] result = new byte[ipKeys.length][];
                for (int i = 0; i < ipKeys.length; i++) {
                    result[i] = communicator.sendMessagePacket(ipKeys[i], port, null, (byte) 3,
                            (byte) 5, 0, (short) 0, "operator", b, true);
                }

                if (result.length == 1) {
                    if (result[0] == null) {
                        throw new AcmException(61400);
                    }

                    // 数据包没接受,或者数据包长度不对
                    if (result[0].length < 52) {
                        throw new AcmException(61400);

                    }

                    byte majorVersion = result[0][22];
                    byte minorVersion = result[0][23];

                    // 服务器侧数据包接受不对
                    if (majorVersion != 3 || minorVersion != 6) {
                        throw new AcmException(61400);
                    }
                } else {
                    for (int i = 0; i < result.length; i++) {
                        // 数据包没接受,或者数据包长度不对
                        if (result[i] == null || result[i].length < 52) {
                            throw new AcmException(61400);
                        }

                        byte majorVersion = result[i][22];
                        byte minorVersion = result[i][23];
                        // 服务器侧数据包接受不对
                        if (majorVersion != 3 || minorVersion != 6) {
                            throw new AcmException(61400);
                        }
                    }
                }

                // With a non-zero backup NAS address, only param[0] is replaced. The packet is
                // rebuilt and sent again to every server with the same checks, so a backup failure
                // raises 61400 even after the primary succeeded.
                if (online.getBackupNasIp() != null && online.getBackupNasIp() != 0) {
                    param[0] = (int) online.getBackupNasIp().longValue();
                    b = buildKickOffPacket(param, otherInfo);
                    communicator = new Communicator(b.length, 9000);
                    result = new byte[ipKeys.length][];

                    for (int i = 0; i < ipKeys.length; i++) {
                        result[i] = communicator.sendMessagePacket(ipKeys[i], port, null, (byte) 3,
                                (byte) 5, 0, (short) 0, "operator", b, true);
                    }

                    if (result.length == 1) {
                        if (result[0] == null) {
                            throw new AcmException(61400);
                        }

                        // 数据包没接受,或者数据包长度不对
                        if (result[0].length < 52) {
                            throw new AcmException(61400);

                        }

                        byte majorVersion = result[0][22];
                        byte minorVersion = result[0][23];

                        // 服务器侧数据包接受不对
                        if (majorVersion != 3 || minorVersion != 6) {
                            throw new AcmException(61400);
                        }
                    } else {
                        for (int i = 0; i < result.length; i++) {
                            // 数据包没接受,或者数据包长度不对
                            if (result[i] == null || result[i].length < 52) {
                                throw new AcmException(61400);
                            }

                            byte majorVersion = result[i][22];
                            byte minorVersion = result[i][23];
                            // 服务器侧数据包接受不对
                            if (majorVersion != 3 || minorVersion != 6) {
                                throw new AcmException(61400);
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                // 其它错误
                throw new AcmException(61400);
            } catch (SecurityException e) {
                // 权限
                throw new AcmException(61400);
            } catch (IllegalArgumentException e) {
                // 参数
                throw new AcmException(61400);
            } catch (NoSuchAlgorithmException e) {
                // 其它错误
                throw new AcmException(61400);
            }

        } catch (Exception e) {
            // An AcmException is rethrown only when the EAD step failed or was not used (client
            // type not 1). Otherwise it is only logged. Other exceptions are always only logged;
            // for example, a NullPointerException here never reaches the caller.
            if (isSendEADSuccess == false || clientType != 1) {
                if (e instanceof AcmException) {
                    throw (AcmException) e;
                }
            }
            log.error("", e);
        }

        boolean exist = false;
        AccessDevice accessDevice = null;
        // 获取设备类型
        List<AccessDevice> devices = accessDeviceDao.readByDeviceIp(online.getNatIp());
        // The loop stops at the first device whose type id equals HP_TYPE_ID_1600, so accessDevice
        // then holds that device and its SOAP settings.
        for (int i = 0; i < devices.size(); i++) {
            accessDevice = devices.get(i);
            if (null != accessDevice.getAccessDeviceType()
                    && MacBoundMgrImpl.HP_TYPE_ID_1600.equals(accessDevice.getAccessDeviceType().getId())) {
                exist = true;
                break;
            }
        }

        if (exist) {
            try {
                // 惠普的设备，调用soap接口踢用户下线
                String devideUser = "";
                String devidePwd = "";
                // These defaults are replaced whenever exist is true, because accessDevice then
                // holds the matching device.
                int port = 448;
                if (accessDevice != null) {
                    devideUser = accessDevice.getSoapUserName();
                    devidePwd = accessDevice.getSoapPassword();
                    port = accessDevice.getSoapTcpPort();
                }
                // Failures in the SOAP call are logged and ignored, so they never undo or hide the
                // result of the earlier steps.
                SoapUtils.kickOffOnlineUser(IpMacUtils.convertLongToIpV4(online.getNatIp()),
                        online.getMacAddress(), devideUser, devidePwd, port);
            } catch (Exception e) {
                // 惠普设备下线操作失败，也不影响其它操作，并打印记录
                log.error("", e);
            }

        }
    }

    /**
     * 根据user id 查询在线记录，调用kickoffOnlineUser
     *
     * @param userId
     */
    @Override
    public void kickoffByUserId(Long userId) {
        // An empty result gives 61403. The list overload then kicks off every record with no
        // counts, and the first failure propagates.
        List<Online> online = onlineDao.readByUserId(userId);

        if (online == null || online.size() == 0) {
            // 对应的在线用户记录不存在。
            throw new AcmException(61403);
        }

        kickoffOnlineUser(online);
    }

    /**
     * Uses the same address and group filter as deleteOnlineByNasIp but reads only the online DAO.
     * It returns the {successes, failures} pair, or null when input is missing or the DAO returns
     * no data list.
     */
    @Override
    public Long[] kickoffByNasIp(Object nasIps, Set<UserGroup> userGroups, String operator, String ipAddr) {
        if (null == nasIps || null == userGroups || userGroups.size() == 0) {
            return null;
        }

        OnLineQueryCondition condition = new OnLineQueryCondition();
        QueryCondition filter = new QueryCondition();

        if (nasIps instanceof Long) {
            filter.addClauseCondition(new QueryCondition.ClauseCondition("nasIp", 1, nasIps));
        } else {
            condition.setNasIPv6From((String) nasIps);
            condition.setNasIPv6To((String) nasIps);
        }

        filter.addClauseCondition(new QueryCondition.ClauseCondition("userGroupId",
                11, FuncUtil.formatInClause(FuncUtil.getUserGroup(userGroups), false)));
        condition.setExtendFilter(filter);

        ListResult listResult = onlineDao.readList(condition, null);

        List<Online> onlines = listResult.getData();

        return kickoffOnlineUser(onlines, operator, ipAddr);
    }

    /**
     * Writes the caller's object as-is inside a transaction; a null argument is ignored.
     */
    @Override
    @Transactional
    public void modifyOnline(Online online) {
        if (null == online) {
            return;
        }

        onlineDao.update(online);
    }

    /**
     * Gives the same result as queryList, but under this method's read-only, READ_UNCOMMITTED
     * transaction setting.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true, isolation = Isolation.READ_UNCOMMITTED)
    public ListResult queryListForMssql(OnLineQueryCondition condition,
                                        PageCondition pageCondition) {
        return queryList(condition, pageCondition);
    }

    /**
     * Reads one page of records, then fills in display names from lookup maps that are built once
     * per call. Those maps are keyed by service template id, safe strategy id, access rule id,
     * attribute strategy id and inner/outer policy id. Missing safe strategy, attribute strategy,
     * access rule or policy names fall back to localized labels. Each group of 1000 records then
     * leads to one blacklist query.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public ListResult<?> queryList(OnLineQueryCondition condition,
                                   PageCondition pageCondition) {
        // 首先从数据库中读取在线列表
        ListResult list = onlineDao.readList(condition, pageCondition);

        // 组合出完整的在线用户数据
        Map<Long, String> accessServMap = FuncUtil.queryAllAcmServTmpName();
        Map<Long, Long> accessSvcGrpMap = FuncUtil.queryAllSvcGrpId();
        Map<Long, String> safestrategyMap = acmServiceMgr.queryAllSafeStrategyMap();
        Map<Long, String> acldeutilMap = acmAccessRuleMgr.queryAllAccessRuleMap();
        // 属性定制策略
        ListResult attrStrategy = attrDeployStrategyMgr.queryAttrDeployStrategyAll(null, "name",
                true);
        List<AttrDeployStrategy> listAttr = attrStrategy.getData();
        // The attribute strategies are read sorted by name and turned into an id-to-name map, so
        // the lookup per record is a map read.
        Map<Long, String> attrStrategyMap = new HashMap<Long, String>();
        for (AttrDeployStrategy attrDeployStrategy : listAttr) {
            attrStrategyMap.put(attrDeployStrategy.getId(), attrDeployStrategy.getName());
        }
        Map<Long, String> inOutMap = acmServiceMgr.queryAllInOutMapByServGrpId();

        for (Object tmp : list.getData()) {
            Online online = (Online) tmp;

            String safestrategy;
            String accessRule;
            String attrrul;
            String inOut;
            // A record whose safe strategy id is null or unknown gets the localized "no security"
            // label, not null.
            if (safestrategyMap.get(online.getSafeStrategyId()) != null) {
                safestrategy = safestrategyMap.get(online.getSafeStrategyId());
            } else {
                // 无加固则返回：不加固
                safestrategy = stringManager.getString("ldap.config.nosecurity");
            }

            if (attrStrategyMap.get(online.getAttrPolicyId()) != null) {
                attrrul = attrStrategyMap.get(online.getAttrPolicyId());
            } else {
                // 无属性定制策略 则返回 无
                attrrul = stringManager.getString("acmServiceTemplate.attrDeployStrategy.no");
            }

            if (acldeutilMap.get(online.getAccessRuleId()) != null) {
                accessRule = acldeutilMap.get(online.getAccessRuleId());

            } else {
                // 无接入规则
                accessRule = stringManager.getString("accessMac.type.undependable");
            }

            if (inOutMap.get(online.getInOuterPolicyId()) != null) {
                inOut = inOutMap.get(online.getInOuterPolicyId());

            } else {
                // 无内外网策略 则返回 无
                inOut = stringManager.getString("acmServiceTemplate.attrDeployStrategy.no");
            }
            // These two have no fallback, so an unknown template id leaves the template name and
            // group id null.
            online.setServiceTemplateName(accessServMap.get(online.getServTempId()));
            online.setSvcGrpId(accessSvcGrpMap.get(online.getServTempId()));
            online.setSafestrategyName(safestrategy);
            online.setAttrDeployStrategyName(attrrul);
            online.setAccessRuleName(accessRule);
            online.setInOuterPolicyName(inOut);
        }

        List<Object> temp = list.getData();
        // With 2500 records the loop runs for groups of 1000, 1000 and 500.
        List<List<Object>> sublists = FuncUtil.splitList(temp, 1000);

        // 按每1000条查询对应用户的黑名单信息
        for (List<Object> sublist : sublists) {
            // 获取出用户id
            StringBuilder subUserIdString = new StringBuilder();
            subUserIdString.append("(");
            for (Object o : sublist) {
                // For ids 5 and 9 the builder holds "(5 ,9 ,". Cutting the last two characters and
                // adding ")" gives "(5 ,9)".
                subUserIdString.append(((Online) o).getUserId() + " ,");
            }
            // A length above 2 means at least one id was added, since the builder starts as "("
            // alone.
            if (subUserIdString.length() > 2) {
                String tempString = subUserIdString.substring(0, subUserIdString
                        .length() - 2);
                tempString += ")";
                blackListDao.queryByUserIdList(tempString);
                checkOnlineData(list);
            }
        }

        return list;
    }

    /**
     * 遍历在线用户数据，当前不做任何修改
     *
     * @param list
     */
    private static void checkOnlineData(ListResult<Online> list) {
        if (list != null && list.getData() != null && list.getData().size() > 0) {
            for (Object o : list.getData()) {
            }
        }
    }

    /**
     * Also fills in the user group from the user account. Records whose userId is -1 skip that
     * lookup, and a missing user leaves the group unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Online queryOnlineById(Long onlineId) {
        Online online = onlineDao.readById(onlineId);

        if (null != online && online.getUserId().longValue() != -1) {
            AcmUser user = acmUserDao.readById(online.getUserId());

            if (null != user)
                online.setUserGroupId(user.getUserGroupId());
        }

        return online;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Long queryUserGroupId(Long onlineId) {
        Online online = onlineDao.readById(onlineId);
        if (null != online) {
            AcmUser user = acmUserDao.readById(online.getUserId());
            return user == null ? -1L : user.getUserGroupId();
        }

        // -1 means the online record or its user was not found.
        return -1L;
    }

    /**
     * Takes only a numeric IPv4 address, matched with the same clause type 1 as the NAS-based bulk
     * methods, and supports paging.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public ListResult<?> queryOnlineByNasIp(Long nasIp, PageCondition pageCondition) {
        OnLineQueryCondition condition = new OnLineQueryCondition();

        QueryCondition filter = new QueryCondition();
        filter
                .addClauseCondition(new QueryCondition.ClauseCondition("nasIp", 1, nasIp));

        condition.setExtendFilter(filter);
        return onlineDao.readList(condition, pageCondition);
    }

    /**
     * Unpaged; all records of the user are returned.
     */
    @Override
    public List<Online> queryOnlineByUserId(Long userId) {
        OnLineQueryCondition condition = new OnLineQueryCondition();
        condition.setUserId(userId);
        return onlineDao.readList(condition, null).getData();
    }

    /**
     * Unpaged, filtered only by user name; how names are matched is up to the DAO condition.
     */
    @Override
    public List<Online> queryOnlineByUserName(String userName) {
        OnLineQueryCondition condition = new OnLineQueryCondition();
        condition.setUserName(userName);
        return onlineDao.readList(condition, null).getData();
    }

    @Override
    public Online queryByEventSequenceId(String eventSequenceId) {
        return onlineDao.readByEventSequenceId(eventSequenceId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<String> queryClientVersion() {
        List<String> clientVersion = onlineDao.queryClientVersion();
        return clientVersion;
    }

    @Override
    public List<String> queryClientLang() {
        List<String> clientLang = onlineDao.queryClientLang();
        return clientLang;
    }

    /**
     * Returns null if the record or the check list is null. Otherwise it checks EAD_SERVER_PORT,
     * sends a type-36 message whose XML holds the eventSeqId and the check list, and waits up to
     * 60000 ms. Compression may be turned on by configuration.
     */
    @Override
    public Map<String, String[]> dmaCheck(Online online, String checkItemIds) {
        if (null != online && null != checkItemIds) {
            String serverIP = FuncUtil.retrieveEADServerIPValue();
            Parameter param = parameterDao.readByName("EAD_SERVER_PORT");
            if (param == null) {
                throw new AcmException(60201, stringManager
                        .getString("errorCode.60201",
                                new Object[]{stringManager
                                        .getString("acmSystemConfig.item.strategyservice.eadServerPort")}));
            }

            int serverPort = 0;
            try {
                serverPort = Integer.parseInt(param.getValue());
            } catch (Exception e) {
                throw new AcmException(60202, stringManager
                        .getString("errorCode.60202",
                                new Object[]{stringManager
                                        .getString("acmSystemConfig.item.strategyservice.eadServerPort")}));
            }
            if (serverPort == 0) {
                throw new AcmException(60202, stringManager
                        .getString("errorCode.60202",
                                new Object[]{stringManager
                                        .getString("acmSystemConfig.item.strategyservice.eadServerPort")}));
            }

            InetSocketAddress socketAddress = new InetSocketAddress(serverIP, serverPort);
            // 710774 is the message head; extractResponseData requires the reply to carry the same
            // head and a type one higher, 37.
            Message message = new Message(710774, (short) 36, null);
            message.setServerAddress(socketAddress);

            // < data >
            // < i n="userInfo">eventSeqId</i >
            // < i n="checkList">kernel;tdb</i >
            // </data >
            StringBuffer msgData = new StringBuffer();
            msgData.append("<data>");

            msgData.append("<i n=\"userInfo\">");
            // A null eventSeqId is sent as an empty userInfo element, not left out.
            msgData.append((online.getEventSeqId() == null) ? "" : online
                    .getEventSeqId());
            msgData.append("</i>");

            msgData.append("<i n=\"checkList\">");
            msgData.append(checkItemIds);
            msgData.append("</i>");

            msgData.append("</data>");

            message.setMsgData(msgData.toString());
            return sendAndReceiveMessage(message, 60000, true);
        } else {
            return null;
        }
    }

    /**
     * Builds a type-62 message whose XML holds only the eventSeqId. The wait comes from
     * EAD_REMOTE_WAIT_TIME, multiplied by 60000: a setting of 5 gives a 300000 ms socket timeout.
     * Compression is always off for this call.
     */
    @Override
    public Map<String, String[]> remoteConnection(Online online) {
        if (null == online) {
            return null;
        }

        String serverIP = FuncUtil.retrieveEADServerIPValue();
        Parameter param = parameterDao.readByName("EAD_SERVER_PORT");
        if (param == null) {
            throw new AcmException(60201, stringManager.getString("errorCode.60201",
                    new Object[]{stringManager
                    .getString("acmSystemConfig.item.strategyservice.eadServerPort")}));
        }

        int serverPort = 0;
        try {
            serverPort = Integer.parseInt(param.getValue());
        } catch (Exception e) {
            throw new AcmException(60202, stringManager
                    .getString("errorCode.60202",
                            new Object[]{stringManager
                                    .getString("acmSystemConfig.item.strategyservice.eadServerPort")}));
        }
        if (serverPort == 0) {
            throw new AcmException(60202, stringManager
                    .getString("errorCode.60202",
                            new Object[]{stringManager
                                    .getString("acmSystemConfig.item.strategyservice.eadServerPort")}));
        }

        InetSocketAddress socketAddress = new InetSocketAddress(serverIP, serverPort);

        Message message = new Message(710774, (short) 62, null);
        message.setServerAddress(socketAddress);

        // < data >
        // < i n="userInfo">eventSeqId</i >
        // </data >
        StringBuffer msgData = new StringBuffer();
        msgData.append("<data>");

        msgData.append("<i n=\"userInfo\">");
        msgData.append((online.getEventSeqId() == null) ? "" : online.getEventSeqId());
        msgData.append("</i>");

        msgData.append("</data>");
        message.setMsgData(msgData.toString());

        Parameter remoteWaitParam = parameterDao.readByName("EAD_REMOTE_WAIT_TIME");
        if (remoteWaitParam == null) {
            throw new AcmException(60201, stringManager
                    .getString("errorCode.60201",
                            new Object[]{stringManager
                                    .getString("acmSystemConfig.item.strategyservice.eadRemoteWaitTime")}));
        }

        Integer waitValue = 5;
        try {
            waitValue = Integer.valueOf(remoteWaitParam.getValue());
        } catch (Exception e) {
            throw new AcmException(60202, stringManager
                    .getString("errorCode.60202",
                            new Object[]{stringManager
                                    .getString("acmSystemConfig.item.strategyservice.eadRemoteWaitTime")}));
        }

        // Zero and negative waits are rejected, so the timeout is always positive.
        if (waitValue <= 0) {
            throw new AcmException(60202, stringManager
                    .getString("errorCode.60202",
                            new Object[]{stringManager
                                    .getString("acmSystemConfig.item.strategyservice.eadRemoteWaitTime")}));
        }
        return sendAndReceiveMessage(message, 60000 * waitValue, false);
    }

    @Override
    public ListResult statisticByNasIPAndSafeState(AccessDeviceQueryCondition condition,
                                                   PageCondition pageCondition) {
        return onlineDao.statisticByNasIPAndSafeState(condition, pageCondition);
    }

    @Override
    public OnlineStatistics statisticSecurity() {
        return onlineDao.statisticSecurity();
    }

    @Override
    public OnlineStatistics statisticSecurity(Set<UserGroup> userGroups) {
        return onlineDao.statisticSecurity(userGroups);
    }

    // top5 不传userGroups时返回空列表
    @Override
    public List<OnlineStatistics> statisticTopListByNasIP(Set<UserGroup> userGroups) {
        if (userGroups == null || userGroups.size() == 0)
            return new ArrayList<OnlineStatistics>();

        // The count 5 with no service-group filter and the flag true gives the top-five list used
        // when there are user groups.
        return onlineDao.statisticTopListByNasIP(5, userGroups, null, true);

    }

    @Override
    public List<OnlineStatistics> statisticTopListByNasIP(int count, Set<UserGroup> userGroups, boolean isAdv, Long[] serviceGroupIds) {
        return onlineDao.statisticTopListByNasIP(count, userGroups, serviceGroupIds, isAdv);
    }

    /**
     * 根据接入设备IP地址统计在线用户信息。
     *
     * @param nasIp 接入设备IP地址
     */
    @Override
    public OnlineStatistics statisticByNasIP(Long nasIp) {
        return onlineDao.statisticByNasIP(nasIp);
    }

    @Override
    public List<OnlineStatistics> statisticByUserGrpId(Set<UserGroup> userGroups) {
        // An empty set gives an empty list, but a null set is passed to the DAO as is.
        if (userGroups != null && userGroups.size() == 0) {
            return new ArrayList<OnlineStatistics>();
        }

        return onlineDao.statisticByUserGrpId(userGroups);
    }

    @Override
    public List<OnlineStatistics> statisticByNasIP(Object[] nasAddrs, Set<UserGroup> userGroups) {
        // Both arrays must be non-empty; otherwise an empty list is returned without a query.
        if (nasAddrs != null && nasAddrs.length != 0 && userGroups != null && userGroups.size() != 0) {
            return onlineDao.statisticByNasIP(nasAddrs, userGroups);
        } else {
            return new ArrayList<OnlineStatistics>();
        }
    }

    @Override
    public boolean hasOnlineUser(Object nasIp) {
        // If the DAO fails, the error is logged and the answer stays true, so callers treat an
        // unknown state as having online users.
        boolean result = true;
        try {
            result = (onlineDao.readCountNumberOfOnlineUser(nasIp) > 0);
        } catch (Exception ex) {
            log.error("DAO-layer throw error, some trouble has happened", ex);
        }
        return result;
    }

    /**
     * @return the onlineDao
     */
    public OnlineDao getOnlineDao() {
        return onlineDao;
    }

    /**
     * @param onlineDao the onlineDao to set
     */
    public void setOnlineDao(OnlineDao onlineDao) {
        this.onlineDao = onlineDao;
    }

    /**
     * @return the parameterDao
     */
    public ParameterDao getParameterDao() {
        return parameterDao;
    }

    /**
     * @param parameterDao the parameterDao to set
     */
    public void setParameterDao(ParameterDao parameterDao) {
        this.parameterDao = parameterDao;
    }

    /**
     * @return the accessDevDao
     */
    public AccessDeviceDao getAccessDevDao() {
        return accessDeviceDao;
    }

    /**
     * @param accessDevDao the accessDevDao to set
     */
    public void setAccessDevDao(AccessDeviceDao accessDevDao) {
        this.accessDeviceDao = accessDevDao;
    }

    /**
     * <p>
     * 发送广播请求到eadServerIP
     * </p>
     *
     * @param msgType   消息类型
     * @param data      消息内容
     * @param onlineIds 在线用户eventSeqId的列表
     * @return int 操作返回代码
     */
    private int sendBatchToEad(int msgType, String data, Collection<String[]> onlineIds) {
        // An empty or null collection returns RTN_FAILED before any setting is read or socket
        // opened.
        if (onlineIds == null || onlineIds.size() == 0) { // 没有用户信息
            return RTN_FAILED;
        }

        DatagramSocket dSocket = null;

        // Only these exact reply bodies count as answers; anything else is counted as an error for
        // that batch.
        String resultSuccess = "<data><i n=\"result\">success</i></data>";
        String resultPartialSuccess = "<data><i n=\"result\">partialSuccess</i></data>";

        // Successes count "success" replies, failures count "partialSuccess" replies, and errors
        // count malformed replies or a caught exception. They decide the final code below.
        int successCount = 0;
        int failureCount = 0;
        int errorCount = 0;
        int returnCode = RTN_SUCCESS;
        try {
            String serverIPValue = FuncUtil.retrieveEADServerIPValue();

            // 获取eadPort
            Parameter param = parameterDao.readByName("EAD_SERVER_PORT");
            if (param == null) {
                // 参数配置中的 eadPort POST 参数项不存在,请查看参数项设置.
                throw new AcmException(60201);
            }

            int eadPort = 0;
            try {
                // A port that does not parse raises 60202, which the AcmException catch passes to
                // the caller without turning it into a return code.
                eadPort = Integer.parseInt(param.getValue());
            } catch (Exception e) {
                throw new AcmException(60202);
            }

            // 根据用户信息的数目重新整合data数据，每100个用户一个报文
            int userCount = 0;
            List<String> dataList = new LinkedList<String>();
            StringBuffer oneData = null;
            // Entries that are null, not one element long, or hold null are skipped and not
            // counted. With 250 valid ids, batches of 100, 100 and 50 are built.
            for (String[] userArray : onlineIds) {
                if (userArray == null || userArray.length != 1 || userArray[0] == null) {
                    continue;
                }

                // When a new hundred starts, the batch in progress is closed with the message item
                // and saved before the next one opens.
                if (userCount % 100 == 0) {
                    if (userCount > 0) {
                        oneData.append("<i n=\"message\">");
                        oneData.append(((data == null) ? "" : data));
                        oneData.append("</i>");
                        oneData.append("</data>");
                        dataList.add(oneData.toString());
                    }
                    oneData = new StringBuffer(64 * 1024);
                    oneData.append("<data>");
                }

                oneData.append("<i n=\"userInfo\">");
                oneData.append(userArray[0]); // 格式为 eventSeqId
                oneData.append("</i>");

                userCount++;
            }

            // The last batch is closed here whatever its size.
            oneData.append("<i n=\"message\">");
            oneData.append(((data == null) ? "" : data));
            oneData.append("</i>");
            oneData.append("</data>");
            dataList.add(oneData.toString());

            // These bytes are appended only for the digest calculation. They are not in the bytes
            // sent, and the same bytes are appended to each reply when it is checked.
            byte[] EADFM2UAMSHAREKEY = "EAD_SHARE_KEY_PLACEHOLDER".getBytes();

            int id;
            for (String DATA : dataList) {
                // 获取报文长度
                int length = DATA.getBytes().length;
                // Each request is a 28-byte header, then the XML data, then the key. Bytes 4-5
                // hold header plus data length big-endian: 100 bytes of data give 128, so
                // packet[4] is 0 and packet[5] is 0x80.
                int packetLength = length + 28 + EADFM2UAMSHAREKEY.length;

                // 生成随机ID
                id = random.nextInt();

                // 构造发送报文
                byte[] packet = new byte[packetLength];
                packet[0] = 0;
                packet[1] = 0xa;
                packet[2] = (byte) 0xd8;
                packet[3] = 0x76;
                // Addition binds tighter than the shift, so this is (length + 28) >> 8, the high
                // byte of the length.
                packet[4] = (byte) (length + 28 >> 8);
                packet[5] = (byte) (length + 28);
                for (int i = 0; i < 16; i++) {
                    packet[i + 6] = 0; // 清空 pseudo_header
                }
                // Bytes 22-25 hold the random id big-endian, and bytes 26-27 hold msgType.
                packet[22] = (byte) (id >> 24);
                packet[23] = (byte) (id >> 16);
                packet[24] = (byte) (id >> 8);
                packet[25] = (byte) id;
                packet[26] = (byte) (msgType >> 8);
                packet[27] = (byte) (msgType);

                System.arraycopy(DATA.getBytes(), 0, packet, 28, length);
                System.arraycopy(EADFM2UAMSHAREKEY, 0, packet, length + 28, EADFM2UAMSHAREKEY.length);

                // 计算报文摘要并写入报文
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(packet, 0, length + 28 + EADFM2UAMSHAREKEY.length);
                messageDigest.digest(packet, 6, 16);

                byte[] digitalSignature = new byte[packetLength - EADFM2UAMSHAREKEY.length];
                System.arraycopy(packet, 0, digitalSignature, 0, digitalSignature.length);

                if (dSocket != null) {
                    dSocket.close();
                }
                // Each batch gets a new socket with a 3-second receive timeout. A timeout on any
                // batch leaves the loop for the timeout catch, so later batches are never sent.
                dSocket = new DatagramSocket();
                dSocket.setSoTimeout(3000);
                dSocket.send(new DatagramPacket(digitalSignature, 0, packetLength - EADFM2UAMSHAREKEY.length, new InetSocketAddress(serverIPValue, eadPort)));

                DatagramPacket admResponsePkt = new DatagramPacket(new byte[64 * 1024], 0, 64 * 1024);

                dSocket.receive(admResponsePkt);
                int responseLength = admResponsePkt.getLength();

                // 收到的报文长度不合法
                if (66 != responseLength && 73 != responseLength) {
                    errorCount++;
                    continue;
                }

                byte[] admResponse = admResponsePkt.getData();
                byte[] p2 = new byte[responseLength + EADFM2UAMSHAREKEY.length];

                System.arraycopy(admResponse, 0, p2, 0, responseLength);
                System.arraycopy(EADFM2UAMSHAREKEY, 0, p2, responseLength, EADFM2UAMSHAREKEY.length);

                ByteBuffer response = ByteBuffer.wrap(p2);

                // 报文头部
                if (710774 != response.getInt()) {
                    errorCount++;
                    continue;
                }

                // 长度高字节
                if ((responseLength >> 8) != response.get()) {
                    errorCount++;
                    continue;
                }

                // 长度低字节
                if ((byte) responseLength != response.get()) {
                    errorCount++;
                    continue;
                }

                // 摘要
                byte[] orgDigest = new byte[16];
                response.get(orgDigest);
                // The digest field of the copy is zeroed after saving the received digest,
                // matching how the request digest was computed.
                Arrays.fill(p2, 6, 22, (byte) 0);

                // 随机ID
                if (id != response.getInt()) {
                    errorCount++;
                    continue;
                }

                // 类型
                if (0 != response.get()) {
                    errorCount++;
                    continue;
                }

                // 子类型
                if (msgType + 1 != response.get()) {
                    errorCount++;
                    continue;
                }

                // 消息内容
                byte[] data_temp = new byte[responseLength - 28];
                response.get(data_temp);

                // 反馈结果
                String resultInfo = new String(data_temp);
                if (!resultSuccess.equals(resultInfo)
                        && !resultPartialSuccess.equals(resultInfo)) {
                    errorCount++;
                    continue;
                }

                // 验证签名摘要
                messageDigest.update(response.array(), 0, admResponsePkt.getLength() + EADFM2UAMSHAREKEY.length);
                byte[] messageDigestValue = new byte[16];
                messageDigest.digest(messageDigestValue, 0, messageDigestValue.length);
                if (!Arrays.equals(messageDigestValue, orgDigest)) {
                    errorCount++;
                    continue;
                }

                if (resultSuccess.equals(resultInfo)) {
                    successCount++;
                } else {
                    failureCount++;
                }
            }
        } catch (SocketTimeoutException e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }

            // 接收结果超时
            returnCode = 61401;
            errorCount++;
        } catch (AcmException e) {
            // 传递acm异常
            throw e;
        } catch (UnknownHostException e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }

            returnCode = RTN_FAILED;
            errorCount++;
        } catch (FileNotFoundException e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }

            returnCode = RTN_FAILED;
            errorCount++;
        } catch (SocketException e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }

            returnCode = RTN_FAILED;
            errorCount++;
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }

            returnCode = RTN_FAILED;
            errorCount++;
        } catch (DigestException e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }

            returnCode = RTN_FAILED;
            errorCount++;
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }

            returnCode = RTN_FAILED;
            errorCount++;
        } finally {
            if (dSocket != null) {
                dSocket.close();
            }
        }

        // 有部分成功的结果，或成功与出错并存时返回部分成功
        if ((failureCount > 0) || (successCount > 0 && errorCount > 0)) {
            // One successful batch and one timed-out batch give success 1 and error 1, so the
            // result is 61402. A single "partialSuccess" reply alone also gives 61402.
            returnCode = 61402;
        }

        return returnCode;
    }

    /**
     * The request packet object is reused to receive the reply. A receive timeout becomes 61401,
     * an AcmException passes unchanged, and any other exception becomes 61400.
     */
    private Map<String, String[]> sendAndReceiveMessage(Message packet,
                                                        int timeout, boolean isCompress) {
        DatagramSocket dSocket = null;
        try {
            dSocket = new DatagramSocket();

            // 当前packet称为请求报文
            DatagramPacket requestPkt = packet.getDatagramPacket();

            dSocket.send(requestPkt);
            // The length is reset to 64 KB so the reply is not cut to the request's size.
            requestPkt.setLength(64 * 1024);

            dSocket.setSoTimeout(timeout);

            dSocket.receive(requestPkt);
            return convertDMAInfoToMap(extractResponseData(requestPkt, packet, isCompress));
        } catch (java.net.SocketTimeoutException e) {
            throw new AcmException(61401, stringManager
                    .getString("errorCode.61401"));
        } catch (AcmException e) {
            throw e;
        } catch (Exception e) {
            throw new AcmException(61400, stringManager
                    .getString("errorCode.61400"));
        } finally {
            dSocket.close();
        }
    }

    /**
     * Data that does not start with "<?xml" gets a UTF-8 XML declaration in front, and empty data
     * gives an empty map. Root attributes are stored under "attr:" plus their name. Every <i>
     * element below the root is stored under its n attribute, and repeated names keep each
     * distinct value once, in document order. Example: items a=x, a=y, a=x give a → [x, y].
     */
    @SneakyThrows
    public Map<String, String[]> convertDMAInfoToMap(byte[] data) {
        byte[] XMLHEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes();
        int length = data.length;
        Map<String, String[]> map = null;
        if (length != 0) {
            boolean isContainHead = (new String(data, 0, 5)).equals("<?xml");
            byte[] xmldata = new byte[isContainHead ? length : XMLHEAD.length
                    + length];
            if (!isContainHead) {
                System.arraycopy(XMLHEAD, 0, xmldata, 0, XMLHEAD.length);
                System.arraycopy(data, 0, xmldata, XMLHEAD.length, length);
            } else {
                System.arraycopy(data, 0, xmldata, 0, length);
            }

            String t = new String(xmldata);

            // 新建一个字符数组输入流,并将字符数组内容赋与流
            ByteArrayInputStream baip = new ByteArrayInputStream(t
                    .getBytes("UTF-8"));
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 禁止解析外部实体
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.parse(baip);
            map = new LinkedHashMap<String, String[]>();
            Element ele = document.getDocumentElement();

            // 获取属性,封装到map中
            NamedNodeMap attrs = ele.getAttributes();
            Attr attr;
            for (int i = 0; i < attrs.getLength(); i++) {
                attr = (Attr) attrs.item(i);
                String name = attr.getName();
                String value = attr.getValue();
                map.put("attr:" + name,
                        new String[]{value});
            }

            // 获取节点内元素,封装到map中
            NodeList list = ele.getElementsByTagName("i");
            Element attrEle;
            for (int j = 0; j < list.getLength(); j++) {
                attrEle = (Element) list.item(j);
                String name = attrEle.getAttribute("n");
                String value = attrEle.getTextContent();
                // 检查key相同的情况，value到数组中
                String[] array = map.get(name);
                if (array == null) {
                    array = new String[]{value};
                } else {
                    int scan;
                    for (scan = 0; scan < array.length; scan++) {
                        String element = array[scan];
                        // A value already present stops the scan early, so scan equals the array
                        // length only for new values.
                        if (value.equals(element)) {
                            break;
                        }
                    }
                    if (scan == array.length) {
                        String[] newArray = new String[array.length + 1];
                        System.arraycopy(array, 0, newArray, 0,
                                array.length);
                        newArray[array.length] = value;
                        array = newArray;
                    }
                }
                map.put(name, array);
            }
        } else {
            map = new LinkedHashMap<String, String[]>();
        }

        return map;
    }

    /**
     * When compression is requested it is turned on only if EAD_PACKETS_COMPRESSED is "1";
     * otherwise the packet keeps its current setting. Without the request it is forced off. The
     * reply must carry non-blank data, the same head and id, a length above 28, a type one higher
     * and a digest equal to its checksum. Every failed check inside the try becomes 66021.
     */
    private byte[] extractResponseData(DatagramPacket requestPkt, Message packet, boolean isCompress) {
        /** 压缩报文? */
        if (isCompress) {
            Parameter packetCompress = parameterDao.readByName("EAD_PACKETS_COMPRESSED");
            if (packetCompress != null) {
                if (packetCompress.getValue().equals("1")) {
                    packet.setCompress(true);
                } // 如果不同意,则不处理
            } // 如果配置中无此信息,则不处理
        } else {
            packet.setCompress(false);
        }

        // 执行报文转换，并验证是否合法
        Message responseMsg = packet.convertPacketToMessage(requestPkt);
        try {
            if (null == responseMsg || null == responseMsg.getMsgData()
                    || responseMsg.getMsgData().trim().equals("")) {
                throw new AcmException(66021, stringManager
                        .getString("errorCode.66021"));
            }

            if (responseMsg.getMsgHead() != packet.getMsgHead()) {
                throw new AcmException(66021, stringManager
                        .getString("errorCode.66021"));
            }

            /** 消息长度小于 28？ */
            if (responseMsg.getMsgLength() <= 28) {
                throw new AcmException(66021, stringManager
                        .getString("errorCode.66021"));
            }

            /** 消息 ID ？ */
            if (responseMsg.getMsgID() != packet.getMsgID()) {
                throw new AcmException(66021, stringManager
                        .getString("errorCode.66021"));
            }

            /** 消息类型 ？ */
            if (Integer.parseInt(String.valueOf(responseMsg.getMsgType())) != (Integer.parseInt(String
                    .valueOf(packet.getMsgType())) + 1)) {
                throw new AcmException(66021, stringManager
                        .getString("errorCode.66021"));
            }

            /** 消息摘要 */
            if (!Arrays.equals(responseMsg.getMsgDigest(), responseMsg
                    .getMsgCheckSum())) {
                throw new AcmException(66021, stringManager
                        .getString("errorCode.66021"));
            }
            return responseMsg.getMsgData().getBytes();
        } catch (Exception e) {
            throw new AcmException(66021, stringManager
                    .getString("errorCode.66021"));
        }
    }

    /**
     * Writes the int big-endian: 0x01020304 gives {1, 2, 3, 4}, and -1 gives four 0xFF bytes.
     */
    public byte[] convertIntToByteArray(int iSource) {
        byte[] bLocalArr = new byte[4];
        bLocalArr[3] = (byte) iSource;
        bLocalArr[2] = (byte) (iSource >>> 8);
        bLocalArr[1] = (byte) (iSource >>> 16);
        bLocalArr[0] = (byte) (iSource >>> 24);
        return bLocalArr;
    }

    /**
     * Layout: sixteen bytes for the first four ints, then three fields that each start with a
     * length byte: info[0], info[1], and info[2] or nothing when it is blank. Each length byte
     * keeps only the low 8 bits. Example: a 3-byte key, a 2-byte session id and no IPv6 give
     * 16+1+3+1+2+1 = 24 bytes.
     */
    private byte[] buildKickOffPacket(int[] parameters, String[] info) {
        byte[] userID = info[0].getBytes();
        byte[] acctSessionId = info[1].getBytes();
        byte[] strIp = StringUtils.isNotBlank(info[2]) ? info[2].getBytes() : new byte[0];

        int length = parameters.length * 4 + 1 + userID.length + 1
                + acctSessionId.length + 1 + strIp.length;
        byte[] b = new byte[length];
        for (int i = 0; i < 4; i++) {
            byte[] intByte = convertIntToByteArray(parameters[i]);
            System.arraycopy(intByte, 0, b, i * 4, intByte.length);
        }

        // authShareKey
        int position = parameters.length * 4;
        b[position] = (byte) userID.length;
        position++;
        int len = userID.length;
        System.arraycopy(userID, 0, b, position, len);

        // acctSessionId
        position += len;
        b[position] = (byte) acctSessionId.length;
        position++;
        len = acctSessionId.length;
        System.arraycopy(acctSessionId, 0, b, position, len);

        // ipv6
        position += len;
        // A blank IPv6 value still writes a zero length byte, so the field is always present.
        b[position] = (byte) strIp.length;
        position++;
        if (strIp.length > 0) {
            len = strIp.length;
            System.arraycopy(strIp, 0, b, position, len);
        }
        return b;
    }

    /**
     * @return the blackListDao
     */
    public BlackListDao getBlackListDao() {
        return blackListDao;
    }

    /**
     * @param blackListDao the blackListDao to set
     */
    public void setBlackListDao(BlackListDao blackListDao) {
        this.blackListDao = blackListDao;
    }

    /**
     * @return the acmUserDao
     */
    public AcmUserDao getAcmUserDao() {
        return acmUserDao;
    }

    /**
     * @param acmUserDao the acmUserDao to set
     */
    public void setAcmUserDao(AcmUserDao acmUserDao) {
        this.acmUserDao = acmUserDao;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    /**
     * DAO rows are read as [groupId, version, count]. With a user-group list, only rows whose
     * group id is in it are counted. Null or empty versions count as unknown, and "invalid" in any
     * case counts as invalid. The result lists unknown, then invalid, then up to five versions in
     * the order KeyComparator gives, then "other" holding the rest. Special entries with a zero
     * count are left out.
     */
    @Override
    public List<Object[]> queryOnlineClientVersionData(List<UserGroup> userGroups) {
        Map<String, Long> retMap = new HashMap<String, Long>();
        String currVer;
        Long currCount;
        List<Object> data = onlineDao.readUserCountByClientVersion();
        if (userGroups == null) {
            for (int i = 0; i < data.size(); i++) {
                Object[] tmpData = (Object[]) data.get(i);

                // 区分null、空字符串、invalid和有效字符串，其中null和空字符串用unknown表示
                if ((null == tmpData[1]) || ("".equals(tmpData[1]))) {
                    currVer = Online.CLIENT_VERSION_UNKONWN;
                } else if ("invalid".equalsIgnoreCase(tmpData[1].toString())) {
                    currVer = Online.CLIENT_VERSION_INVALID;
                } else {
                    currVer = tmpData[1].toString();
                }

                // Counts for the same version key are added up, so rows from several groups merge
                // into one entry.
                currCount = Long.parseLong(tmpData[2].toString());
                if (retMap.get(currVer) == null) {
                    retMap.put(currVer, currCount);
                } else {
                    retMap.put(currVer, (retMap.get(currVer) + currCount));
                }
            }
        } else {
            // A non-null empty group list lets no row through, so the result is an empty list.
            List<Long> allowedUserGroupIds = new ArrayList<Long>();
            for (int i = 0; i < userGroups.size(); i++) {
                allowedUserGroupIds.add(userGroups.get(i).getId());
            }
            for (int i = 0; i < data.size(); i++) {
                Object[] tmpData = (Object[]) data.get(i);
                Long currId = Long.parseLong(tmpData[0].toString());

                // 区分null、空字符串、invalid和有效字符串，其中null和空字符串用unknown表示
                if ((null == tmpData[1]) || ("".equals(tmpData[1]))) {
                    currVer = Online.CLIENT_VERSION_UNKONWN;
                } else if ("invalid".equalsIgnoreCase(tmpData[1].toString())) {
                    currVer = Online.CLIENT_VERSION_INVALID;
                } else {
                    currVer = tmpData[1].toString();
                }

                currCount = Long.parseLong(tmpData[2].toString());
                if (allowedUserGroupIds.contains(currId)) {
                    if (retMap.get(currVer) == null) {
                        retMap.put(currVer, currCount);
                    } else {
                        retMap.put(currVer, (retMap.get(currVer) + currCount));
                    }
                }
            }
        }

        Long unknownCount = retMap.get(Online.CLIENT_VERSION_UNKONWN) == null ? 0
                : retMap.get(Online.CLIENT_VERSION_UNKONWN);
        Long otherCount = retMap.get(Online.CLIENT_VERSION_OTHER) == null ? 0 : retMap
                .get(Online.CLIENT_VERSION_OTHER);
        Long invalidCount = retMap.get(Online.CLIENT_VERSION_INVALID) == null ? 0
                : retMap.get(Online.CLIENT_VERSION_INVALID);
        // The special keys come out before sorting, so only real version strings compete for the
        // five named places.
        retMap.remove(Online.CLIENT_VERSION_UNKONWN);
        retMap.remove(Online.CLIENT_VERSION_OTHER);
        retMap.remove(Online.CLIENT_VERSION_INVALID);

        KeyComparator comparator = new KeyComparator();
        Map.Entry<String, Long>[] entryList = comparator
                .sortMap(retMap);

        Object[] arr;
        List<Object[]> ret = new ArrayList<Object[]>();

        // 有版本未知的在线用户，添加未知
        if (unknownCount > 0) {
            arr = new Object[2];
            arr[0] = Online.CLIENT_VERSION_UNKONWN;
            arr[1] = unknownCount;
            ret.add(arr);
        }

        // 有版本信息无效的在线用户，添加invalid
        if (invalidCount > 0) {
            arr = new Object[2];
            arr[0] = Online.CLIENT_VERSION_INVALID;
            arr[1] = invalidCount;
            ret.add(arr);
        }

        // With seven named versions, the first five are listed and the counts of the last two are
        // added to "other", together with any count already stored as other.
        for (int i = 0; i < entryList.length; i++) {
            if (i >= MAX_CLIENT_VERSION_NUM) { // 只显示前MAX_CLIENT_VERSION_NUM个，其它的全都用other表示
                otherCount += entryList[i].getValue();
            } else {
                arr = new Object[2];
                arr[0] = entryList[i].getKey();
                arr[1] = entryList[i].getValue();
                ret.add(arr);
            }
        }

        // 其它版本（包括超出显示数目的版本）归为other
        if (otherCount > 0) {
            arr = new Object[2];
            arr[0] = Online.CLIENT_VERSION_OTHER;
            arr[1] = otherCount;
            ret.add(arr);
        }

        return ret;
    }

    /**
     * Rows are read as [groupId, os, count] and, when a group list is given, filtered by group id
     * as in the version statistics. Names are matched without case: windows, linux and MAC.
     * Everything else, including missing names, is added to one "unknown" count.
     */
    @Override
    public Map<String, Long> queryOnlineClientOSData(List<UserGroup> userGroups) {
        Map<String, Long> retMap = new HashMap<String, Long>();
        String currOS;
        Long currCount;
        List<Object> data = onlineDao.readUserCountByOS();

        // 记录操作系统的次数
        Long windowsCount = 0L;
        Long linuxCount = 0L;
        Long macCount = 0L;
        Long otherCount = 0L;

        if (userGroups == null) {
            for (int i = 0; i < data.size(); i++) {
                Object[] tmpData = (Object[]) data.get(i);

                if ((null == tmpData[1]) || ("".equals(tmpData[1]))) {
                    currOS = Online.OS_TYPE_UNKONWN;
                } else {
                    currOS = tmpData[1].toString();
                }

                currCount = Long.parseLong(tmpData[2].toString());

                if ("windows".equalsIgnoreCase(currOS)) {
                    windowsCount += currCount;
                } else if ("linux".equalsIgnoreCase(currOS)) {
                    linuxCount += currCount;
                } else if ("MAC".equalsIgnoreCase(currOS)) {
                    macCount += currCount;
                } else {
                    otherCount += currCount;
                }
            }
        } else {
            List<Long> allowedUserGroupIds = new ArrayList<Long>();
            for (int i = 0; i < userGroups.size(); i++) {
                allowedUserGroupIds.add(userGroups.get(i).getId());
            }
            for (int i = 0; i < data.size(); i++) {
                Object[] tmpData = (Object[]) data.get(i);

                Long currId = Long.parseLong(tmpData[0].toString());

                if ((null == tmpData[1]) || ("".equals(tmpData[1]))) {
                    currOS = Online.OS_TYPE_UNKONWN;
                } else {
                    currOS = tmpData[1].toString();
                }

                currCount = Long.parseLong(tmpData[2].toString());

                if (allowedUserGroupIds.contains(currId)) {
                    if ("windows".equalsIgnoreCase(currOS)) {
                        windowsCount += currCount;
                    } else if ("linux".equalsIgnoreCase(currOS)) {
                        linuxCount += currCount;
                    } else if ("MAC".equalsIgnoreCase(currOS)) {
                        macCount += currCount;
                    } else {
                        otherCount += currCount;
                    }
                }
            }
        }

        // These three keys are always present, even with a count of 0; the unknown key is added
        // only when its count is above 0.
        retMap.put("windows", windowsCount);
        retMap.put("linux", linuxCount);
        retMap.put("MAC", macCount);

        // 未能识别的操作系统归为unknown
        if (otherCount > 0) {
            retMap.put(Online.OS_TYPE_UNKONWN, otherCount);
        }

        return retMap;
    }

    @Override
    public void deleteByUserIdAndServTmpId(String userId, Long servTmpId) {
        onlineDao.deleteByUserIdAndServTmpId(userId, servTmpId);
    }

    @Override
    public long queryOnlineGuestCount() {
        return onlineDao.readOnlineGuestCount();
    }

    /**
     * 根据framedIp获取在线用户信息
     */
    @Override
    public List queryOnlineInfoByframedIp(Long framedIp) {
        return onlineDao.readOnlineInfoByframedIp(framedIp);
    }

    @Override
    public List<?> queryOnlineByframedIp(Long framedIp) {
        return onlineDao.queryOnlineByFramIp(framedIp);
    }

    @Override
    public Online queryOnlineByIpOrMac(Long ip, String mac) {
        // 根据IP地址或mac地址获取在线用户信息
        Online oline = onlineDao.ReadOnlineByIpOrMac(ip, mac);
        return oline;
    }

    @Override
    public List<Online> queryOnlineByMac(String mac) {
        // A null MAC returns null without a query.
        if (mac != null) {
            return onlineDao.readByMac(mac);
        } else {
            return null;
        }
    }

    @Override
    public List<Online> queryUserIdCondition(String sql) {
        // A null string returns null; otherwise the text goes to the DAO as is, with the flag
        // true.
        if (sql != null) {
            return onlineDao.readByUserIdCondition(sql, true);
        } else {
            return null;
        }
    }

    public AcmServiceMgr getAcmServiceMgr() {
        return acmServiceMgr;
    }

    public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
        this.acmServiceMgr = acmServiceMgr;
    }

    /**
     * @return the acmAccessRuleMgr
     */
    public AccessRuleMgr getAcmAccessRuleMgr() {
        return acmAccessRuleMgr;
    }

    /**
     * @param acmAccessRuleMgr the acmAccessRuleMgr to set
     */
    public void setAcmAccessRuleMgr(AccessRuleMgr acmAccessRuleMgr) {
        this.acmAccessRuleMgr = acmAccessRuleMgr;
    }

    /**
     * @return the attrDeployStrategyMgr
     */
    public AttrDeployStrategyMgr getAttrDeployStrategyMgr() {
        return attrDeployStrategyMgr;
    }

    /**
     * @param attrDeployStrategyMgr the attrDeployStrategyMgr to set
     */
    public void setAttrDeployStrategyMgr(
            AttrDeployStrategyMgr attrDeployStrategyMgr) {
        this.attrDeployStrategyMgr = attrDeployStrategyMgr;
    }

    /**
     * Has no getter; the only reader of this DAO in this class is deleteOnlineByNasIp.
     */
    public void setRoamOnlineDao(RoamOnlineDao roamOnlineDao) {
        this.roamOnlineDao = roamOnlineDao;
    }

}

/*
 * Stand-in for the host platform's message bus. The module sends ASN.1 messages through it to the platform's
 * processes (device configuration, resource refresh) and to the access server's processes (terminal changes,
 * third-party users, client notices), and registers receivers for what those processes send to it. None of those
 * processes is here: this bus answers each request as the peer does when it carries the request out, computed from
 * the request itself (one result per item asked), and keeps every message that reached it, so a run can read them.
 */
package com.h3c.imc.common;

import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnUserNotifyMsgListReq;
import com.h3c.imc.asn1msg.imccmdline.AsnComponentConfigAction;
import com.h3c.imc.asn1msg.imccmdline.AsnComponentConfigResult;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigReq;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigResp;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValue;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValueList;
import com.h3c.imc.asn1msg.qvcfgfile.AsnCfgBakOprResult;
import com.h3c.imc.asn1msg.qvcfgfile.AsnCfgFileContent;
import com.h3c.imc.asn1msg.qvcfgfile.AsnCfgFileInfoContent;
import com.h3c.imc.asn1msg.qvcfgfile.AsnGetCfgFileReq;
import com.h3c.imc.asn1msg.qvcfgfile.AsnGetCfgFileResp;
import com.h3c.imc.asn1msg.qvresource.AsnCommonResult;
import com.h3c.imc.asn1msg.qvresource.AsnDevSymbolInfo;
import com.h3c.imc.asn1msg.qvresource.AsnDeviceRefreshResult;
import com.h3c.imc.common.ex.ApplicationException;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnQueryUserReq;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnSyncResult;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnSyncUserReq;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnTerminalChangeNotice;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnThirdPartyAuthPacket;
import com.ibm.asn1.ASN1Enumerated;
import com.ibm.asn1.ASN1Type;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 消息总线
 */
public final class MsgComm
{
    /** Device configuration through the command-line process (AsnDevComponentConfigReq). */
    public static final int MSG_DEV_COMPONENT_CONFIG = 29507;

    /** Reading a device's configuration file (AsnGetCfgFileReq). */
    public static final int MSG_GET_CFG_FILE = 3006;

    /** Device refresh request to the resource process (AsnDevSymbolInfo). */
    public static final int MSG_DEVICE_REFRESH = 1011;

    /** Broadcast of a finished device refresh (AsnDeviceRefreshResult). */
    public static final int MSG_DEVICE_REFRESH_RESULT = 1013;

    /** Third-party sync check (AsnQueryUserReq). */
    public static final int MSG_THIRDPARTY_CHECK = 21505;

    /** Broadcast that starts a third-party sync (AsnQueryUserReq). */
    public static final int MSG_THIRDPARTY_SYNC = 21502;

    /** Broadcast of third-party sync data (AsnSyncUserReq). */
    public static final int MSG_THIRDPARTY_SYNC_DATA = 21503;

    /** Third-party authentication (AsnThirdPartyAuthPacket). */
    public static final int MSG_THIRDPARTY_AUTH = 21506;

    /** Terminal change begin notice (AsnTerminalChangeNotice). */
    public static final int MSG_TERMINAL_CHANGE_BEGIN = 21508;

    /** Result code of a configured component action and of a whole configuration request. */
    public static final int CONFIG_SUCCESS = 82501;

    /** Result code of a configuration request that failed as a whole. */
    public static final int CONFIG_FAILURE = 82511;

    /** Result code of the resource process for a carried-out refresh. */
    public static final int REFRESH_SUCCESS = 2001;

    /** Result code of a carried-out terminal change notice. */
    public static final int TERMINAL_CHANGE_SUCCESS = 96001;

    /** Third-party authentication result: see the error code. */
    public static final int AUTH_RESULT_ERROR_CODE = 2;

    /** Third-party authentication error: the user is not in the third-party source. */
    public static final int AUTH_ERROR_NO_USER = 64002;

    /** Suffix of the sync key on the message that ends a third-party sync. */
    public static final String SYNC_COMPLETE_SUFFIX = "complete";

    /** Error code of a synchronous request that no peer answers, as when its wait runs out. */
    public static final int ERROR_NO_ANSWER = -1;

    /** Default wait of a synchronous request, in seconds. */
    public static final int DEFAULT_TIMEOUT = 60;

    private static final String ACTION_GET_CURR_CONFIG = "get_curr_config";

    private static final String PARAM_CLI = "cli";

    /** The portal component's action that reads the device's portal configuration, answered after this marker. */
    private static final String ACTION_GET_PORTAL_CONFIG = "get_portal_config";

    private static final String PORTAL_CONFIG_MARKER = "DEVICE_PORTAL_CONFIG: ";

    private static final String PARAM_CLEAN_CONFIG = "cleanConfig";

    private static final Log LOG = LogFactory.getLog(MsgComm.class);

    private static final MsgComm INSTANCE = new MsgComm();

    private final List<SentMsg> sent = new CopyOnWriteArrayList<SentMsg>();

    private final Map<Integer, List<Receiver>> broadcastReceivers = new HashMap<Integer, List<Receiver>>();

    private final Map<Integer, RequestReceiver> requestReceivers = new HashMap<Integer, RequestReceiver>();

    /** Configuration applied to each platform device id, in the order it was applied. */
    private final Map<BigInteger, StringBuilder> deviceConfigs = new HashMap<BigInteger, StringBuilder>();

    /** Delivers responses and broadcasts after the call that caused them has returned, as the bus does. */
    private final ExecutorService deliverer = Executors.newSingleThreadExecutor(new ThreadFactory()
    {
        public Thread newThread(Runnable r)
        {
            Thread t = new Thread(r, "msgcomm-deliverer");
            t.setDaemon(true);
            return t;
        }
    });

    private MsgComm()
    {
    }

    /**
     * @return the one bus of this process
     */
    public static MsgComm getMsgComm()
    {
        return INSTANCE;
    }

    /**
     * Sends a request and fills rspMsg with the peer's response before returning.
     *
     * @throws ApplicationException when no peer answers the request (unknown message id or message type)
     */
    public void sendSyncMsg(int msgID, char procID, ASN1Type reqMsg, ASN1Type rspMsg)
    {
        sendSyncMsg(msgID, procID, reqMsg, rspMsg, DEFAULT_TIMEOUT);
    }

    /**
     * Sends a request and fills rspMsg with the peer's response before returning; timeout is in seconds.
     *
     * @throws ApplicationException when no peer answers the request (unknown message id or message type)
     */
    public void sendSyncMsg(int msgID, char procID, ASN1Type reqMsg, ASN1Type rspMsg, int timeout)
    {
        keep(msgID, procID, SentMsg.SYNC, reqMsg);
        if (!answer(msgID, reqMsg, rspMsg))
        {
            throw new ApplicationException(ERROR_NO_ANSWER,
                    "no peer answers message " + msgID + " to process " + (int) procID);
        }
    }

    /**
     * Sends a request; the peer's response fills rspMsg later and is then handed to the receiver. A request that no
     * peer answers gets no response.
     */
    public void sendAsyncMsg(final int msgID, char procID, final ASN1Type reqMsg, final ASN1Type rspMsg,
            final AsyncMsgReceiver receiver)
    {
        keep(msgID, procID, SentMsg.ASYNC, reqMsg);
        deliverer.execute(new Runnable()
        {
            public void run()
            {
                if (answer(msgID, reqMsg, rspMsg) && receiver != null)
                {
                    receiver.handleMsg(msgID, rspMsg);
                }
            }
        });
    }

    /**
     * Sends a notice that the peer carries out without answering.
     */
    public void sendAsyncMsgWithoutResponse(int msgID, char procID, ASN1Type reqMsg)
    {
        keep(msgID, procID, SentMsg.ASYNC_NO_RESPONSE, reqMsg);
        if (reqMsg instanceof AsnUserNotifyMsgListReq)
        {
            LOG.info("client notices to deliver: " + ((AsnUserNotifyMsgListReq) reqMsg).userNotifyMsgList.size());
        }
    }

    /**
     * Broadcasts a message: every receiver registered for the id gets it, and the peers that act on it answer with
     * their own broadcasts.
     */
    public void sendBroadcastMsg(int msgID, char procID, ASN1Type msg)
    {
        keep(msgID, procID, SentMsg.BROADCAST, msg);
        broadcastLater(msgID, msg);
        if (msgID == MSG_THIRDPARTY_SYNC && msg instanceof AsnQueryUserReq)
        {
            // The sync process reads the third-party source, which holds no user here, and ends the run.
            AsnQueryUserReq req = (AsnQueryUserReq) msg;
            AsnSyncUserReq done = new AsnSyncUserReq();
            done.identify = (new String(bytes(req.identify)) + SYNC_COMPLETE_SUFFIX).getBytes();
            done.userName = new byte[0];
            done.password = new byte[0];
            done.invalidTime = new byte[0];
            broadcastLater(MSG_THIRDPARTY_SYNC_DATA, done);
        }
    }

    /**
     * Registers the receiver of the requests with this id that peers send; one receiver per id.
     */
    public synchronized void registerRequestMsg(int reqMsgID, ASN1Type reqMsgType, RequestReceiver receiver)
    {
        requestReceivers.put(reqMsgID, receiver);
    }

    /**
     * Removes the receiver of the requests with this id, if it is the one registered.
     */
    public synchronized void unregisterRequestMsg(int reqMsgID, RequestReceiver receiver)
    {
        if (requestReceivers.get(reqMsgID) == receiver)
        {
            requestReceivers.remove(reqMsgID);
        }
    }

    /**
     * Adds a receiver of the broadcasts with this id.
     */
    public synchronized void registerBroadcastMsg(int bcastMsgID, ASN1Type bcastMsgType, Receiver receiver)
    {
        List<Receiver> list = broadcastReceivers.get(bcastMsgID);
        if (list == null)
        {
            list = new CopyOnWriteArrayList<Receiver>();
            broadcastReceivers.put(bcastMsgID, list);
        }
        if (!list.contains(receiver))
        {
            list.add(receiver);
        }
    }

    /**
     * Removes a receiver of the broadcasts with this id.
     */
    public synchronized void unregisterBroadcastMsg(int bcastMsgID, Receiver receiver)
    {
        List<Receiver> list = broadcastReceivers.get(bcastMsgID);
        if (list != null)
        {
            list.remove(receiver);
        }
    }

    /**
     * A peer's request reaching this process: handed to the receiver registered for the id.
     *
     * @return the receiver's response, or null when no receiver is registered for the id
     */
    public ASN1Type deliverRequest(int msgID, int seqNo, ASN1Type req)
    {
        RequestReceiver receiver;
        synchronized (this)
        {
            receiver = requestReceivers.get(msgID);
        }
        return receiver == null ? null : receiver.handleRequestReceiver(msgID, seqNo, req);
    }

    /**
     * A peer's broadcast reaching this process: handed to every receiver registered for the id before returning.
     */
    public void deliverBroadcast(int msgID, ASN1Type msg)
    {
        List<Receiver> list;
        synchronized (this)
        {
            list = broadcastReceivers.get(msgID);
        }
        if (list == null)
        {
            return;
        }
        for (Receiver receiver : list)
        {
            try
            {
                receiver.handleMsg(msg);
            }
            catch (RuntimeException e)
            {
                LOG.error("receiver of message " + msgID + " failed", e);
            }
        }
    }

    /**
     * @return every message the module sent through the bus, oldest first
     */
    public List<SentMsg> getSentMessages()
    {
        return Collections.unmodifiableList(new ArrayList<SentMsg>(sent));
    }

    /**
     * @return the configuration applied so far to the platform device, "" when none
     */
    public synchronized String getDeviceConfig(BigInteger devID)
    {
        StringBuilder config = deviceConfigs.get(devID);
        return config == null ? "" : config.toString();
    }

    private void keep(int msgID, char procID, String mode, ASN1Type msg)
    {
        sent.add(new SentMsg(msgID, procID, mode, msg));
        if (LOG.isDebugEnabled())
        {
            LOG.debug(mode + " message " + msgID + " to process " + (int) procID + ": " + msg);
        }
    }

    private void broadcastLater(final int msgID, final ASN1Type msg)
    {
        deliverer.execute(new Runnable()
        {
            public void run()
            {
                deliverBroadcast(msgID, msg);
            }
        });
    }

    /**
     * Carries out a request as its peer does and fills the response.
     *
     * @return false when no peer answers this message id with this request and response type
     */
    private boolean answer(int msgID, ASN1Type req, ASN1Type rsp)
    {
        switch (msgID)
        {
            case MSG_DEV_COMPONENT_CONFIG:
                if (req instanceof AsnDevComponentConfigReq && rsp instanceof AsnDevComponentConfigResp)
                {
                    configure((AsnDevComponentConfigReq) req, (AsnDevComponentConfigResp) rsp);
                    return true;
                }
                return false;
            case MSG_GET_CFG_FILE:
                if (req instanceof AsnGetCfgFileReq && rsp instanceof AsnGetCfgFileResp
                        && ((AsnGetCfgFileReq) req).devID != null)
                {
                    readConfigFile((AsnGetCfgFileReq) req, (AsnGetCfgFileResp) rsp);
                    return true;
                }
                return false;
            case MSG_DEVICE_REFRESH:
                if (req instanceof AsnDevSymbolInfo && rsp instanceof AsnCommonResult
                        && ((AsnDevSymbolInfo) req).symbolID != null)
                {
                    ((AsnCommonResult) rsp).result = new ASN1Enumerated(REFRESH_SUCCESS);
                    // The refresh itself ends later, with a broadcast of its result.
                    AsnDeviceRefreshResult done = new AsnDeviceRefreshResult();
                    done.symbolID = ((AsnDevSymbolInfo) req).symbolID;
                    done.result = new ASN1Enumerated(REFRESH_SUCCESS);
                    broadcastLater(MSG_DEVICE_REFRESH_RESULT, done);
                    return true;
                }
                return false;
            case MSG_TERMINAL_CHANGE_BEGIN:
                if (req instanceof AsnTerminalChangeNotice && rsp instanceof AsnSyncResult)
                {
                    ((AsnSyncResult) rsp).code = BigInteger.valueOf(TERMINAL_CHANGE_SUCCESS);
                    return true;
                }
                return false;
            case MSG_THIRDPARTY_CHECK:
                if (req instanceof AsnQueryUserReq && rsp instanceof AsnQueryUserReq)
                {
                    // The third-party source answers the check: reachable, code 0.
                    AsnQueryUserReq q = (AsnQueryUserReq) req;
                    AsnQueryUserReq r = (AsnQueryUserReq) rsp;
                    r.type = q.type;
                    r.configId = q.configId;
                    r.identify = q.identify;
                    r.code = BigInteger.ZERO;
                    return true;
                }
                return false;
            case MSG_THIRDPARTY_AUTH:
                if (req instanceof AsnThirdPartyAuthPacket && rsp instanceof AsnThirdPartyAuthPacket)
                {
                    // The third-party source holds no user here, so it never authenticates one.
                    AsnThirdPartyAuthPacket q = (AsnThirdPartyAuthPacket) req;
                    AsnThirdPartyAuthPacket r = (AsnThirdPartyAuthPacket) rsp;
                    r.username = q.username;
                    r.configType = q.configType;
                    r.procId = q.procId;
                    r.password = new byte[0];
                    r.result = BigInteger.valueOf(AUTH_RESULT_ERROR_CODE);
                    r.errorCode = BigInteger.valueOf(AUTH_ERROR_NO_USER);
                    r.errorMsg = "user not found".getBytes();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Applies each action to the device's configuration and answers one result per action. get_curr_config reads
     * the configuration back in the cleanConfig parameter. A request without a device fails as a whole.
     */
    private synchronized void configure(AsnDevComponentConfigReq req, AsnDevComponentConfigResp rsp)
    {
        if (req.iDevID == null)
        {
            rsp.iResult = new ASN1Enumerated(CONFIG_FAILURE);
            return;
        }
        StringBuilder config = deviceConfigs.get(req.iDevID);
        if (config == null)
        {
            config = new StringBuilder();
            deviceConfigs.put(req.iDevID, config);
        }
        for (Object o : req.oComponentActionList)
        {
            AsnComponentConfigAction action = (AsnComponentConfigAction) o;
            String actionName = new String(bytes(action.strActionName));
            AsnComponentConfigResult result = new AsnComponentConfigResult();
            String output;
            if (ACTION_GET_CURR_CONFIG.equals(actionName))
            {
                output = config.toString();
                AsnNameValueList list = new AsnNameValueList();
                list.add(nameValue(PARAM_CLEAN_CONFIG, output));
                result.oResultRaraList.add(list);
            }
            else if (ACTION_GET_PORTAL_CONFIG.equals(actionName))
            {
                output = PORTAL_CONFIG_MARKER + config.toString();
            }
            else
            {
                output = render(actionName, action.oParaList);
                config.append(output);
            }
            result.iResult = new ASN1Enumerated(CONFIG_SUCCESS);
            result.strResp = output.getBytes();
            result.strErrorMessage = new byte[0];
            rsp.oComponentActionResultList.add(result);
        }
        rsp.iResult = new ASN1Enumerated(CONFIG_SUCCESS);
    }

    /**
     * The configuration an action applies: the cli parameter as it is, or one "name value" line per parameter under
     * a line naming the action.
     */
    private static String render(String actionName, AsnNameValueList params)
    {
        StringBuilder sb = new StringBuilder();
        if (params != null)
        {
            for (Object o : params)
            {
                AsnNameValue nv = (AsnNameValue) o;
                if (PARAM_CLI.equals(actionName) && PARAM_CLI.equals(new String(bytes(nv.strName))))
                {
                    sb.append(new String(bytes(nv.strValue))).append("\r\n");
                    return sb.toString();
                }
            }
        }
        sb.append('#').append(actionName).append("\r\n");
        if (params != null)
        {
            for (Object o : params)
            {
                AsnNameValue nv = (AsnNameValue) o;
                sb.append(new String(bytes(nv.strName))).append(' ').append(new String(bytes(nv.strValue)))
                        .append("\r\n");
            }
        }
        return sb.toString();
    }

    private synchronized void readConfigFile(AsnGetCfgFileReq req, AsnGetCfgFileResp rsp)
    {
        AsnCfgBakOprResult result = new AsnCfgBakOprResult();
        result.result = new ASN1Enumerated(0);
        AsnCfgFileContent content = new AsnCfgFileContent();
        content.cfgFileBuffer = getDeviceConfig(req.devID).getBytes();
        AsnCfgFileInfoContent file = new AsnCfgFileInfoContent();
        file.content = content;
        rsp.resultList.add(result);
        rsp.fileList.add(file);
    }

    private static AsnNameValue nameValue(String name, String value)
    {
        AsnNameValue nv = new AsnNameValue();
        nv.strName = name.getBytes();
        nv.strValue = value.getBytes();
        return nv;
    }

    private static byte[] bytes(byte[] b)
    {
        return b == null ? new byte[0] : b;
    }

    /**
     * One message that the module sent through the bus.
     */
    public static final class SentMsg
    {
        /** A synchronous request. */
        public static final String SYNC = "sync";

        /** An asynchronous request. */
        public static final String ASYNC = "async";

        /** A notice without response. */
        public static final String ASYNC_NO_RESPONSE = "asyncWithoutResponse";

        /** A broadcast. */
        public static final String BROADCAST = "broadcast";

        private final int msgID;

        private final char procID;

        private final String mode;

        private final ASN1Type msg;

        private final String text;

        SentMsg(int msgID, char procID, String mode, ASN1Type msg)
        {
            this.msgID = msgID;
            this.procID = procID;
            this.mode = mode;
            this.msg = msg;
            this.text = String.valueOf(msg);
        }

        public int getMsgID()
        {
            return msgID;
        }

        public char getProcID()
        {
            return procID;
        }

        public String getMode()
        {
            return mode;
        }

        /** @return the message object as sent (the module may change it afterwards) */
        public ASN1Type getMsg()
        {
            return msg;
        }

        /** @return the message's text at the time it was sent */
        public String getText()
        {
            return text;
        }

        @Override
        public String toString()
        {
            return mode + " " + msgID + " to " + (int) procID + ": " + text;
        }
    }
}

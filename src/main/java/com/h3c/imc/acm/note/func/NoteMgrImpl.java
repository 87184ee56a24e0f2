/*
 * Sends text messages, mostly account and password notices, through one of three delivery paths
 * chosen by the SHORT_MSG_PLAT parameter: a binary request to the UAM server, the SDK Client, or a
 * pluggable third-party sender found by reflection or in the root application context. Password
 * notices resolve an AcmUser, find and decrypt its password, pick a recipient number with
 * confirmMSMNumber and fill the user group's custom template before dispatch. Each of the three
 * senders first calls checkNoteArguments, so blank input or text over 500 characters fails before
 * any network call. sendSmsJob sends password notices in bulk for users whose scheduled hour has
 * come, and notifyManagerToRegistGuest texts a guest's manager. Collaborators are injected through
 * the setters and must be set before any send.
 */
package com.h3c.imc.acm.note.func;

import cn.emay.sdk.client.api.Client.Client;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.BaseMgr;
import com.h3c.imc.acm.common.Communicator;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.PlatBaseDao;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.CustomSms;
import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.ShortMsgSeriService;
import com.h3c.imc.acm.entity.UserPool;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.shortmsgseri.func.ShortMsgSeriServiceMgr;
import com.h3c.imc.acm.sms.func.CustomSmsMgr;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.bootstrap.ServerStartup;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.portal.portalconf.func.PortalServerParameterMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.io.File;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NoteMgrImpl implements NoteMgr {
    private static Log log = LogFactory.getLog(NoteMgrImpl.class);

    /**
     * Message type byte written into the request header by sendSmcatSms and compared with byte 22
     * of the reply; a reply's return code is checked only when its type equals this value.
     */
    public static final byte PACKET_SEND_NOTE_TYPE = 7;

    /**
     * Sub-type byte sent with every note request packet.
     */
    public static final byte PACKET_SEND_NOTE_CODE_REQ = 5;

    /**
     * Return code, read from byte 23 of the reply, that counts as a successful send; any other
     * code on a note-type reply raises 67004.
     */
    public static final byte PACKET_SEND_NOTE_CODE_ACK = 6;

    /**
     * Return code meaning the modem could not be reached; it is mapped to 67007 instead of the
     * generic 67004.
     */
    public static final byte PACKET_SEND_NOTE_CODE_ACK_MODEM_ERROR = 7;

    /**
     * Language byte written into the last byte of each packet when the JVM language is Chinese,
     * paired with 70-character segments.
     */
    public static final byte LANGUAGE_ZH = 2;

    /**
     * Language byte for any other JVM language, paired with 140-character segments.
     */
    public static final byte LANGUAGE_EN = 1;

    private static final int zeroValue = 0;

    /**
     * Resolves localized message keys; sendEmaySms treats a null or ?key? result as a key with no
     * mapping.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    private ParameterMgr parameterMgr;

    private AcmUserDao acmUserDao;

    private UserBasicMgr userBasicMgr;

    private PlatBaseDao platBaseDao;

    private AcmServiceMgr acmServiceMgr;

    private ShortMsgSeriServiceMgr shortMsgSeriServiceMgr;
    
    private PortalServerParameterMgr portalServerParameterMgr;

    private CustomSmsMgr customSmsMgr;

    private BaseMgr baseMgr;

    /**
     * Used only by sendSmsJob, which writes a start entry, one entry per targeted user and a stop
     * entry.
     */
    private OperationLogMgr operationLogMgr = null;
    /**
     * 外部短信类实现接口名称
     */
    private static final String thirdMsgMgrClassName = "com.h3c.imc.acm.note.func.ThirdMsgMgr";

    /**
     * getImplMgr passes this name, and the ThirdMsgMgr name above, as the ifName to look up in the
     * external configuration file; this one is tried first.
     */
    private static final String commonThirdMsgMgrClassName = "com.h3c.imc.acm.note.func.CommonThirdMsgMgr";
    /**
     * <打包电话号码，短信内容字节流，末尾预留一个字节存放语言>
     * 
     * @param args
     * 
     */
    private static byte[] encodePacketFields(String[] args) {
        // Both strings use the platform default charset, so the lengths written below are byte
        // counts, not character counts.
        byte[] b1 = args[0].getBytes();
        byte[] b2 = args[1].getBytes();
        // Layout is [phone length][phone][content length][content][language]; the extra 3 bytes
        // are the two length bytes plus the trailing language slot, left 0 here and filled by
        // sendSmcatSms. Example: an 11-byte phone and 20-byte content give a 34-byte array,
        // content starting at index 13 and the language at index 33.
        byte[] retBytes = new byte[b1.length + b2.length + 3];
        // Each length is stored in a single byte through a narrowing cast.
        retBytes[0] = (byte) b1.length;
        System.arraycopy(b1, 0, retBytes, 1, b1.length);
        retBytes[1 + b1.length] = (byte) b2.length;
        System.arraycopy(b2, 0, retBytes, 1 + b1.length + 1, b2.length);

        return retBytes;
    }

    /**
     * Sends one message with the SDK Client, logging in with the account number and decrypted
     * password from the stored short-message service record; a zero result means success and any
     * other result becomes AcmException 67004 with a localized reason.
     */
    private void sendEmaySms(String mobile, String msg) {
        // Check the arguments of the note
        checkNoteArguments(mobile, msg);

        // get username and password of IME SMS Platform
        ShortMsgSeriService service = this.shortMsgSeriServiceMgr.queryShortMsgSeriServiceDtl(null);
        // With no stored service account no client can be built, so the send fails with 67004
        // before contacting the platform.
        if (service == null) {
            throw new AcmException(67004, stringManager.getString("sms.send.error.code.emay.msg"));
        }
        String password = FuncUtil.decryptData(service.getSerpwd());
        String userName = service.getSerno();

        Client client = new Client(userName, password);
        /*
         * SMS send succeed ,the value returned from SMS plat will be 0, otherwise
         * failed.
         */
        int resultCode = -1;

        String[] phones = new String[] { mobile };
        try {
            // The single number is wrapped in a one-element array because the client call takes a
            // list of numbers.
            resultCode = client.sendSMS(phones, msg, null, 3);
        } catch (RemoteException e) {
            log.error("Send message remoteException.", e);
            // A transport failure is reported as 60502, kept apart from the platform's own error
            // codes, which all map to 67004.
            throw new AcmException(60502, stringManager.getString("sms.send.error.code.msgplat.msg"));
        }

        if (resultCode != 0) {
            log.error("Send Message error ," + "the error code is :" + resultCode);
            // The platform code selects the message key, e.g. a result of 5 looks up
            // sms.send.error.code.5.
            String errorMsg = stringManager.getString("sms.send.error.code." + resultCode);
            // A null or ?key? lookup result is treated as an unmapped code, which falls back to
            // the text of code 17 with the numeric result filled in.
            if (null == errorMsg || errorMsg.equals("?sms.send.error.code." + resultCode + "?")) {
                throw new AcmException(67004,
                        stringManager.getString("sms.send.error.code.17", new Object[] { resultCode }));
            }
            throw new AcmException(67004,
                    stringManager.getString("sms.send.error.code." + resultCode, new Object[] { resultCode }));
        }
        if (log.isDebugEnabled()) {
            log.debug("Send Message success!");
        }
    }
    
    /**
     * 获取类
     * 在 conf/acmExternalCfg.xml 中查找 ifName 与当前 ifName 相同（忽略大小写）的 className。
     * @return 全路径类名；null为没有找到
     */
    public static String getReflectClass(String ifName) {
        // 解析不同公司类名已在xml文件中列出
        try {
            // The file is resolved under the installation home from ServerStartup.getImcHome();
            // when absent the method returns null and getImplMgr moves on to its next source.
            File acmExternalCfgFile = new File(ServerStartup.getImcHome(), "conf/acmExternalCfg.xml");
            if (!acmExternalCfgFile.exists()) {
                log.error("file not found.");
                return null;
            }
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(acmExternalCfgFile);
            Element docElem = document.getDocumentElement();
            NodeList childElements = docElem.getChildNodes();
            // Expected shape is a root whose element children each hold an ifName and a className
            // child, e.g. an entry whose ifName equals the ThirdMsgMgr interface name and whose
            // className names an implementing class makes that class name the result.
            for (int i = 0; i < childElements.getLength(); i++) {
                Node child = childElements.item(i);
                // if child is an element
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    Element thirdSms = (Element) child;
                    NodeList propertyElems = thirdSms.getChildNodes();
                    // Reset for each entry so a className from one entry never carries over to the
                    // next.
                    String className = null;
                    String currentIfName = null;
                    // 遍历property元素
                    for (int j = 0; j < propertyElems.getLength(); j++) {
                        Node propertyElem = null;
                        if (child.getNodeType() == Node.ELEMENT_NODE) {
                            propertyElem = propertyElems.item(j);
                            // if has a specify child classname
                            if (propertyElem.getNodeName().equalsIgnoreCase("ifName")) {
                                currentIfName = propertyElem.getTextContent();
                            } else if (propertyElem.getNodeName().equalsIgnoreCase("className")) {
                                className = propertyElem.getTextContent();
                            }
                        }
                    }
                    // The first entry whose ifName matches ignoring case wins; if that entry has
                    // no className child, null is returned without looking further.
                    if (ifName.equalsIgnoreCase(currentIfName)) {
                        return className;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or read failure is logged and treated like a missing entry, so the method
            // returns null.
            log.error("get reflect class error.", e);
        }

        log.warn("reflect class not found.");
        return null;
    }
    /**
     * 获取实现类实例
     */
    public static Object getImplMgr(){
    	CommonThirdMsgMgr commonMgr = null;
    	String retClass = null;
    	// Resolution order is a configured CommonThirdMsgMgr class, then the thirdMsgMgr bean of
    	// the root application context, then a configured ThirdMsgMgr class; the first source that
    	// yields an instance is returned.
    	retClass = getReflectClass(commonThirdMsgMgrClassName);
    	try {
            if (retClass != null) {
                // Reflection needs a public no-argument constructor; instantiation or cast
                // failures are only logged so the lookup continues with the next source.
                commonMgr = (CommonThirdMsgMgr) Class.forName(retClass).newInstance();
            }
        } catch (Exception e) {
            log.error("reflect impl class error.", e);
        }
        
        if (commonMgr != null) {
			return commonMgr;
		}
        
		ThirdMsgMgr thirdMsgMgr = null;
		try {
			// A missing bean is expected when no sender was injected, so the failure is logged at
			// info level and lookup continues.
			thirdMsgMgr = (ThirdMsgMgr) ServerContext.getRootAppContext().getBean("thirdMsgMgr");
		} catch (Exception e) {
			// if thirdmsgmgr has not be injected , it not physical error
			log.info("It is not inject class.");
		}

		if (thirdMsgMgr == null) {
			retClass = getReflectClass(thirdMsgMgrClassName);
			try {
				if (retClass != null) {
					thirdMsgMgr = (ThirdMsgMgr) Class.forName(retClass).newInstance();
				}
			} catch (Exception e) {
				log.error("reflect class error.", e);
			}
			// Only when all three sources fail does the caller's send abort with 67004.
			if (thirdMsgMgr == null) {
				throw new AcmException(67004, stringManager.getString("sms.send.error.code.third"));
			}
		}
		if (log.isDebugEnabled()) {
			log.debug("thirdMsgMgr is " + thirdMsgMgr);
		}
		return thirdMsgMgr;
    }
    
	/**
	 * 接收SMS参数定义参考第三方厂商SDk文档
	 * 
	 * @param mobile 接收短信的电话号码
	 * @param msg 短信内容
	 */
	private void sendThirdPartySms(String mobile, String msg, String userName) {
		// Check the arguments of the note
		checkNoteArguments(mobile, msg);

		// A user name longer than 64 characters is rejected with 60500 before any sender is
		// loaded; a blank or null name is allowed.
		if (StringUtils.isNotBlank(userName) && userName.length() > 64) {
			throw new AcmException(60500, AcmErrorCodes.getErrorMsg(60500));
		}

		// The sender is resolved on every call, so the configuration file is parsed again for each
		// message.
		Object objThirdMsgMgr = getImplMgr();
		String[] retCode = null;
		try {
			if (objThirdMsgMgr instanceof CommonThirdMsgMgr) {
				// The map-based sender receives the keys mpNumber and content, and userName only
				// when it is not blank.
				Map<String, String> paraMap = new HashMap<String, String>();
				paraMap.put("mpNumber", mobile);
				paraMap.put("content", msg);
				// null should not insert to map.
				if (StringUtils.isNotBlank(userName)) {
					paraMap.put("userName", userName);
				}
				retCode = ((CommonThirdMsgMgr) objThirdMsgMgr).sendNote(paraMap);
			} else  if (objThirdMsgMgr instanceof ThirdMsgMgr) {
				// The two-argument sender receives only number and content; the user name does not
				// reach it.
				retCode = ((ThirdMsgMgr) objThirdMsgMgr).sendNote(mobile, msg);
			}
		} catch (Exception e) {
			// Any exception thrown by either sender, checked or unchecked, is reported as 60502.
			log.error("Send message remoteException.", e);
			throw new AcmException(60502, stringManager.getString("sms.send.error.code.msgplat.msg"));
		}

		int serverErrCode = 0;
		// Success is a null or empty reply, a null first element, or a first element of "0"; any
		// other first element is an error code and the second element carries its text, e.g.
		// {"12", "quota"} raises 67004 formatted with 12 and quota.
		if (retCode != null && retCode.length != 0 && null != retCode[0] && !"0".equals(retCode[0])) {
			// An error reply without a description element is reported as 60502.
			if (retCode.length < 2) {
				log.error("para num is error.");
				throw new AcmException(60502);
			}
			log.error("sms server return error.");
			serverErrCode = Integer.parseInt(retCode[0]);
			throw new AcmException(67004, stringManager.getString("sms.send.error.code.third.msg", new Object[] { serverErrCode,
                    retCode[1] }));
        }
        log.debug("Send Message success!");
	}

    /**
     * 报文定义：FIELD 1：号码长度(1字节)+发送号码 FIELD 2：短信内容长度(1字节)+短信内容
     * 
     * FIELD 3: 1字节（短信内容的所使用的语言，目前只使用两种语言，
     * 0x02：简体中文，每条70字符 0x01：英文，每条140字符）
     */
    private void sendSmcatSms(String mobileNum, String content) {
        /*
         * Check the arguments of the note
         */
        checkNoteArguments(mobileNum, content);
        /*
         * get the ip and port of uam.
         */
        String[] uamServers = FuncUtil.retrieveUamServerIPValue();
        // Only the first UAM server address is used; a null first address fails with 60500.
        String uamServerIp = uamServers[0];
        if (null == uamServerIp) {
            log.error("uam server ip is null.");
            throw new AcmException(60500, AcmErrorCodes.getErrorMsg(60500));
        }

        String uamServerControlPort = null;
        int serverPort = 0;

        // the control port uam will used to receive the request.
        try {
            // The control port comes from the CAMS_SERVER_PORT parameter; a missing parameter and
            // a non-numeric value both surface as 60500.
            uamServerControlPort = parameterMgr.queryParameterByName("CAMS_SERVER_PORT").getValue();
            serverPort = Integer.valueOf(uamServerControlPort);
        } catch (Exception e) {
            log.error("uam server control port is invalid, ", e);
            throw new AcmException(60500, AcmErrorCodes.getErrorMsg(60500));
        }

        byte[] packetContent = null;

        // This is uesed to transfer the content
        String[] fields = null;

        // PACKET_SEND_NOTE_CODE_REQ is 5
        byte msgSubType = PACKET_SEND_NOTE_CODE_REQ;

        // Sequence number of the note request.
        int msgSeqNum = 0;

        // Message flag.
        short msgFlag = 0;

        // Save the sender user name
        String senderUserName = "operator";

        byte language = 0;
        int maxSendLength = 0;

        // split length and language by the system language
        if (System.getProperty("user.language").equalsIgnoreCase("zh")) {
            // Segment size follows the JVM user.language property, not the recipient or the
            // message text.
            maxSendLength = 70;
            language = LANGUAGE_ZH;
        } else {
            maxSendLength = 140;
            language = LANGUAGE_EN;
        }

        // Splitting counts characters, not encoded bytes.
        int contentlen = content.length();
        int divide = contentlen / maxSendLength;
        int remainder = contentlen % maxSendLength;

        List<String> contentSet = new ArrayList<String>();

        // Traced with 140-character segments: 100 characters gives divide 0, so the whole text
        // becomes one segment; 140 gives count 1 and one segment holding everything; 150 gives
        // divide 1 and remainder 10, so count becomes 2 with segments of 140 and 10 characters.
        // Text here is never empty because checkNoteArguments rejects blank content.
        int count = contentlen == 0 ? 0 : divide;
        if (count == 0) {
            contentSet.add(content);
        } else if (remainder > 0) {
            count++;
        }

        int successIndex = 0;
        // Runs only when the text was not already added whole; the last segment takes everything
        // from its start so a short tail is kept. The 500-character limit gives at most 8 segments
        // at 70 characters or 4 at 140.
        if (contentSet.size() <= 0) {
            for (int i = 1; i <= count; i++) {
                String data;
                if (i == count) {
                    data = content.substring((i - 1) * maxSendLength);
                } else {
                    data = content.substring((i - 1) * maxSendLength, i * maxSendLength);
                }
                contentSet.add(data);
            }
        }
        for (String newContent : contentSet) {
            // Each segment travels as its own packet to the same number.
            fields = new String[] { mobileNum, newContent };

            /*
             * Encode each field of the message body using the encoding rules
             * described in the UAM packet encapsulation specification when
             * building the byte array
             */
            packetContent = encodePacketFields(fields);

            // packetContent + language field
            // [follow the pattern as follows
            // [tel size][tel][sms length][sms content][OCTET~: language]
            byte[] newContentService = packetContent;
            // newContentService is the same array as packetContent; writing its last byte fills
            // the language slot reserved by encodePacketFields.
            newContentService[newContentService.length - 1] = language;

            /*
             * Send the note and check the response.
             */
            byte[] retMsg = null;
            try {
                // A 5-second pause separates consecutive segments; the first one goes out
                // immediately.
                if (successIndex > 0) {
                    TimeUnit.MILLISECONDS.sleep(5000);
                }

                // A new Communicator is built for each segment with that segment's packet length.
                Communicator communicator = new Communicator(newContentService.length, 9000);
                // Every segment carries the same header values: type 7, sub-type 5, sequence 0,
                // flag 0 and sender name operator.
                retMsg = communicator.sendMessagePacket(uamServerIp, serverPort, null, PACKET_SEND_NOTE_TYPE,
                        msgSubType, msgSeqNum, msgFlag, senderUserName, newContentService, true);

            } catch (Exception e) {
                log.error(e, e);
                // Any failure here, including an interrupted pause, aborts the remaining segments
                // with 67003.
                throw new AcmException(67003, AcmErrorCodes.getErrorMsg(67003));
            }

            // process the response.
            if (retMsg == null || retMsg.length < 52) {
                // A missing reply, or one shorter than 52 bytes, is rejected with 67003 before
                // bytes 22 and 23 are read.
                throw new AcmException(67003, AcmErrorCodes.getErrorMsg(67003));
            } else {
                // message type and return code of the response header
                byte msgType = retMsg[22];
                byte returnCode = retMsg[23];
                // The return code is examined only when byte 22 carries the note type.
                if (msgType == NoteMgrImpl.PACKET_SEND_NOTE_TYPE) {
                    if (returnCode == NoteMgrImpl.PACKET_SEND_NOTE_CODE_ACK_MODEM_ERROR) {
                        log.error("SMS modem connect fail.");
                        throw new AcmException(67007, AcmErrorCodes
                                .getErrorMsg(67007));
                    } else if (returnCode != NoteMgrImpl.PACKET_SEND_NOTE_CODE_ACK) {
                        throw new AcmException(67004, AcmErrorCodes.getErrorMsg(67004));
                    }
                }
            }
            // Counts sent segments so that only later ones wait; segments already sent stay sent
            // when a later one fails.
            successIndex++;
        }
    }

    /**
     * Shared precondition of all three senders: number and text must be non-blank, else 60500, and
     * the text at most 500 characters, else 67011; exactly 500 characters passes.
     */
    private static void checkNoteArguments(String mobile, String msg) {
        /*
         * Check the arguments of the note
         */
        if (StringUtils.isBlank(mobile) || StringUtils.isBlank(msg)) {
            throw new AcmException(60500, AcmErrorCodes.getErrorMsg(60500));
        }

        if (log.isDebugEnabled()) {
            // The number is written only at debug level.
            log.debug("mobile phone number is:" + mobile);
            log.debug("mobile phone note content length is:" + msg.length());
        }
        
        int contentLen = msg.length();
        if (contentLen > 500) {
			throw new AcmException(67011, AcmErrorCodes.getErrorMsg(67011));
        }
    }

    /**
     * Resolves the user by ACM user id; a null id and an unknown user both fail with 60500, then
     * the AcmUser overload does the work.
     */
    public void sendNotifyPwdNote(Long userId, String guestName, String guestSuffix, int guestType) {
        if (userId == null) {
            throw new AcmException(60500, AcmErrorCodes.getErrorMsg(60500));
        }
        AcmUser user = this.acmUserDao.readBasicInfoByUserId(userId);

        if (user == null) {
            throw new AcmException(60500, AcmErrorCodes.getErrorMsg(60500));
        }
        this.sendNotifyPwdNote(user, guestName, guestSuffix, guestType);
    }

    /**
     * Resolves the user by account name; unlike the id overload, an unknown name fails with 67002
     * carrying the name.
     */
    @Override
    public void sendNotifyPwdNote(String userName, String guestName, String guestSuffix, int guestType) {
        if (StringUtils.isBlank(userName)) {
            throw new AcmException(60500, AcmErrorCodes.getErrorMsg(60500));
        }
        AcmUser user = this.acmUserDao.readByUserName(userName);

        if (user == null) {
            throw new AcmException(67002, AcmErrorCodes.getErrorMsg(67002, userName));
        }
        this.sendNotifyPwdNote(user, guestName, guestSuffix, guestType);
    }

    /**
     * Builds and sends a password notice: finds the password, derives the account name shown in
     * the text, builds recipient and text for the open template, then dispatches on
     * SHORT_MSG_PLAT.
     */
    @Override
    public void sendNotifyPwdNote(AcmUser user, String guestName, String guestSuffix, int guestType) {
        if (user == null) {
            throw new AcmException(60500, AcmErrorCodes.getErrorMsg(60500));
        }

        // The platform user id is required because the recipient phone is read from the platform
        // user record.
        if (StringUtils.isBlank(user.getUserName()) || user.getPlatUserId() == null) {
            throw new AcmException(60500, AcmErrorCodes.getErrorMsg(60500));
        }

        String userPass = null;
        // A user with an LdapUser row takes the password from the LDAP or user-pool record, and a
        // blank result there fails with 67006; any other user uses the password stored on the user
        // itself.
        if (this.acmUserDao.isExists(LdapUser.class, "userId", user.getUserId())) {
            userPass = lookupUserPassword(user.getUserId(), user.getUserName());
            if (StringUtils.isBlank(userPass)) {
                throw new AcmException(67006, AcmErrorCodes.getErrorMsg(
                        67006, user.getUserName()));
            }
        } else {
            userPass = user.getUserPassword();
        }
        
        String userAccountName = user.getUserName();
        // For guest types 1 and 4 with exactly one service, the template's suffix is appended,
        // e.g. account guest01 whose template suffix is corp is shown as guest01@corp; zero or
        // several services keep the plain name.
        if ((1 == guestType || 4 == guestType)) {
			// append the service suffix of the user's only service to the account name.
			Set<AcmService> acmSet = user.getAcmServices();
			if (acmSet != null && acmSet.size() == 1) {
				for (AcmService acm : acmSet) {
					if (StringUtils.isNotBlank(String.valueOf(acm.getServTemplateId()))) {
						AcmServiceTemplate acmTemplate = this.acmServiceMgr.queryAcmServiceTemplateById(acm.getServTemplateId());
						if (acmTemplate != null && StringUtils.isNotBlank(acmTemplate.getServiceSuffix())) {
							userAccountName = userAccountName + "@" + acmTemplate.getServiceSuffix();
							break;
						}
					}
				}
			}
		}
        // The recipient is found through the platform user id, while the template is chosen by the
        // user's group and the open type.
        String[] recipientContent = buildRecipientAndContent(user.getUserName(), user.getPlatUserId(), userPass, userAccountName, user.getUserId(), "open");
        Parameter parameter = this.parameterMgr.queryParameterByName("SHORT_MSG_PLAT");
        String smsPlat = parameter.getValue();

        // The value must match exactly; an unrecognized platform value sends nothing and raises no
        // error.
        if (smsPlat.equals("SHORT_MSG_PLAT_SMCAT")) {
            // Send sms use uam smsmodem.
            this.sendSmcatSms(recipientContent[0], recipientContent[1]);
        } else if (smsPlat.equals("SHORT_MSG_PLAT_H3C")) {
            // Send sms use the send sms sdk of IMESIP.
            this.sendEmaySms(recipientContent[0], recipientContent[1]);
        } else if (smsPlat.equals("SHORT_MSG_PLAT_THIRD_MSG_PLAT")) {
            // Use the external interface to send message.
            this.sendThirdPartySms(recipientContent[0], recipientContent[1], user.getUserName());
        }
    }

    /**
     * Returns the LDAP user's password by user id, else the user-pool password by user name; each
     * query counts only when it matches exactly one row, so zero or several matches fall through,
     * and null comes back when both do.
     */
    private String lookupUserPassword(Long userId, String userName) {
        String userPass = null;
        { // use user id to query password
            QueryInfo queryInfo = new QueryInfo(LdapUser.class);
            queryInfo.addEq("userId", userId);

            List<LdapUser> retList = (List<LdapUser>) this.acmUserDao.queryByQueryInfo(queryInfo);
            if (retList != null && retList.size() == 1) {
                userPass = retList.get(0).getUserPassword();
            }
        }

        if (StringUtils.isBlank(userPass)) { // use username to query password in user pool
            QueryInfo queryInfo = new QueryInfo(UserPool.class);
            queryInfo.addEq("userName", userName);

            List<UserPool> retList = (List<UserPool>) this.acmUserDao.queryByQueryInfo(queryInfo);
            if (retList != null && retList.size() == 1) {
                userPass = retList.get(0).getUserPassword();
            }
        }
        return userPass;
    }

    /**
     * Returns {recipient number, message text}. Decrypts the password, where an exception or null
     * gives 67005, finds the number through getRecipientPhone, where none gives 67001, then fills
     * the placeholders of the group's custom template, or keeps the default resource message when
     * no AcmUser is found by name.
     */
    private String[] buildRecipientAndContent(String authName, Long userId, String userPass, String userAccountName, Long acmUserId, String smsType) {
        try{
        	userPass = FuncUtil.decryptData(userPass);            
        }catch(Exception e){
        	throw new AcmException(67005, AcmErrorCodes.getErrorMsg(67005,authName));
        }
        
        if(userPass == null){
        	throw new AcmException(67005, AcmErrorCodes.getErrorMsg(67005,authName));
        }

        // userId here is the platform user id passed in by the caller, not the ACM user id.
        String destMSM = getRecipientPhone(userId, authName);
        log.info("Obtain SMS Recipient Number:[" + destMSM + "]");
        if (destMSM == null) {
            throw new AcmException(67001, AcmErrorCodes.getErrorMsg(67001));
        }
        
        
        // Default text, used only when no AcmUser is found by name below.
        String msg = stringManager.getString("acm.sendPwdNote.content.notifyuserpwd", new Object[] { userAccountName, userPass});
        AcmUser acmUser = this.acmUserDao.readAcmUserBasicInfoByUserName(authName);
        Long customsmsGroupId = -1L;
        if (acmUser != null) {
        	customsmsGroupId = acmUser.getUserGroupId();
            User user = this.userBasicMgr.queryBasicInfoById(acmUser.getPlatUserId());
            // A found user whose group has no custom template of this type fails with 67009
            // instead of falling back to the default text.
            CustomSms customSms = this.customSmsMgr.queryById(customsmsGroupId, smsType);
            if(customSms == null) {
            	throw new AcmException(67009, AcmErrorCodes.getErrorMsg(67009));
            } else {
            	msg = customSms.getSmsContent();
            	// Missing platform user fields become empty strings, so no literal null reaches
            	// the text.
            	msg = msg.replace("${userName}", user == null ? "" : StringUtils.defaultString(user.getUserName()));
            	msg = msg.replace("${id}", user == null ? "" : StringUtils.defaultString(user.getCertification()));
            	msg = msg.replace("${accountName}", userAccountName);
            	msg = msg.replace("${password}", userPass);
            	
            	String guestInvalidTime;
        		// User type 4 shows the guest expiry, any other type the account expiry; a blank
        		// value is replaced by a fixed far-future time.
        		if (4 == acmUser.getUserType()) {
        			guestInvalidTime = acmUser.getGuestInvalidTimeStr();
        		} else {
        			guestInvalidTime = acmUser.getInvalidTimeStr();
        		}
        		if (StringUtils.isBlank(guestInvalidTime)) {
        			guestInvalidTime = "2038-01-01 00:00";
        		}
            	msg = msg.replace("${invalidateTime}", guestInvalidTime);
            	
            	String passInvalidTime;
            	// Without a password end time a localized none text is shown.
            	if (null != acmUser.getpEndTime()) {
            		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            		passInvalidTime = sdf.format(acmUser.getpEndTime());
    			}else {
    				passInvalidTime = stringManager.getString("acm.systemconfig.sms.add.tip.none");
    			}
            	msg = msg.replace("${passwordInvalidTime}", passInvalidTime);

            	// http://ip:port,http://ipv4:port,https://ipv6:port,https://ipv6:port
                if (msg.contains("${portalUrlHttpIPv4}")) {
                   String  portalServerUrl = this.portalServerParameterMgr.loginPortalWebUrlInfo(true, true, acmUserId);
                   if (StringUtils.isNotBlank(portalServerUrl)) {
                	   msg = msg.replace("${portalUrlHttpIPv4}", " " + portalServerUrl + " ");
                   }
                }
                if (msg.contains("${portalUrlHttpIPv6}")) {
                    String  portalServerUrl = this.portalServerParameterMgr.loginPortalWebUrlInfo(true, false, acmUserId);
                    if (StringUtils.isNotBlank(portalServerUrl)) {
                   	    msg = msg.replace("${portalUrlHttpIPv6}", " " + portalServerUrl + " ");
                    }
                }
                if (msg.contains("${portalUrlHttpsIPv4}")) {
                    String  portalServerUrl = this.portalServerParameterMgr.loginPortalWebUrlInfo(false, true, acmUserId);
                    if (StringUtils.isNotBlank(portalServerUrl)) {
                   	    msg = msg.replace("${portalUrlHttpsIPv4}", " " + portalServerUrl + " ");
                    }
                }
                if (msg.contains("${portalUrlHttpsIPv6}")) {
                    String  portalServerUrl = this.portalServerParameterMgr.loginPortalWebUrlInfo(false, false, acmUserId);
                    if (StringUtils.isNotBlank(portalServerUrl)) {
                   	    msg = msg.replace("${portalUrlHttpsIPv6}", " " + portalServerUrl + " ");
                    }
                }
            }
        } else {
        	log.info("Not find the AcmUser,send sms use the default message style.");
        }

    	return new String[] { destMSM, msg };
    }

    /**
     * Timer entry point: loads users whose SMS time lies within an hour either side of now and
     * sends a password notice to those whose scheduled hour equals the hour ten minutes from now.
     * Example: run at 13:55 the target hour is 14, so a user scheduled for 14:30 is sent now and
     * one scheduled for 13:30 is skipped.
     */
    public void sendSmsJob() {
        // Looked up from the root context on each run instead of being injected.
        AcmUserMgr acmUserMgr = (AcmUserMgr) ServerContext.getRootAppContext().getBean("acmUserMgr");
        Calendar startDate = Calendar.getInstance();//将当前时间前一小时设为起始时间
        startDate.add(Calendar.HOUR, -1);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.HOUR, +1);//将当前时间后一小时设为结束时间
        //获取待发送短信的用户
        List<AcmUser> acmUsers = acmUserMgr.queryUserList(startDate.getTime(), endDate.getTime());
        
        Calendar nextHour = Calendar.getInstance();
        Calendar sendTime = Calendar.getInstance();
        nextHour.add(Calendar.MINUTE, 10);
        // Start and stop entries under the system account frame the run in the operation log, with
        // per-user results between them.
        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("guest.sendMsg.timer.start"),
                stringManager.getString("guest.sendMsg.timer.start"));
        
        for (AcmUser acmUser : acmUsers) {
            if (acmUser.getSendSMSTime() != null) {
                sendTime.setTime(acmUser.getSendSMSTime());
                // Only the hour of day is compared; minutes and the date part play no role within
                // the queried window.
                if (sendTime.get(Calendar.HOUR_OF_DAY) == nextHour.get(Calendar.HOUR_OF_DAY)) {
                    // The phone is checked here first so a user without a number gets a dedicated
                    // no-phone log entry instead of the generic failure of the notice path.
                    String phoneNumber = getRecipientPhone(acmUser.getPlatUserId(), acmUser.getUserName());
                    log.info("Obtain SMS Recipient Number:[" + phoneNumber + "]");
                    if (phoneNumber == null) {
                        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                                OperationLogMgr.OperationResult.FAILURE,
                                stringManager.getString("guest.sendMsg.timer.send.fail", new Object[] { acmUser.getUserName() }),
                            stringManager.getString("guest.sendMsg.timer.send.noPhone", new Object[] { acmUser.getUserName() }));
                        log.info("The acm user " + acmUser.getUserName() + " has not valid phone number.");
                        continue;
                    }
                    String userPass = FuncUtil.decryptData(acmUser.getUserPassword());
                    if (StringUtils.isBlank(userPass)) {
                        userPass = acmUser.getUserPassword();
                    }

                    try {
                        // Guest type 4 enables the single-service suffix in sendNotifyPwdNote,
                        // which reads the user again by name and does its own password and phone
                        // lookup.
                        this.sendNotifyPwdNote(acmUser.getUserName(), null, null, 4);
                        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                                OperationLogMgr.OperationResult.SUCCESS,
                                stringManager.getString("guest.sendMsg.timer.send.succ", new Object[] { acmUser.getUserName() }),
                                stringManager.getString("guest.sendMsg.timer.send.succ", new Object[] { acmUser.getUserName() }));
                    } catch (AcmException e) {
                        // An AcmException logs its own message, any other exception the generic
                        // 60503 text; either way the failure stays with this user and the loop
                        // continues.
                        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                                OperationLogMgr.OperationResult.FAILURE,
                                stringManager.getString("guest.sendMsg.timer.send.fail", new Object[] { acmUser.getUserName() }), e
                                        .getErrorMsg());
                        log.error(e, e);
                    } catch (Exception e) {
                        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                                OperationLogMgr.OperationResult.FAILURE,
                                stringManager.getString("guest.sendMsg.timer.send.fail", new Object[] { acmUser.getUserName() }),
                                AcmErrorCodes.getErrorMsg(60503));
                        log.error(e, e);
                    }
                }
            }
        }
        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43, OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("guest.sendMsg.timer.stop"), stringManager.getString("guest.sendMsg.timer.stop"));

    }

    /**
     * Passes no user name, so a map-based third-party sender receives no userName entry.
     */
    @Override
    public void sendSms(String mobile, String msg) {
        sendSms(mobile, msg, null);
    }

    /**
     * Dispatches a finished message on SHORT_MSG_PLAT just as the password notice does; an unknown
     * platform value sends nothing, and the user name reaches only the third-party path.
     */
    @Override
    public void sendSms(String mobile, String msg, String userName) {
        Parameter parameter = this.parameterMgr.queryParameterByName("SHORT_MSG_PLAT");
        String smsPlat = parameter.getValue();

        if (smsPlat.equals("SHORT_MSG_PLAT_SMCAT")) {
            // Send sms use uam smsmodem.
            this.sendSmcatSms(mobile, msg);
        } else if (smsPlat.equals("SHORT_MSG_PLAT_H3C")) {
            // Send sms use the send sms sdk of IMESIP.
            this.sendEmaySms(mobile, msg);
        } else if (smsPlat.equals("SHORT_MSG_PLAT_THIRD_MSG_PLAT")) {
            // Use the external interface to send message.
            this.sendThirdPartySms(mobile, msg, userName);
        }
    }

    public void setAcmUserDao(AcmUserDao acmUserDao) {
        this.acmUserDao = acmUserDao;
    }

    /**
     * The injected property name follows the setter, platUserBasicMgr, not the field name.
     */
    public void setPlatUserBasicMgr(UserBasicMgr userBasicMgr) {
        this.userBasicMgr = userBasicMgr;
    }

    public void setParameterMgr(ParameterMgr parameterMgr) {
        this.parameterMgr = parameterMgr;
    }

    public AcmServiceMgr getAcmServiceMgr() {
        return acmServiceMgr;
    }

    public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
        this.acmServiceMgr = acmServiceMgr;
    }

    public void setShortMsgSeriServiceMgr(ShortMsgSeriServiceMgr shortMsgSeriServiceMgr) {
        this.shortMsgSeriServiceMgr = shortMsgSeriServiceMgr;
    }

    public CustomSmsMgr getCustomSmsMgr() {
        return customSmsMgr;
    }

    public void setCustomSmsMgr(CustomSmsMgr customSmsMgr) {
        this.customSmsMgr = customSmsMgr;
    }
    
    public OperationLogMgr getOperationLogMgr() {
        return operationLogMgr;
    }
    
    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }
    
    /**
     * Reads the platform user's phone, treating any lookup failure as no phone, then lets
     * confirmMSMNumber choose between that phone and the user name.
     */
    private String getRecipientPhone(Long platUserId, String userName) {
        String phone = null;
        try {
            User user = this.userBasicMgr.queryBasicInfoById(platUserId);
            if (user != null) {
                phone = user.getPhone();
            }
        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug(e, e);
            }
        }
        return confirmMSMNumber(phone, userName);
    }

    /**
     * Chooses the destination from NOTE_NUM_TYPE: 0 uses phone if not blank, 1 uses the second
     * argument if FuncUtil.isValidMSMNumber accepts it, 2 tries phone first and then the second
     * argument; any other value or no usable candidate returns null. Callers pass an account name
     * as the second argument, and buildRecipientAndContent and notifyManagerToRegistGuest turn
     * null into 67001.
     */
    @Override
    public String confirmMSMNumber(String phone, String userPhone) {
        Parameter parameterValue = this.parameterMgr.queryParameterByName("NOTE_NUM_TYPE");
        String value = parameterValue.getValue();
        String destMSM = null;
        if("0".equals(value)) {
            if(StringUtils.isNotBlank(phone)) {
                destMSM = phone;
            }
        } else if("1".equals(value)) {
            if(FuncUtil.isValidMSMNumber(userPhone)) {
                destMSM = userPhone;
            }
        } else if("2".equals(value)) {
            if(StringUtils.isNotBlank(phone)) {
                destMSM = phone;
            } else if(FuncUtil.isValidMSMNumber(userPhone)) {
                destMSM = userPhone;
            }
        }
        return destMSM;
    }

    /**
     * Texts the manager of a pre-registered guest: a Long argument matches the guest by id, a
     * String by name. The query must return exactly one row giving the manager's platform id, the
     * guest's name and the manager's account name, otherwise 62480.
     */
    @Override
    public void notifyManagerToRegistGuest(Object userIdOrName) {
        StringBuilder hql = new StringBuilder();
        hql.append("select a.platUserId, b.userName, a.userName from AcmUser a, PregisterUser b ");
        hql.append("where a.userId=b.guestManagerId ");

        if (userIdOrName instanceof Long) {
            hql.append(" and b.userId=? ");
        } else if (userIdOrName instanceof String) {
            hql.append(" and b.userName=? ");
        }

        Long managerId = null;
        String regGuestUserName = null;
        String managerName = null;

        List<?> list = this.acmUserDao.readByHql(hql.toString(), new Object[] { userIdOrName });
        if (list != null && list.size() == 1 && list.get(0) != null) {
            managerId = (Long) ((Object[]) list.get(0))[0];
            regGuestUserName = (String) ((Object[]) list.get(0))[1];
            managerName = (String) ((Object[]) list.get(0))[2];
        }
        if (managerId == null || regGuestUserName == null) {
        	throw new AcmException(62480);
        }
        
        hql = new StringBuilder();
        hql.append("select a.phone from com.h3c.imc.usr.entity.User a ");
        hql.append("where a.id=?");
        String managerPhone = null;
        
        // The manager's phone comes from the platform user record; none or several rows leave it
        // null, so confirmMSMNumber may fall back to the manager's account name depending on
        // NOTE_NUM_TYPE.
        list = this.platBaseDao.readByHql(hql.toString(), new Object[] { managerId });
        if(list != null && list.size() == 1 && list.get(0) != null) {
            managerPhone = (String) list.get(0);
        }
        
        String destMSM = confirmMSMNumber(managerPhone, managerName);
        log.info("Obtain SMS Recipient Number:[" + destMSM + "]");
        if (destMSM == null) {
            throw new AcmException(67001, AcmErrorCodes.getErrorMsg(67001));
        }

        // The text comes from the regist template filled with the guest's name.
        String msg = this.customSmsMgr.confirmMSMContent("regist", regGuestUserName);

        // The manager's account name is passed on so a map-based third-party sender receives it as
        // userName.
        sendSms(destMSM, msg, managerName);
    }
    
    public PlatBaseDao getPlatBaseDao() {
        return platBaseDao;
    }
    
    public void setPlatBaseDao(PlatBaseDao platBaseDao) {
        this.platBaseDao = platBaseDao;
    }

    public BaseMgr getBaseMgr() {
        return baseMgr;
    }

    public void setBaseMgr(BaseMgr baseMgr) {
        this.baseMgr = baseMgr;
    }

    public PortalServerParameterMgr getPortalServerParameterMgr() {
        return portalServerParameterMgr;
    }

    public void setPortalServerParameterMgr(PortalServerParameterMgr portalServerParameterMgr) {
        this.portalServerParameterMgr = portalServerParameterMgr;
    }
}

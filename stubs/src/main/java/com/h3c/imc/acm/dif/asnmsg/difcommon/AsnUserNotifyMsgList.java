/*
 * Stand-in for the access server's client-interface messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.dif.asnmsg.difcommon;

import com.h3c.imc.acm.dif.asnmsg.asndiferrcode.AsnDifErrCode;
import com.ibm.asn1.ASN1Type;

/**
 * 用户通知消息查询应答
 */
public class AsnUserNotifyMsgList extends ASN1Type
{
    /** messages */
    public AsnUserNotifyMsgListSeqOf userNotifyMsgList = new AsnUserNotifyMsgListSeqOf();

    /** error code */
    public AsnDifErrCode errorCode;
}

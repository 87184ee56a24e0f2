/*
 * Stand-in for the access server's client-interface messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.dif.asnmsg.difcommon;

import com.ibm.asn1.ASN1Type;

/**
 * 下发用户通知消息请求
 */
public class AsnUserNotifyMsgListReq extends ASN1Type
{
    /** messages */
    public AsnUserNotifyMsgListReqSeqOf userNotifyMsgList = new AsnUserNotifyMsgListReqSeqOf();
}

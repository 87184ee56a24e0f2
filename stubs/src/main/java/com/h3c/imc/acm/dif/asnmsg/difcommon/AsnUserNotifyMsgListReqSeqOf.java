/*
 * Stand-in for the access server's client-interface messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.dif.asnmsg.difcommon;

import java.util.Vector;

/**
 * 下发用户通知消息列表 (AsnUserNotifyMsg)
 */
public class AsnUserNotifyMsgListReqSeqOf extends Vector<Object>
{
    private static final long serialVersionUID = 1L;
}

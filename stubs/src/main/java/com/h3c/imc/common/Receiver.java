/*
 * Stand-in for the host platform's message bus (com.h3c.imc.common.MsgComm): the receiver of broadcast messages.
 */
package com.h3c.imc.common;

import com.ibm.asn1.ASN1Type;

/**
 * 广播消息接收者
 */
public interface Receiver
{
    /**
     * Called once for each broadcast of the message id that the receiver is registered for.
     *
     * @param msg the broadcast message
     */
    void handleMsg(ASN1Type msg);
}

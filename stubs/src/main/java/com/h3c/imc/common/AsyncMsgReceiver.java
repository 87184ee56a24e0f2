/*
 * Stand-in for the host platform's message bus (com.h3c.imc.common.MsgComm): the receiver of the response to an
 * asynchronous request.
 */
package com.h3c.imc.common;

import com.ibm.asn1.ASN1Type;

/**
 * 异步消息应答接收者
 */
public interface AsyncMsgReceiver
{
    /**
     * Called once, when the response to the request has arrived.
     *
     * @param msgID message id of the request
     * @param rspMsg the response object that was handed to sendAsyncMsg, now filled
     */
    void handleMsg(int msgID, ASN1Type rspMsg);
}

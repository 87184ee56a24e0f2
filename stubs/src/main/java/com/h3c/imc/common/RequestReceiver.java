/*
 * Stand-in for the host platform's message bus (com.h3c.imc.common.MsgComm): the handler of requests that peers
 * send to the module.
 */
package com.h3c.imc.common;

import com.ibm.asn1.ASN1Type;

/**
 * 请求消息接收者
 */
public interface RequestReceiver
{
    /**
     * Answers one request.
     *
     * @param msgID message id of the request
     * @param seqNo sequence number of the request
     * @param req the request
     * @return the response sent back to the peer
     */
    ASN1Type handleRequestReceiver(int msgID, int seqNo, ASN1Type req);
}

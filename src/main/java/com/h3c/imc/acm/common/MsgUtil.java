/*
 * Static front over the single MsgComm instance. Each method passes its arguments unchanged to the
 * matching MsgComm call, covering synchronous and asynchronous requests, one-way and broadcast
 * sends, and adding or removing receivers for request and broadcast message IDs. No state is kept
 * here beyond that shared instance.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.common.AsyncMsgReceiver;
import com.h3c.imc.common.MsgComm;
import com.h3c.imc.common.Receiver;
import com.h3c.imc.common.RequestReceiver;
import com.ibm.asn1.ASN1Type;

public class MsgUtil {
	/**
	 * Fetched once when the class loads; every method goes through this same object.
	 */
	private static MsgComm msgComm = MsgComm.getMsgComm();

	public static ASN1Type sendSyncReq(int msgID, char reqKind, ASN1Type reqMsg,
			ASN1Type rspMsg) {
		msgComm.sendSyncMsg(msgID, reqKind, reqMsg, rspMsg);
		// Hands back the very rspMsg object the caller passed in, not a new one.
		return rspMsg;
	}

	public static void sendAsyncMsgWithoutResponse(int msgID,char reqKind,ASN1Type reqMsg){
		msgComm.sendAsyncMsgWithoutResponse(msgID, reqKind, reqMsg);
	}
	
	public static void sendAsyncMsg(int msgID, char reqKind, ASN1Type reqMsg,
			ASN1Type rspMsg, AsyncMsgReceiver receiver) {
		msgComm.sendAsyncMsg(msgID, reqKind, reqMsg, rspMsg, receiver);
	}

	public static void sendBroadcastMsg(int msgID, char reqKind, ASN1Type reqMsg) {
		msgComm.sendBroadcastMsg(msgID, reqKind, reqMsg);
	}

	public static void registerRequestMsg(int reqMsgID, ASN1Type reqMsgType,
			RequestReceiver receiver) {
		msgComm.registerRequestMsg(reqMsgID, reqMsgType, receiver);
	}

	public static void unregisterRequestMsg(int reqMsgID, RequestReceiver receiver) {
		msgComm.unregisterRequestMsg(reqMsgID, receiver);
	}

	public static void registerBroadcastMsg(int bcastMsgID,
			ASN1Type bcastMsgType, Receiver receiver) {
		msgComm.registerBroadcastMsg(bcastMsgID, bcastMsgType, receiver);
	}

	public static void unregisterBroadcastMsg(int bcastMsgID, Receiver receiver) {
		msgComm.unregisterBroadcastMsg(bcastMsgID, receiver);
	}

}

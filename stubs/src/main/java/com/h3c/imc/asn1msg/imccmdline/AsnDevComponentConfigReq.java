/*
 * Stand-in for the platform's command-line configuration messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.imccmdline;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 设备组件配置请求
 */
public class AsnDevComponentConfigReq extends ASN1Type
{
    /** session id */
    public BigInteger iSessionID;

    /** component id */
    public BigInteger iComponentID;

    /** platform device id */
    public BigInteger iDevID;

    /** actions, in order */
    public AsnDevComponentConfigReqSeqOf oComponentActionList = new AsnDevComponentConfigReqSeqOf();

    /** execution mode */
    public AsnExecMode iExecMode;

    /** whether a failed action stops the rest */
    public BigInteger iStopExecFlag;
}

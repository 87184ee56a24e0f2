/*
 * Stand-in for the access server's client-interface messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.dif.asnmsg.difcommon;

import com.h3c.imc.acm.dif.asnmsg.asndiferrcode.AsnDifErrCode;
import com.ibm.asn1.ASN1Type;

/**
 * 客户端升级查询应答
 */
public class AsnGetClientUpgradeResp extends ASN1Type
{
    /** user name */
    public byte[] userName;

    /** extended information */
    public byte[] extendedInfo;

    /** tasks */
    public AsnGetClientUpgradeRespSeqOf clientUpgradeList = new AsnGetClientUpgradeRespSeqOf();

    /** error code */
    public AsnDifErrCode errorCode;
}

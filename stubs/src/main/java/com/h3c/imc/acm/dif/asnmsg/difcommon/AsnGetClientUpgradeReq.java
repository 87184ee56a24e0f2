/*
 * Stand-in for the access server's client-interface messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.dif.asnmsg.difcommon;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 客户端升级查询请求
 */
public class AsnGetClientUpgradeReq extends ASN1Type
{
    /** user name */
    public byte[] userName;

    /** client device type; 1 for MC */
    public BigInteger deviceType;

    /** client file sub type */
    public BigInteger clientFileSubType;

    /** whether unknown users also get tasks */
    public boolean vpnFlag;
}

/*
 * Stand-in for the access server's client-interface messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.dif.asnmsg.difcommon;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 用户认证后消息查询
 */
public class AsnUserAuthQuery extends ASN1Type
{
    /** user name */
    public byte[] userName;

    /** user IPv4 address */
    public BigInteger userIp;

    /** client message port */
    public BigInteger port;

    /** user MAC address */
    public byte[] userMacAddress;

    /** client device type */
    public BigInteger deviceType;
}

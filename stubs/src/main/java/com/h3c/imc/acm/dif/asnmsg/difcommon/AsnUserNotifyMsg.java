/*
 * Stand-in for the access server's client-interface messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.dif.asnmsg.difcommon;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 用户通知消息
 */
public class AsnUserNotifyMsg extends ASN1Type
{
    public byte[] userName;

    public BigInteger userIp;

    public BigInteger port;

    public byte[] userMacAddress;

    public BigInteger jobId;

    public BigInteger templateType;

    public BigInteger deployTypeChance;

    public BigInteger popupTime;

    public BigInteger level;

    public BigInteger popUpType;

    public byte[] popUpUrl;

    public BigInteger popUpWidth;

    public BigInteger popUpHeight;

    public byte[] title;

    public byte[] message;

    public byte[] proxyIp;

    public BigInteger frequency;

    public byte[] url;

    public byte[] urlDesc;

    public byte[] extendedInfo;
}

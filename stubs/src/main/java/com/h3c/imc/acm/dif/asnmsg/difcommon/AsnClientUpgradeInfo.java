/*
 * Stand-in for the access server's client-interface messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.dif.asnmsg.difcommon;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 客户端升级任务
 */
public class AsnClientUpgradeInfo extends ASN1Type
{
    public BigInteger clientFileSubType;

    public BigInteger clientFileType;

    public BigInteger editionUpdateType;

    public BigInteger downloadSpeed;

    public byte[] timeFmt;

    public byte[] extendedInfo;

    public BigInteger fileLength;

    public byte[] fileName;

    public byte[] md5Code;

    public boolean taskDefault;

    public BigInteger updateType;

    public byte[] version;

    public byte[] desc;

    public byte[] downloadUrl;

    public byte[] downloadUrlIPv6;
}

/*
 * Stand-in for the third-party authentication messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 第三方用户同步请求
 */
public class AsnQueryUserReq extends ASN1Type
{
    /** sync type: 0 manual, 1 scheduled */
    public BigInteger type;

    /** third-party config id */
    public BigInteger configId;

    /** source kind on a request (0 database, 2 plug-in); result code on a reply */
    public BigInteger code;

    /** key of the sync run */
    public byte[] identify;
}

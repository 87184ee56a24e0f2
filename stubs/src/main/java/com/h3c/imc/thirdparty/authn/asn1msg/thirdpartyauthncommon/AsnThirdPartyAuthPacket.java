/*
 * Stand-in for the third-party authentication messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 第三方认证报文
 */
public class AsnThirdPartyAuthPacket extends ASN1Type
{
    public byte[] username;

    public byte[] password;

    public BigInteger configType;

    public BigInteger errorCode;

    public byte[] errorMsg;

    public BigInteger procId;

    /** 0 passed, 1 check the returned password, 2 see errorCode */
    public BigInteger result;
}

/*
 * Stand-in for the third-party authentication messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 同步结果
 */
public class AsnSyncResult extends ASN1Type
{
    /** result code; 96001 is success */
    public BigInteger code;
}

/*
 * Stand-in for the platform's resource messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.qvresource;

import com.ibm.asn1.ASN1Enumerated;
import com.ibm.asn1.ASN1Type;

/**
 * 通用结果
 */
public class AsnCommonResult extends ASN1Type
{
    /** result code; 2001 is success */
    public ASN1Enumerated result;
}

/*
 * Stand-in for the platform's command-line configuration messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.imccmdline;

import com.ibm.asn1.ASN1Type;

/**
 * 名称-值对
 */
public class AsnNameValue extends ASN1Type
{
    /** name */
    public byte[] strName;

    /** value */
    public byte[] strValue;
}

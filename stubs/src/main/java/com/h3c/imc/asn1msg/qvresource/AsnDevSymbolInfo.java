/*
 * Stand-in for the platform's resource messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.qvresource;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 设备标识
 */
public class AsnDevSymbolInfo extends ASN1Type
{
    /** symbol id of the device */
    public BigInteger symbolID;
}

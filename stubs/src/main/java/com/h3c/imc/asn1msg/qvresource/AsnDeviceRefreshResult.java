/*
 * Stand-in for the platform's resource messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.qvresource;

import com.ibm.asn1.ASN1Enumerated;
import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 设备刷新结果
 */
public class AsnDeviceRefreshResult extends ASN1Type
{
    /** symbol id of the device */
    public BigInteger symbolID;

    /** result code; 2001 is success */
    public ASN1Enumerated result;
}

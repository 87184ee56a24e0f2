/*
 * Stand-in for the access server's client-interface messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.dif.asnmsg.asndiferrcode;

import com.ibm.asn1.ASN1Enumerated;

/**
 * 客户端接口错误码
 */
public class AsnDifErrCode extends ASN1Enumerated
{
    public AsnDifErrCode()
    {
    }

    public AsnDifErrCode(int value)
    {
        super(value);
    }
}

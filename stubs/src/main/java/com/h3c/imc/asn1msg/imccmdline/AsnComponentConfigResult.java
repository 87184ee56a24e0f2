/*
 * Stand-in for the platform's command-line configuration messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.imccmdline;

import com.ibm.asn1.ASN1Enumerated;
import com.ibm.asn1.ASN1Type;

/**
 * 组件配置动作结果
 */
public class AsnComponentConfigResult extends ASN1Type
{
    /** result code; 82501 is success */
    public ASN1Enumerated iResult;

    /** output of the action */
    public byte[] strResp;

    /** error text: type on the first line, details after */
    public byte[] strErrorMessage;

    /** result parameters */
    public AsnComponentConfigResultSeqOf oResultRaraList = new AsnComponentConfigResultSeqOf();
}

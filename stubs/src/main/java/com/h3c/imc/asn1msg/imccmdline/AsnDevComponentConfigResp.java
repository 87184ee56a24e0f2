/*
 * Stand-in for the platform's command-line configuration messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.imccmdline;

import com.ibm.asn1.ASN1Enumerated;
import com.ibm.asn1.ASN1Type;

/**
 * 设备组件配置应答
 */
public class AsnDevComponentConfigResp extends ASN1Type
{
    /** result code of the whole request; 82501 is success, 82511 a failed request */
    public ASN1Enumerated iResult;

    /** one result per action asked */
    public AsnDevComponentConfigRespSeqOf oComponentActionResultList = new AsnDevComponentConfigRespSeqOf();
}

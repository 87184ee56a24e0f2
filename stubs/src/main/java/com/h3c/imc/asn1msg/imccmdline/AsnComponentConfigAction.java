/*
 * Stand-in for the platform's command-line configuration messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.imccmdline;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 组件配置动作
 */
public class AsnComponentConfigAction extends ASN1Type
{
    /** component name */
    public byte[] strComponentName;

    /** deploy service name */
    public byte[] strServiceName;

    /** action name */
    public byte[] strActionName;

    /** parameters of the action */
    public AsnNameValueList oParaList;

    /** transport protocol */
    public BigInteger iTransProtocol;

    /** timeout of the action, in seconds */
    public BigInteger iTimeOut;
}

/*
 * Stand-in for the third-party authentication messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon;

import com.ibm.asn1.ASN1Type;
import java.util.Vector;

/**
 * 终端变更通知
 */
public class AsnTerminalChangeNotice extends ASN1Type
{
    /** MAC addresses (byte[]) */
    public Vector<Object> terminals = new Vector<Object>();
}

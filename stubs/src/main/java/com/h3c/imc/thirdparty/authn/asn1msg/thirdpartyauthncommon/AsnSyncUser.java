/*
 * Stand-in for the third-party authentication messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon;

import com.ibm.asn1.ASN1Type;

/**
 * 第三方用户属性
 */
public class AsnSyncUser extends ASN1Type
{
    /** field label */
    public byte[] label;

    /** field value */
    public byte[] name;
}

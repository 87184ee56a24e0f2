/*
 * Stand-in for the third-party authentication messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon;

import com.ibm.asn1.ASN1Type;
import java.util.Vector;

/**
 * 第三方用户同步数据
 */
public class AsnSyncUserReq extends ASN1Type
{
    /** key of the sync run, with a suffix for the complete and cancel messages */
    public byte[] identify;

    /** user name */
    public byte[] userName;

    /** password */
    public byte[] password;

    /** expiry time */
    public byte[] invalidTime;

    /** fields (AsnSyncUser) */
    public Vector<Object> userInfo = new Vector<Object>();
}

/*
 * Stand-in for the ASN.1 runtime's ENUMERATED type (outside code that no registry serves): one int value.
 */
package com.ibm.asn1;

/**
 * ASN.1枚举类型
 */
public class ASN1Enumerated extends ASN1Type
{
    /** The enumerated value. */
    public int value;

    public ASN1Enumerated()
    {
    }

    public ASN1Enumerated(int value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return String.valueOf(value);
    }
}

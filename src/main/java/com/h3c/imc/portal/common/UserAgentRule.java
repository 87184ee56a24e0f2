/*
 * Common type for user-agent rules that redefine equals and toString.
 */
package com.h3c.imc.portal.common;

interface UserAgentRule
{
    @Override
    boolean equals(Object object);

    @Override
    String toString();

}

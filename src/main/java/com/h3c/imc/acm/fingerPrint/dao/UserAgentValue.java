/*
 * Common type for single and &&-joined user-agent alternatives, compared through equals.
 */
package com.h3c.imc.acm.fingerPrint.dao;

interface UserAgentValue {

    public abstract boolean equals(Object obj);

    public abstract String toString();
}

/*
 * Wraps one user-agent alternative that has no "&&" and compares it case-insensitively; the text
 * is stored as given, and the caller does any trimming.
 */
package com.h3c.imc.acm.fingerPrint.dao;

final class SingleValue implements UserAgentValue {

    private String value;

    public SingleValue(String s) {
        value = s;
    }

    public final boolean equals(Object o) {
        if (o instanceof SingleValue) {
            SingleValue singleValue = (SingleValue) o;
            return singleValue.value.equalsIgnoreCase(value);
        } else {
            return false;
        }
    }

    public final String toString() {
        return value;
    }

    private String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
    }

    public final int hashCode() {
        // Folding each char through upper case and then lower case mirrors equalsIgnoreCase, so
        // "Abc" and "aBC" get the same hash, as equals requires.
        int h = 0;
        for (int i = 0; i < value.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
        }
        return h;
    }
}

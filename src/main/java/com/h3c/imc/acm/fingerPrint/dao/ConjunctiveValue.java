/*
 * Holds one user-agent alternative made of several terms joined by "&&". The terms are kept as an
 * unordered set, each lower-cased and trimmed, and the original text is kept beside them. The
 * constructor validates the terms, equals compares the term sets, and hashCode sums the term
 * hashes, so "Foo && bar" and "BAR&&foo" are equal and hash alike.
 */
package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.AcmException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

final class ConjunctiveValue implements UserAgentValue {

    private Set<String> values;
    private String source;

    public ConjunctiveValue(String sa) {
        values = new HashSet<String>();
        source = String.copyValueOf(sa.toCharArray());
        // Lower-casing before the split makes the "All" and duplicate checks case-insensitive:
        // "a&&A" yields "a" twice and is rejected with 60188.
        String sls[] = sa.toLowerCase().split("&&");
        for (int i = 0; i < sls.length; i++) {
            if (sls[i].trim().equalsIgnoreCase("All")) {
                throw new AcmException(60188);
            }
            if (!values.add(sls[i].trim())) {
                throw new AcmException(60188);
            }
        }

    }

    public final boolean equals(Object o) {
        if (o instanceof ConjunctiveValue) {
            ConjunctiveValue es = (ConjunctiveValue) o;
            if (es.values.size() != values.size()) {
                return false;
            } else {
                return values.equals(es.values);
            }
        } else {
            return false;
        }
    }

    public final String toString() {
        return source;
    }

    private Set<String> getValues() {
        return values;
    }

    private void setValues(Set<String> values) {
        this.values = values;
    }

    private String getSource() {
        return source;
    }

    private void setSource(String source) {
        this.source = source;
    }

    public final int hashCode() {
        int hash = 0;
        // Summing keeps the hash independent of set iteration order, which matches the order-free
        // set comparison in equals.
        for (Iterator iterator = values.iterator(); iterator.hasNext();) {
            String s = (String) iterator.next();
            hash += s.toLowerCase().hashCode();

        }

        return hash;
    }

}

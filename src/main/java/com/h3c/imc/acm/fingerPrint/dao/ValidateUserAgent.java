/*
 * Parses two "||"-separated user-agent lists, validates them, and returns the text, as written in
 * s2, of an alternative found in both; it returns "" when none match. Alternatives containing "&&"
 * become ConjunctiveValue and the others SingleValue, so matching ignores case and term order. Any
 * rule break throws AcmException 60188. Example: s1 "Chrome||Safari" and s2 "safari" give no swap,
 * both lists build, and the method returns "safari".
 */
package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.AcmException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ValidateUserAgent {

    public static String validateUserAgent(String s1, String s2) {
        // true when the two lists were swapped so that sw is the longer one
        boolean swapped = false;
        String sa1 = s1;
        String sa2 = s2;
        String sw[] = sa1.split("\\|\\|");
        String se[] = sa2.split("\\|\\|");
        // Rejects empty terms or alternatives in s1, such as "a&&&b", "a&&||b", "a&& &&b", "||a" or "a||".
        if (s1.contains("&&&") || s1.startsWith("&&") || s1.endsWith("&&")
                || s1.matches("(?s).*(^|\\|\\||&&)\\s*&&.*")
                || s1.matches("(?s).*&&\\s*(&&|\\|\\||$).*")) {
            throw new AcmException(60188);
        }
        // split drops trailing empty pieces, so a trailing "||" would otherwise pass unnoticed; a
        // leading one would yield an empty alternative.
        if (s1.contains("|||") || s1.startsWith("||") || s1.endsWith("||")) {
            throw new AcmException(60188);
        }
        Set<UserAgentValue> wanList = new HashSet<UserAgentValue>();
        Set<UserAgentValue> expectList = new HashSet<UserAgentValue>();
        if (sw.length < se.length) {
            swapped = true;
            String t[] = sw;
            sw = se;
            se = t;
        }
        // A repeated alternative in either list is rejected. "All" is rejected only in the list
        // taken from s2, and only when that list has more than one alternative.
        for (int i = 0; i < sw.length; i++) {
            if (sw[i].contains("&&")) {
                if (!wanList.add(new ConjunctiveValue(sw[i].trim()))) {
                    throw new AcmException(60188);
                }
            } else if (swapped && sw.length > 1
                    && sw[i].trim().equalsIgnoreCase("All")
                    || !wanList.add(new SingleValue(sw[i].trim()))) {
                throw new AcmException(60188);
            }
        }
        for (int i = 0; i < se.length; i++) {
            if (se[i].contains("&&")) {
                if (!expectList.add(new ConjunctiveValue(se[i].trim()))) {
                    throw new AcmException(60188);
                }
            } else if (!swapped && se.length > 1
                    && se[i].trim().equalsIgnoreCase("All")
                    || !expectList.add(new SingleValue(se[i].trim()))) {
                throw new AcmException(60188);
            }
        }
        // Whichever side was swapped, the returned text comes from the s2 list; when several
        // alternatives are shared, the pick follows HashSet iteration order.
        Iterator<UserAgentValue> ei = expectList.iterator();
        do {
            if (!ei.hasNext()) {
                break;
            }
            UserAgentValue ent = ei.next();
            if (wanList.contains(ent)) {
                if (swapped) {
                    Iterator<UserAgentValue> wi = wanList.iterator();
                    while (wi.hasNext()) {
                        UserAgentValue wand = wi.next();
                        if (wand.equals(ent)) {
                            return wand.toString();
                        }
                    }
                    return "";
                } else {
                    return ent.toString();
                }
            }
        } while (true);
        return "";
    }
}

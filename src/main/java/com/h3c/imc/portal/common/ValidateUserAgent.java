/*
 * Finds a user-agent rule that appears in both of two "||"-separated lists. Each entry becomes a
 * SimpleUserAgentRule, or an AndUserAgentRule when it contains "&&". Both lists go into HashSets,
 * and the first rule of one set found in the other is returned, or "" when there is none.
 * Malformed separators, duplicate entries and a misplaced "All" raise PortalException(70256).
 */
package com.h3c.imc.portal.common;

import com.h3c.imc.portal.PortalException;

import java.util.HashSet;
import java.util.Set;

public class ValidateUserAgent
{
    /**
     * Accepted in existUserAgent only as its sole entry, and rejected as a part of any "&&" rule.
     */
    public static final String DEFAULT_USER_AGENT = "All";
    
    /**
     * Both arguments must be non-null, and the separator checks apply only to currentUserAgent.
     * Whatever the swap below does, the returned text is the matching entry as written in
     * existUserAgent, trimmed. When several entries match, HashSet order decides which one is
     * returned.
     */
    public static String validateUserAgent(String currentUserAgent, String existUserAgent) {
        String current = currentUserAgent;
        String exist = existUserAgent;
        boolean flag = false;
        
        String[] currentAgentStr = current.split("\\|\\|");
        String[] existAgentStr = exist.split("\\|\\|");
        
        // Reject "&&&", or "&&" at either end of the text or of an entry, or with only blanks
        // between it and another separator, since any of these would leave an empty token in a
        // combined rule.
        if ((current.contains("&&&"))
                || (current.startsWith("&&")) || (current.endsWith("&&"))
                || current.matches("(?s).*(^|\\|\\||&&)\\s*&&.*")
                || current.matches("(?s).*&&\\s*(&&|\\|\\||$).*"))
        {
            throw new PortalException(70256);
        }
        if ((current.contains("|||"))
                || (current.startsWith("||")) || (current.endsWith("||")))
        {
            throw new PortalException(70256);
        }
        
        // The rules' equals and hashCode decide what counts as a duplicate, so "Chrome||chrome"
        // fails when the second entry is added.
        Set<UserAgentRule> currentSet = new HashSet<UserAgentRule>();
        Set<UserAgentRule> existSet = new HashSet<UserAgentRule>();
        
        // The longer list moves into currentAgentStr, and flag records the swap. For example,
        // current "a" and exist "All||b" are swapped, so the exist entries land in currentAgentStr
        // and the flag branch below rejects "All".
        if (currentAgentStr.length < existAgentStr.length) {
            String[] temp = currentAgentStr;
            currentAgentStr = existAgentStr;
            existAgentStr = temp;
            flag = true;
        }
        
        for (int i = 0; i < currentAgentStr.length; i++)
        {
            if (currentAgentStr[i].contains("&&"))
            {
                if (!currentSet.add(new AndUserAgentRule(currentAgentStr[i].trim())))
                {
                    throw new PortalException(70256);
                }
            }
            else
            {
                // With flag set, this array holds the existUserAgent entries, so the "All" check
                // always targets that list.
                if (flag)
                {
                    if (currentAgentStr.length > 1 && currentAgentStr[i].trim().equalsIgnoreCase(DEFAULT_USER_AGENT))
                    {
                        throw new PortalException(70256);
                    }
                }
                
                if (!currentSet.add(new SimpleUserAgentRule(currentAgentStr[i].trim())))
                {
                    throw new PortalException(70256);
                }
            }
        }
        
        for (int i = 0; i < existAgentStr.length; i++)
        {
            if (existAgentStr[i].contains("&&"))
            {
                if (!existSet.add(new AndUserAgentRule(existAgentStr[i].trim())))
                {
                    throw new PortalException(70256);
                }
            }
            else
            {
                // Without the swap, existAgentStr holds the existUserAgent entries.
                if (!flag)
                {
                    if (existAgentStr.length > 1 && existAgentStr[i].trim().equalsIgnoreCase(DEFAULT_USER_AGENT))
                    {
                        throw new PortalException(70256);
                    }
                }
                if (!existSet.add(new SimpleUserAgentRule(existAgentStr[i].trim())))
                {
                    throw new PortalException(70256);
                }
            }
        }
        
        for (UserAgentRule userAgentRule : existSet)
        {
            if (currentSet.contains(userAgentRule))
            {
                if (flag)
                {
                    // When swapped, existSet was built from currentUserAgent; returning the equal
                    // element from currentSet gives the existUserAgent text instead.
                    for (UserAgentRule current1 : currentSet)
                    {
                        if (current1.equals(userAgentRule))
                        {
                            return current1.toString();
                        }
                    }
                    return "";
                }else{
                    return userAgentRule.toString();
                }
                
            }
        }
        
        // No rule is shared by the two lists.
        return "";
    }
}

/*
 * Holds one user-agent rule made of "&&"-joined parts and compares rules as unordered,
 * case-insensitive sets of parts, so "Chrome&&Win" equals "win && chrome". The constructor splits,
 * trims and checks the parts. equals and hashCode both work from the token set, while toString
 * gives back the text as it was written.
 */
package com.h3c.imc.portal.common;

import com.h3c.imc.portal.PortalException;

import java.util.HashSet;
import java.util.Set;

final class AndUserAgentRule implements UserAgentRule
{
    private Set<String> tokens = new HashSet<String>();
    private String text;
    
    public AndUserAgentRule(String ruleText){
        // text keeps the caller's casing and spacing for toString; only the tokens are lowercased.
        text= String.copyValueOf(ruleText.toCharArray());
        String[] items = ruleText.toLowerCase().split("&&");
        
        for(int i=0; i<items.length; i++)
        {
            // "All", in any case, may not appear as a part of a combined rule.
            if(items[i].trim().equalsIgnoreCase(ValidateUserAgent.DEFAULT_USER_AGENT)){
                throw new PortalException(70256);
            }
            // A repeated part such as "a&&A" fails here, because both parts trim and lowercase to
            // "a".
            if (!tokens.add(items[i].trim()))
            {
                throw new PortalException(70256);
            }
        }
        
    }

    /**
     * @see com.h3c.imc.portal.common.UserAgentRule#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof AndUserAgentRule) {
            AndUserAgentRule other = (AndUserAgentRule) object;
            if (other.getTokens().size() != tokens.size()) return false;
            return tokens.equals(other.getTokens());
        } else {
            return false;
        }
    }
    /**
     * @see com.h3c.imc.portal.common.UserAgentRule#toString() 
     */
    @Override
    public final String toString()
    {
        return this.text;
    }
    /**
     * @return the tokens
     */
    private Set<String> getTokens()
    {
        return tokens;
    }
    /**
     * @param tokens the tokens to set
     */
    private void setTokens(Set<String> tokens)
    {
        this.tokens = tokens;
    }
    /**
     * @return the text
     */
    private String getText()
    {
        return text;
    }
    /**
     * @param text the text to set
     */
    private void setText(String text)
    {
        this.text = text;
    }
    
    @Override
    public final int hashCode()
    {
        int hashCode = 0;
        // Summing keeps the hash independent of token order, as set equality requires; the tokens
        // are already lowercase.
        for (String token : tokens) {
           hashCode += token.toLowerCase().hashCode();
        }

        return hashCode;
    }
}

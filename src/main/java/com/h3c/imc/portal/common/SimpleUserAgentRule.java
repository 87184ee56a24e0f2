/*
 * Holds one plain user-agent rule as text. equals compares texts ignoring case, and hashCode folds
 * case the same way, so rules that are equal also hash alike in a HashSet.
 */
package com.h3c.imc.portal.common;

final class SimpleUserAgentRule implements UserAgentRule
{
    private String text;

    public SimpleUserAgentRule(String text)
    {
        this.text = text;
    }

    /**
     * @see com.h3c.imc.portal.common.UserAgentRule#equals(java.lang.Object)
     */
    @Override
    public final boolean equals(Object object)
    {
        if (object instanceof SimpleUserAgentRule)
        {
            SimpleUserAgentRule simpleUserAgent = (SimpleUserAgentRule) object;
            return simpleUserAgent.getText().equalsIgnoreCase(text);
        }
        else
        {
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
     * @return the text
     */
    private String getText()
    {
        return text;
    }

    /**
     * @param text
     *            the text to set
     */
    private void setText(String text)
    {
        this.text = text;
    }

    @Override
    public final int hashCode()
    {
        int hashCode = 0;
        for (int i = 0; i < this.text.length(); i++)
        {
            // Each character is uppercased and then lowercased, matching how equalsIgnoreCase
            // folds case, so "Ab" and "aB" both give 97*31+98 = 3105.
            hashCode = 31 * hashCode + Character.toLowerCase(Character.toUpperCase(this.text.charAt(i)));
        }
        return hashCode;
    }
}

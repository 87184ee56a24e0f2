/*
 * Checks a plain password against a stored value. A value without a {scheme} prefix is compared as
 * plain text, and CLEARTEXT compares the rest directly. For hash schemes, the Base64 rest is
 * decoded, the password is hashed, with the salt for salted schemes, and the digests are compared
 * with MessageDigest.isEqual. algorithmOf maps a scheme name, after the salt marker S is removed,
 * to a JDK digest name; the class keeps no state.
 */
package com.h3c.imc.acm.macbound.func;

import com.h3c.imc.acm.common.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 比较用户输入的密码与LDAP中保存的带方案前缀的密码，如{SHA}、{SSHA}、{MD5}、{SMD5}、{SHA256}、
 * {SSHA256}、{SHA512}、{SSHA512}和{CLEARTEXT}。
 */
public final class CompareUserPasswd
{
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Private, so the class is used only through its static method.
     */
    private CompareUserPasswd()
    {
    }

    /**
     * 校验密码。
     * 
     * @param storedPassword 保存的密码，形如{SSHA}Base64(摘要+盐)
     * @param password 用户输入的明文密码
     * @return 相符返回true；方案不认识、格式不对或不相符返回false
     */
    public static boolean verifyPassword(String storedPassword, String password)
    {
        if (storedPassword == null || password == null)
        {
            return false;
        }
        // Position of the first '}', used both to test for a prefix and to split the scheme from
        // the value.
        int end = storedPassword.indexOf('}');
        // Without a leading '{' and a '}', the stored value is taken as plain text, so "secret"
        // matches only "secret".
        if (!storedPassword.startsWith("{") || end < 0)
        {
            return storedPassword.equals(password);
        }
        // Upper-casing the scheme makes {ssha} and {SSHA} equivalent.
        String scheme = storedPassword.substring(1, end).toUpperCase();
        String value = storedPassword.substring(end + 1);
        if ("CLEARTEXT".equals(scheme))
        {
            return value.equals(password);
        }
        // SSHA, SSHA256, SSHA512 and SMD5 are salted; dropping the first letter gives SHA, SHA256,
        // SHA512 or MD5 for algorithmOf.
        boolean salted = scheme.startsWith("SSHA") || "SMD5".equals(scheme);
        String algorithm = algorithmOf(salted ? scheme.substring(1) : scheme);
        if (algorithm == null)
        {
            return false;
        }
        byte[] stored;
        try
        {
            // A decode failure signalled by IllegalArgumentException is treated as no match.
            stored = Base64.decode(value.getBytes(UTF8));
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
        try
        {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            int digestLength = md.getDigestLength();
            // SHA-1 digests are 20 bytes. {SHA} therefore needs exactly 20 decoded bytes, while
            // {SSHA} with a 4-byte salt decodes to 24 bytes, of which bytes 20 to 23 are the salt.
            // Fewer than 20 bytes fails either way.
            if (stored.length < digestLength || (!salted && stored.length != digestLength))
            {
                return false;
            }
            // The password goes in first, then the salt; for an unsalted scheme the second update
            // adds zero bytes.
            md.update(password.getBytes(UTF8));
            // 加盐方案：摘要之后的字节是盐，计算时接在密码之后
            md.update(stored, digestLength, stored.length - digestLength);
            byte[] digest = md.digest();
            // Compares the result with only the leading digestLength bytes, the digest part of the
            // stored value.
            return MessageDigest.isEqual(digest, Arrays.copyOf(stored, digestLength));
        }
        catch (NoSuchAlgorithmException e)
        {
            return false;
        }
    }

    /**
     * 方案名(去掉表示加盐的S之后)对应的摘要算法。
     */
    private static String algorithmOf(String scheme)
    {
        if ("SHA".equals(scheme) || "SHA1".equals(scheme))
        {
            return "SHA-1";
        }
        if ("SHA256".equals(scheme))
        {
            return "SHA-256";
        }
        if ("SHA512".equals(scheme))
        {
            return "SHA-512";
        }
        if ("MD5".equals(scheme))
        {
            return "MD5";
        }
        // Any other name, such as SHA384, yields null, so the check fails.
        return null;
    }
}

package com.h3c.imc.acm.common;

/**
 * Base64编解码(RFC 4648标准字母表，带=填充)，输入输出均为字节数组。
 */
public final class Base64
{
    private Base64()
    {
    }

    /**
     * 编码，null返回null。
     * 
     * @param data 原始字节
     * @return Base64文本的ASCII字节
     */
    public static byte[] encode(byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        return java.util.Base64.getEncoder().encode(data);
    }

    /**
     * 解码，忽略其中不属于Base64字母表的字符(如换行)，null返回null；填充不正确时抛出IllegalArgumentException。
     * 
     * @param data Base64文本的ASCII字节
     * @return 原始字节
     */
    public static byte[] decode(byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}

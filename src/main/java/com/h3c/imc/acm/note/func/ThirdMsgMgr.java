package com.h3c.imc.acm.note.func;

/**
 * 第三方短信 接口，由各个第三方厂家自己实现
 */
public interface ThirdMsgMgr {

    /**
     * 第三方短信发送操作，返回错误码
     * 
     * @param mobilePhone,content
     * @return String[] 操作结果
     */
    public String[] sendNote(String mobilePhone, String content);

}

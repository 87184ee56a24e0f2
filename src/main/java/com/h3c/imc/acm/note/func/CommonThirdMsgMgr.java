package com.h3c.imc.acm.note.func;

import java.util.Map;

/**
 * 通用的第三方短信 接口，由各个第厂家自己实现
 */
public interface CommonThirdMsgMgr {

    /**
     * 第三方短信发送操作，返回错误码
     * 
     * @param params
     *        ：{"phone":"00000000000","msg":"hello!","code":"0000"}
     * @return String[] 操作结果
     */
    public String[] sendNote(Map<String, String> params);

}

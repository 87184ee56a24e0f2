package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.common.CliFactory;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValueList;
import com.h3c.imc.res.entity.SymbolInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 端口同步：向平台的命令行组件发送读取端口配置的请求(如get_port_config)，原样返回应答，
 * 由调用者解析各端口的认证配置。
 */
public class SyncDevicePortCli extends CliFactory
{
    /** 平台中的设备 */
    private SymbolInfo symbolInfo;

    public SyncDevicePortCli(SymbolInfo symbolInfo)
    {
        this.symbolInfo = symbolInfo;
    }

    /**
     * 对设备执行给定的动作。
     * 
     * @return 平台的应答AsnDevComponentConfigResp
     */
    @Override
    public Object deployConfig(String... actions)
    {
        return sendConfigReq(createReq(symbolInfo.getDeviceID(), actions));
    }

    /**
     * 读取端口配置时带上本模块下发端口配置所用的认证方案和模板名称(以接入服务器地址区分)，
     * 设备据此报告各端口是否启用了本模块的认证。
     */
    @Override
    protected AsnNameValueList createParameterByAction(String action)
    {
        Map<String, Object> property = new LinkedHashMap<String, Object>();
        String nasIp = FuncUtil.retrieveCAMSServerIPValue();
        property.put("scheme_name1", "scheme-with" + nasIp);
        property.put("scheme_name2", "scheme-without" + nasIp);
        property.put("profile", "profile" + nasIp);
        return changeForNameValueList(property);
    }
}

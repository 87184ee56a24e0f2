package com.h3c.imc.cams.sysinfo.func;

import java.util.List;

/**
 * Service parameters and currency settings are read and written as whole value objects, not field
 * by field.
 */
public interface SysParaMngMgr {

    /**
     * 更新服务参数
     * @param serviceParaInfo 服务参数
     */
    List<String> modifyServicePara(ServiceParaInfo serviceParaInfo);


    /**
     * 更新货币信息
     * @param currencyInfo 要修改的信息
     */
    List<String> modifyCurrencyInfo(CurrencyInfo currencyInfo);

    /**
     * 查询参数数据
     * @return 参数数据
     */
    ServiceParaInfo queryServiceParaInfo();

    /**
     * 查询货币信息
     * @return 货币信息
     */
    CurrencyInfo queryCurrencyInfo();
}

package com.h3c.imc.acm.servicegroup.func;

import com.h3c.imc.acm.entity.ServiceGroup;

/**
 * 服务组回调接口类
 */
public interface ServiceGroupCallbackMgr {
    /**
     * 服务组新增回调方法
     * @param serviceGroup 服务组对象
     * @param operatorName 所属操作员名称
     * @return 处理操作成功或失败
     */
    public int serviceGroupAddProc(ServiceGroup serviceGroup, String operatorName);

    /**
     * 服务组修改回调方法
     * @param serviceGroup 服务组对象
     * @param operatorName 所属操作员名称
     * @return 处理操作成功或失败
     */
    public int serviceGroupModifyProc(ServiceGroup serviceGroup, String operatorName);

    /**
     * 服务组删除回调方法
     * @param serviceGroup 服务组对象
     * @param operatorName 所属操作员名称
     * @return 处理操作成功或失败
     */
    public int serviceGroupDeleteProc(ServiceGroup serviceGroup, String operatorName);
}

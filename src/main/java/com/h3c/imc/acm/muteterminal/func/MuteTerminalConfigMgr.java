package com.h3c.imc.acm.muteterminal.func;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.MuteTerminalConfig;
import com.h3c.imc.acm.entity.MuteTerminalMacInfo;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.plat.usergroup.func.UserGroupMgr;

import java.util.List;

/**
 * @title MuteTerminalConfigMgr.java
 * @description <BR>
 *                       概要描述特殊处理:提供常用的哑终端管理功能</BR>
 */
public interface MuteTerminalConfigMgr extends UserGroupMgr{

    /**
     * 查询哑终端配置列表
     * 
     * @param queryInfo
     * @return ListResult<MuteTerminalConfig>
     */
    public ListResult<MuteTerminalConfig> queryMuteTerminalConfigList(QueryInfo queryInfo);

    /**
     * 增加哑终端配置
     * 
     * @param muteTerminalConfig
     * @return void
     */
    void addMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig);

    /**
     * 修改哑终端配置信息
     * 
     * @param muteTerminalConfig
     * @return void
     */
    void modifyMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig,
            MuteTerminalConfig oldMuteTerminalConfig);

    /** 逻辑删除哑终端配置 */
    void removeMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig);

    /**
     * 根据id查询哑终端配置
     * 
     * @param id
     * @return MuteTerminalConfig
     */
    MuteTerminalConfig queryMuteTerminalConfigById(Long id);

    /**
     * 根据Name查询哑终端配置
     * 
     * @param name
     * @return MuteTerminalConfig
     */
    MuteTerminalConfig queryMuteTerminalConfigByName(String name);

    /**
     * 根据userNamePrefix查询哑终端配置
     * 
     * @param userNamePrefix
     * @return MuteTerminalConfig
     */
    MuteTerminalConfig queryMuteTerminalConfigByUserNamePrefix(String userNamePrefix);

    /**
     * 根据哑终端配置的ID和状态查询预接入状态的用户
     * 
     * @param muteConfigId
     * @param status
     * @return List<AcmUser>
     */
    public List<AcmUser> queryPreUserListByMuteConfigId(Long muteConfigId, Integer status);

    /**
     * 根据哑终端配置ID查询预接入用户的数量
     * 
     * @param muteConfigId
     * @return Long
     */
    public Long queryPreUserCountByMuteConfigId(Long muteConfigId);

    /**
     * 根据哑终端配置ID物理删除预接入用户
     * 
     * @param muteConfigId
     * @return void
     */
    public void removePreUserByMuteConfigId(Long muteConfigId);

    /**
     * 根据哑终端配置ID查询该哑终端配置下所有的MAC信息
     * 
     * @param muteConfigId
     * @return List<MuteTerminalMacInfo>
     */
    public List<MuteTerminalMacInfo> queryMacInfosByMuteConfigId(Long muteConfigId);

    /**
     * 查询哑终端设备组的数量
     * 
     * @return Long
     */
    public Long queryMuteConfigCount();

    /**
     * 在单个哑终端组进行增加MAC地址时
     * 查询当前新增MAC地址和目前的所有OST的MAC地址的范围是否有重叠，防止MAC被重复配置
     * 
     * @param macInfo
     * @return Long
     */
    public Long queryRepeatMACAddressNumber(MuteTerminalMacInfo macInfo);

    /**
     * 在单个哑终端组进行修改MAC地址时
     * 查询当前修改的MAC地址和除了当前哑终端组的MAC地址的范围是否有重叠，防止MAC被重复配置
     * 
     * @param macInfo
     * @param muteTerminalId
     * @return Long
     */
    public Long queryRepeatMACAddressNumberByMuteTerminalId(MuteTerminalMacInfo macInfo,
            Long muteTerminalId);

    /**
     * 根据哑终端组ID,作废这个组下的所有预接入用户
     * 
     * @param muteTerminalId
     * @return Integer
     */
    public Integer cancelPreUserByMuteTerminalId(Long muteTerminalId);

    /**
     * 物理删除预用户
     * 
     * @return void
     */
    void removePreUserByAcmUserId();

    /**
     * 查询已经被作废的预用户
     * 
     * @return List<AcmUser>
     */
    public List<AcmUser> queryCancelPreUser();

    /**
     * 更新预接入用户的名字
     * 
     * @return void
     */
    public void syncPlatUserNameByConfigId();

    /**
     * 前台调用增加用户的方法,后台执行删除和新增预用户
     * 
     * @param muteTerminalConfig
     * @return void
     */
    public void addAndDeletePreUser(MuteTerminalConfig muteTerminalConfig);

    /**
     * 修改对应哑终端配置下预用户的用户名
     * 
     * @param muteTerminalConfig
     * @return void
     */
    public void syncPlatUserName(MuteTerminalConfig muteTerminalConfig);

    /**
     * 根据哑终端设备组的ID,更新哑终端设备组（直接使用update方法,不进行查询操作）
     * 
     * @param muteTerminalConfig
     */
    void modifyMuteTerminalConfigByUpdate(MuteTerminalConfig muteTerminalConfig);
}

package com.h3c.imc.acm.muteterminal.dao;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.MuteTerminalConfig;
import com.h3c.imc.acm.entity.MuteTerminalMacInfo;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * @title MuteTerminalConfigDao.java
 * @description <BR>
 *                       概要描述特殊处理:提供哑终端基础DAO的定义
 *                       </BR>
 */
public interface MuteTerminalConfigDao {

    /**
     * 查询哑终端配置列表
     * 
     * @param queryInfo
     * @return ListResult<MuteTerminalConfig>
     */
    ListResult<MuteTerminalConfig> readMuteTerminalConfigList(QueryInfo queryInfo);

    /** 插入哑终端配置 */
    public void insertMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig);

    /** 更新哑终端配置 */
    void updateMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig);

    /** 删除哑终端配置 */
    void deleteMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig);

    /**
     * 根据id查询哑终端配置
     * 
     * @param id
     * @return MuteTerminalConfig
     */
    MuteTerminalConfig readMuteTerminalConfigById(Long id);

    /**
     * 根据name查询哑终端配置
     * 
     * @param name
     * @return MuteTerminalConfig
     */
    MuteTerminalConfig readMuteTerminalConfigByName(String name);

    /**
     * 根据userNamePrefix查询哑终端配置
     * 
     * @param userNamePrefix
     * @return MuteTerminalConfig
     */
    MuteTerminalConfig readMuteTerminalConfigByUserNamePrefix(String userNamePrefix);

    /**
     * 根据哑终端配置的ID和状态查询预接入状态的用户
     * 
     * @param muteConfigId
     * @param status
     * @return List<AcmUser>
     */
    public List<AcmUser> readPreUserListByMuteConfigId(Long muteConfigId, Integer status);

    /**
     * 根据哑终端配置ID查询预接入用户的数量
     * 
     * @param muteConfigId
     * @return Long
     */
    public Long readPreUserCountByMuteConfigId(Long muteConfigId);

    /**
     * 根据哑终端配置ID查询该哑终端配置下所有的MAC信息
     * 
     * @param muteConfigId
     * @return List<MuteTerminalMacInfo>
     */
    public List<MuteTerminalMacInfo> readMacInfosByMuteConfigId(Long muteConfigId);

    /**
     * 查询哑终端设备组的数量
     * 
     * @return Long
     */
    public Long readMuteConfigCount();

    /**
     * 在单个哑终端组进行增加MAC地址时
     * 查询当前新增MAC地址和目前的所有OST的MAC地址的范围是否有重叠，防止MAC被重复配置
     * 
     * @param macInfo
     * @return Long
     */
    public Long readRepeatMACAddressNumber(MuteTerminalMacInfo macInfo);

    /**
     * 在单个哑终端组进行修改MAC地址时
     * 查询当前修改的MAC地址和除了当前哑终端组的MAC地址的范围是否有重叠，防止MAC被重复配置
     * 
     * @param macInfo
     * @param muteTerminalId
     * @return Long
     */
    public Long readRepeatMACAddressNumberByMuteTerminalId(MuteTerminalMacInfo macInfo,
            Long muteTerminalId);

    /**
     * 根据哑终端组ID,作废这个组下的所有预接入用户
     * 
     * @param muteTerminalId
     * @return Integer
     */
    public Integer updatePreUserByMuteTerminalId(Long muteTerminalId);

    /**
     * 查询所有已经被作废的预用户
     * 
     * @return List<AcmUser>
     */
    public List<AcmUser> readCancelPreUser();

    /**
     * 根据哑终端设备组的ID,更新哑终端设备组（直接使用update方法,不进行查询操作）
     * 
     * @param muteTerminalConfig
     */
    void updateMuteTerminalConfigByUpdate(MuteTerminalConfig muteTerminalConfig);

}

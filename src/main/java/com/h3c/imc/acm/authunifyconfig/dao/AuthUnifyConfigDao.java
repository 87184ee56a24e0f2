package com.h3c.imc.acm.authunifyconfig.dao;

import com.h3c.imc.acm.entity.AuthUnifyConfig;
import com.h3c.imc.acm.entity.InodeUnifyItStrategy;

import java.util.List;

/**
 * 统一认证dao
 */
public interface AuthUnifyConfigDao {
    /**
     * 根据{@link AuthUnifyConfig#type}读取统一认证配置
     * 
     * @param type 统一认证类型
     * @return 统一认证配置
     */
    AuthUnifyConfig readByType(Integer type);

    /**
     * 查询所有统一认证配置
     * 
     * @return 所有统一认证配置
     */
    List<AuthUnifyConfig> readAll();

    /**
     * 查询增强版统一认证策略
     * 
     * @return 增强版统一认证策略
     */
    InodeUnifyItStrategy readInodeUnifyItStrategy();

    /**
     * 添加统一认证配置
     * 
     * @param authUnifyConfig 统一认证配置
     */
    void insert(AuthUnifyConfig authUnifyConfig);

    /**
     * 修改统一认证配置
     * 
     * @param authUnifyConfig 统一认证配置
     */
    void update(AuthUnifyConfig authUnifyConfig);

    /**
     * 更新为未启用
     * 
     * @param type 统一认证类型
     */
    void updateConfigUnenabled(Integer type);

    /**
     * 添加统一认证策略
     * 
     * @param strategy 统一认证策略
     */
    void insert(InodeUnifyItStrategy strategy);

    /**
     * 修改统一认证策略
     * 
     * @param strategy 统一认证策略
     */
    void update(InodeUnifyItStrategy strategy);

    /**
     * 更新策略为未启用
     */
    void updateStrategyUnenabled();

    /**
     * 删除网页推送程序冲突配置
     * 
     * @param strategyId 策略id
     */
    void deleteWebSiteProgramConfigs(Long strategyId);
}

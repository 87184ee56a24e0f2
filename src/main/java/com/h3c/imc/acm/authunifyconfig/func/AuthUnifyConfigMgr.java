package com.h3c.imc.acm.authunifyconfig.func;

import com.h3c.imc.acm.entity.AuthUnifyConfig;
import com.h3c.imc.acm.entity.InodeUnifyItStrategy;

import java.util.List;

/**
 * 统一认证功能
 */
public interface AuthUnifyConfigMgr {
    /**
     * 根据{@link AuthUnifyConfig#type}查询统一认证配置，为空时返回该类型的默认统一认证配置
     * 
     * @return 统一认证配置
     */
    AuthUnifyConfig queryByType(Integer type);

    /**
     * 查询所有统一认证配置
     * 
     * @return 统一认证配置
     */
    List<AuthUnifyConfig> queryAll();

    /**
     * 查询增强版统一认证策略
     * 
     * @return 增强版统一认证策略
     */
    InodeUnifyItStrategy queryInodeUnifyItStrategy();

    /**
     * 配置统一认证
     * 
     * @param authUnifyConfig 统一认证配置
     */
    void configure(AuthUnifyConfig authUnifyConfig);

    /**
     * 配置策略
     * 
     * @param strategy 统一认证策略
     */
    void configure(InodeUnifyItStrategy strategy);
}

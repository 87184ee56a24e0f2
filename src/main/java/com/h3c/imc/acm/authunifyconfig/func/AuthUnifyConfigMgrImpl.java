/*
 * Manages unified-authentication configurations and the enhanced iNode strategy on top of
 * AuthUnifyConfigDao. Reads pass straight through. Writes choose between insert, full update and
 * flag-only disable from whether the object carries an id and whether it is enabled. The DAO
 * returns unsaved defaults when nothing is stored, and both configure methods rely on that to
 * choose between insert and update; they are marked transactional and synchronized, so their
 * read-then-write steps run one at a time on this instance. persistentPIC uses ParameterDao to
 * seed the type 5 configuration from the THIRDPARTY_URL parameter when none is stored.
 */
package com.h3c.imc.acm.authunifyconfig.func;

import com.h3c.imc.acm.authunifyconfig.dao.AuthUnifyConfigDao;
import com.h3c.imc.acm.entity.AuthUnifyConfig;
import com.h3c.imc.acm.entity.InodeUnifyItStrategy;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.dao.ParameterDao;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 统一认证功能实现
 */
public class AuthUnifyConfigMgrImpl implements AuthUnifyConfigMgr {

    /**
     * Read only by persistentPIC, to fetch the THIRDPARTY_URL parameter.
     */
    private ParameterDao parameterDao;

    private AuthUnifyConfigDao authUnifyConfigDao;
    
    private Log runLog = LogFactory.getLog(getClass());

    @Override
    public AuthUnifyConfig queryByType(Integer type) {
        return authUnifyConfigDao.readByType(type);
    }

    @Override
    public List<AuthUnifyConfig> queryAll() {
        return authUnifyConfigDao.readAll();
    }

    @Override
    public InodeUnifyItStrategy queryInodeUnifyItStrategy() {
        return authUnifyConfigDao.readInodeUnifyItStrategy();
    }

    @Override
    @Transactional
    public synchronized void configure(AuthUnifyConfig authUnifyConfig) {
        authUnifyConfig.setShareKey(authUnifyConfig.getShareKey());
        // Without an id, the stored row for the type decides the write. If a row is stored and the
        // config is enabled, the stored id is copied and all fields are updated; if it is
        // disabled, only ifEnable is cleared by type. If no row is stored, the caller's object is
        // inserted when enabled, or a fresh AuthUnifyConfig built only from the type when
        // disabled. With an id, an enabled config is updated and a disabled one only has its flag
        // cleared.
        if (authUnifyConfig.getId() == null) {
            AuthUnifyConfig result = authUnifyConfigDao.readByType(authUnifyConfig.getType());
            if (result.getId() != null) {
                if (authUnifyConfig.getIfEnable()) {
                    authUnifyConfig.setId(result.getId());
                    authUnifyConfigDao.update(authUnifyConfig);
                } else {
                    // Disabling writes none of the caller's other fields, so the stored settings
                    // other than ifEnable stay unchanged.
                    authUnifyConfigDao.updateConfigUnenabled(authUnifyConfig.getType());
                }
            } else {
                if (!authUnifyConfig.getIfEnable()) {
                    authUnifyConfigDao.insert(new AuthUnifyConfig(authUnifyConfig.getType()));
                } else {
                    authUnifyConfigDao.insert(authUnifyConfig);
                }
            }
        } else {
            if (authUnifyConfig.getIfEnable()) {
                authUnifyConfigDao.update(authUnifyConfig);
            } else {
                authUnifyConfigDao.updateConfigUnenabled(authUnifyConfig.getType());
            }
        }
    }

    @Override
    @Transactional
    public synchronized void configure(InodeUnifyItStrategy strategy) {
        strategy.setShareKey(strategy.getShareKey());
        // Same decision as the config overload, but only one strategy exists, so the lookup takes
        // no type and disabling clears ifEnable on every strategy row.
        if (strategy.getId() == null) {
            InodeUnifyItStrategy result = authUnifyConfigDao.readInodeUnifyItStrategy();
            if (result.getId() != null) {
                if (strategy.getIfEnable()) {
                    strategy.setId(result.getId());
                    authUnifyConfigDao.update(strategy);
                } else {
                    authUnifyConfigDao.updateStrategyUnenabled();
                }
            } else {
                if (!strategy.getIfEnable()) {
                    // When disabled and nothing is stored, a blank strategy is saved, discarding
                    // the caller's fields and program configs, so later calls find a stored row.
                    authUnifyConfigDao.insert(new InodeUnifyItStrategy());
                } else {
                    authUnifyConfigDao.insert(strategy);
                }
            }
        } else {
            if (strategy.getIfEnable()) {
                authUnifyConfigDao.update(strategy);
            } else {
                authUnifyConfigDao.updateStrategyUnenabled();
            }
        }
    }

    /**
     * Get {@link #authUnifyConfigDao}
     * 
     * @return the authUnifyConfigDao {@link #authUnifyConfigDao}
     */
    public AuthUnifyConfigDao getAuthUnifyConfigDao() {
        return authUnifyConfigDao;
    }

    /**
     * Set {@link #authUnifyConfigDao}
     * 
     * @param authUnifyConfigDao
     *            the authUnifyConfigDao to set {@link #authUnifyConfigDao}
     */
    public void setAuthUnifyConfigDao(AuthUnifyConfigDao authUnifyConfigDao) {
        this.authUnifyConfigDao = authUnifyConfigDao;
    }

    /**
     * Set {@link #parameterDao}
     * 
     * @param parameterDao
     *            the parameterDao to set
     */
    public void setParameterDao(ParameterDao parameterDao) {
        this.parameterDao = parameterDao;
    }

    /**
     * Get {@link #parameterDao}
     * 
     * @return the parameterDao {@link #parameterDao}
     */
    public ParameterDao getParameterDao() {
        return parameterDao;
    }

    /**
     * Set {@link #runLog}
     * 
     * @param runLog the runLog to set
     */
    public void setRunLog(Log runLog) {
        this.runLog = runLog;
    }

    /**
     * Get {@link #runLog}
     * 
     * @return the runLog {@link #runLog}
     */
    public Log getRunLog() {
        return runLog;
    }

    /**
     * 类型5的统一认证配置未保存时，根据THIRDPARTY_URL参数设置其启用状态和认证地址
     */
    public void persistentPIC() {
        // queryByType returns an unsaved default for a missing type, so a null id means no type 5
        // row is stored; otherwise nothing is done.
        AuthUnifyConfig authUnifyConfig = this.queryByType(5);
        if (authUnifyConfig.getId() == null) {
            Parameter urlParameter = parameterDao.readByName("THIRDPARTY_URL");
            // Enabled only when the parameter exists and its value is not blank; a value of only
            // spaces leaves it disabled, and configure then inserts a fresh type 5 config.
            authUnifyConfig.setIfEnable(urlParameter != null && StringUtils.isNotBlank(urlParameter.getValue()));
            if (authUnifyConfig.getIfEnable()) {
                // The value is trimmed before it becomes the auth URL, so surrounding spaces are
                // never saved.
                authUnifyConfig.setAfAuthUrl(urlParameter.getValue().trim());
            }
            // The id is still null, so configure takes its insert branch and saves this config,
            // with its URL when enabled, as a new row.
            this.configure(authUnifyConfig);
        }
    }
}

package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.acm.entity.TerminalVendorQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 * 终端商Dao接口
 * 
 */
public interface TerminalVendorDao {
    /**
     * 插入新的终端商
     * 
     * @param terminalVendor
     */
    void insert(TerminalVendor terminalVendor);

    /**
     * 删除终端商
     * 
     * @param terminalVendor
     */
    void delete(TerminalVendor terminalVendor);

    /**
     * 更新终端商
     * 
     * @param terminalVendor
     */
    void update(TerminalVendor terminalVendor);

    /**
     * 读取所有的终端商
     * 
     * @return
     */
    List<TerminalVendor> readAll();

    /**
     * 根据ID获取指定终端商对象
     * 
     * @param id
     * @return
     */
    TerminalVendor readById(Long id);

    /**
     * @param entityClass
     *            Class
     * @param paramName
     *            String
     * @param paramValue
     *            Object
     * @return boolean
     */
    boolean isExists(Class<?> entityClass,
            String paramName, Object paramValue);

    /**
     * 根据指定条件获取终端商对象集合
     * 
     * @param terminalVendorQC
     * @param pageCondition
     * @return
     */
    ListResult<TerminalVendor> readList(TerminalVendorQueryCondition terminalVendorQC,
            PageCondition pageCondition);

    /**
     * 根据终端商名称判断终端商是否存在
     * 
     * @param name
     * @return 是否存在
     */
    Boolean readByName(String name);

    /**
     * 根据对象名获取对象
     * 
     * @param name
     * @return
     */
    TerminalVendor readObjByName(final String name);

    /**
     * 根据ID获取终端商名称
     * 
     * @param id
     * @return
     */
    String readNameById(Long id);
}

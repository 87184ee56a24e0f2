package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.entity.FingerPrintMac;
import com.h3c.imc.acm.entity.FingerPrintMacQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 * The MAC fingerprint counterpart of FingerPrintDhcpDao, with the same read, paged list, insert,
 * delete, update, isExists and readNameByName operations. isMacConflict takes the place of a
 * name-repeat check. readByFingerPrintMacId takes a boxed Long, where the DHCP interface takes a
 * primitive long. isExists expects its value to be a MAC address string.
 */
public interface FingerPrintMacDao
{
    /**
     * Function: FingerPrintMacDao.java
     * @Description: 获取所有的MAC指纹属性的Bean对象
     * @return 类型：List<FingerPrintMac> 含义：所有的MAC指纹属性的Bean集合
     */
    List<FingerPrintMac> readAll();

    /**
     * @Function: FingerPrintMacDao.java
     * @Description: 根据ID获取MAC指纹属性的Bean对象
     * @param id 类型：Long 含义：MAC指纹属性ID
     * @return 类型：FingerPrintMac 含义：MAC指纹属性Bean对象
     */
    FingerPrintMac readByFingerPrintMacId(Long id);

    /**
     * Function: FingerPrintMacDao.java
     * @Description: 获取指定条件的MAC指纹属性的Bean对象集合
     * @param fingerPrintMacQueryCondition 类型：FingerPrintMacQueryCondition
     *            含义：指定的查询条件
     * @param pageCondition 类型：PageCondition 含义：开始索引和显示的页数
     * @return 类型：ListResult<FingerPrintMac> 含义：符合查询条件的MAC指纹属性的Bean集合
     */
    ListResult<FingerPrintMac> readList(
            FingerPrintMacQueryCondition fingerPrintMacQueryCondition,
            PageCondition pageCondition);

    /**
     * @Function: FingerPrintMacDao.java
     * @Description: 增加MAC指纹属性Bean对象
     * @param fingerPrintMac 类型：FingerPrintMac 含义：指定要增加的MAC指纹属性Bean对象
     */
    void insert(FingerPrintMac fingerPrintMac);

    /**
     * @Function: FingerPrintMacDao.java
     * @Description: 删除MAC指纹属性Bean对象
     * @param fingerPrintMac 类型：FingerPrintMac 含义：MAC指纹属性Bean对象
     */
    void delete(FingerPrintMac fingerPrintMac);

    /**
     * @Function: FingerPrintMacDao.java
     * @Description: 更新MAC指纹属性Bean对象
     * @param fingerPrintMac 类型：FingerPrintMac 含义：MAC指纹属性Bean对象
     */
    void update(FingerPrintMac fingerPrintMac);

    /**
     * Function: FingerPrintMacDao.java
     * @Description: MAC地址是否存在
     * @param fingerPrintMac 类型：FingerPrintMac 含义：MAC指纹属性Bean对象
     * @return 类型：boolean 含义：是否存在
     */
    boolean isMacConflict(FingerPrintMac fingerPrintMac);

    /**
     * Function: isExists
     * @param [entityClass] 类型：Class<?> 含义：要查找的实体类的类名 ， Class<?>为由于要传递进来的是
     *            FingerPrintMac.class类的字节码 类型： Class<FingerPrintMac>
     * @param [name] 类型：String 含义：实体类里面的属性
     * @param [value] 类型：Object 含义：MAC地址（是String类型）
     * @return 类型：boolean 含义：false是不存在，true是存在
     */
    boolean isExists(Class<?> entityClass, String name, Object value);

    /**
     * Function: FingerPrintMacDao.java
     * @Description: 根据名称获取MAC指纹的名称唯一值
     * @param fingerPrintMacName 类型：String 含义：mac指纹名称
     * @param entityName 类型：String 含义：实体名称，FingerPrintMac
     * @return 类型：String 含义：精确名称
     */
    String readNameByName(String fingerPrintMacName, String entityName);
}

package com.h3c.imc.acm.realmconfig.dao;

import com.h3c.imc.acm.entity.RealmConf;

import java.util.List;

/**
 * In isExist, fields and values are paired by index. checkCount returns raw rows, not RealmConf
 * objects.
 */
public interface RealmConfDao {
    
    public void insert(RealmConf realmConf);
    
    public void delete(RealmConf realmConf);
    
    public void update(RealmConf realmConf);
    
    public List<RealmConf> readAll();

    /**
     * Returns null when no row has this id.
     */
    public RealmConf readById(Long id);
    
    /**判断是否重复
     * @param clazz 对象类型
     * @param fields 字段数组
     * @param values 字段值数组
     * @param excludeSelf 是否排除指定ID的对象
     * @param id 对象ID
     * @return
     */
    public boolean isExist(Class clazz,String[] fields,Object[] values, boolean excludeSelf,Long id);
    
    /**查询不同的漫游服务器配置，用于检查漫游数量上限
     * @return
     */
    public List checkCount();
}

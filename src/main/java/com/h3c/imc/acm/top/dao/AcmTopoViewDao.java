package com.h3c.imc.acm.top.dao;

import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.res.entity.Symbol;
import com.h3c.imc.res.entity.SymbolInfo;

import java.math.BigInteger;
import java.util.List;

/**
 * 资源视图操作接口
 * 
 * 
 */
public interface AcmTopoViewDao
{
	
	/*
	 * ACM的符号类型
	 */
	public static final int ACM_SYMBOL_TYPE = 320;
	
	/**
	 * 查询多个视图
	 * @param queryInfo
	 *          查询条件
	 * @return
	 *       查询到得视图列表
	 */
	List<Symbol> readByQueryInfo(QueryInfo queryInfo);
	
	/**
	 * 查询出定制视图下所有的设备id
	 * @param parentId
	 *           视图的父结点Id
	 * @param devIdList
	 *           有权限的设备列表
	 * @return 设备id列表
	 */
	List<BigInteger> readDeviceIdList(BigInteger parentId, List<BigInteger> devIdList);
	
	/**
	 * 查询出所有定制视图下定制的两层结点
	 * @param devIdList
	 *           有权限的设备列表
	 * @return 定制的两层结点以及他们的子孙中的设备列表
	 */
	List<SymbolInfo> readAllSymbolInfo(List<BigInteger> devIdList);
}

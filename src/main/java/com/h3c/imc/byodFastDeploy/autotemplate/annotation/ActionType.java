package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

/**
 * 所支持的操作类型
 * @ClassName ActionType
 * 
 *
 */
public enum ActionType {
	
	/**
	 * 支持节点删除类型
	 */
	REMOVE,
	/**
	 * 支持节点/属性置空类型。
	 */
	EMPTY,
	/**
	 * 支持自定义方法类型
	 */
	METHOD,
}

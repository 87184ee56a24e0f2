package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

/**
 * 用于{@link State}值，同时表达了值的类型
 * 
 * @see Boolean
 * @see Collection
 * @ClassName PropertyState
 * 
 *
 */
public enum PropertyState {
	/**
	 * 字符类型
	 */
	STRING,
	/**
	 * 空字符类型
	 */
	EMPTY_STRING,
	/**
	 * 非空类型
	 */
	NON_NULL,
	/**
	 * 空类型
	 */
	NULL,
	/**
	 * true类型
	 */
	TRUE,
	/**
	 * false类型
	 */
	FALSE,
	/**
	 * 空性合
	 */
	EMPTY_COLLECTION,
	/**
	 * 汇合类型，默认为ArrayList
	 */
	COLLECTION,
	/**
	 * 默认值，其值将视为null或false或{@link Collections#EMPTY_LIST}
	 */
	DEFAULT,
	/**
	 * 用在{@link Action#condition()}中，
	 * 指定遵循条件之一，即如果指定的属性不存在则继续还用其原始方法
	 */
	CLOSED,
	/**
	 * 用在{@link Action#condition()}中，
	 * 指定遵循条件之一，即无条件总是为真
	 */ 
	ALWAYS,

}

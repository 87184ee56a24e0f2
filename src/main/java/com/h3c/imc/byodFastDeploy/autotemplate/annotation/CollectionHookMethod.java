/*
 * Marks, at runtime, a method that takes the current node and variable context during collection
 * binding parsing, for reporting errors, referring to binding namespaces and defining patterns.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注在类方法上，方法需要携带一个{@link AUtil.CurrentNode}和{@link AUtil.VariableContext}参数，
 * 用于在集合绑定解析过程中对错误信息的报告、绑定命名空间的引用以及特定模式的定义.<br>
 * 该注释的加入是由于防止在桥接对象中累加清除错误信息列表，提前绑定到元素中而不是结果实体中造成的
 * 同时提高了约束的定义能力。
 * 注意：一个桥接类中，方法签名可以相同，其值将进行覆盖，即使在该类的父类或实现类中也不例外。
 * @ClassName CollectionHookMethod
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CollectionHookMethod {
	
	/**
	 * Required string with no default.
	 */
	public String value();
	
}

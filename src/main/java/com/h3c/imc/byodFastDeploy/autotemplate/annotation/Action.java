package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于get方法和类成员，可视为Binding下的item，用于解析过程。
 * @ClassName Action
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Action {
	
	/**
	 * 作用的类型
	 */
	public ActionType actionType();
	
	/**
	 * 删除所需遵循的条件。
	 * 注意：只用于REMOVE类型。
	 */
	public Condition condition() default @Condition(innerValues = {PropertyState.DEFAULT});
	
	/**
	 * 指定了作用的XML目标位置,XML节点/属性以及绑定名，注意：绑定名的绑定类型必须和actionType匹配。
	 */
	public XmlTarget xmlTarget() default @XmlTarget(bindingRef = "@this");
	
}

package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于解析中的节点状态定义
 * 
 * @see {@link #stateMethod()}
 * @ClassName State
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface State {

	/**
	 * 值状态，支持任意多个值。
	 * 
	 * @return PropertyState[]
	 */
	public PropertyState[] value() default { PropertyState.DEFAULT };

	/**
	 * 自定义的解析内容的状态。
	 * 
	 * @return String[]
	 */
	public String[] custom() default {};

	/**
	 * 利用一个方法作为grammar method，形式
	 * 
	 * @curNode
	 *          AUtil.CurrentNode(pasringNode, attributeName),<br/>
	 * 
	 * @context
	 *          AUtil.VariableContext(xmlSource,sourceNode, xmlTemplate,
	 *          xmlTemplateNamespaces);<br/>
	 * @dataBean
	 *          AUtil.CurrentBean(dataBeanClass, dataSource, sourceCollection);<br/>
	 * @parent
	 *          AUtil.CurrentParentBean(parentBeanClass, parentDataSource,
	 *          parentSourceCollection)<br/>
	 *
	 *          public Boolean|String[]|Collection (<br/>
	 *          {@link Collection}|{@link AUtil.CurrentNode}
	 *          <node name="First" attr="attr">
	 */
	public String stateMethod() default "";

}

package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定定义绑定的属性节点
 * @ClassName XmlTarget
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlTarget {
	

	/**
	 * 引用绑定。如果ref的域为空，默认为this 所属对象。
	 * 
	 */
	public String[] bindingRef() default {};
	
	/**
	 * 直接使用{@link Binding}.
	 */
	public Binding[] bindings() default {};
	
	/**
	 * Simple类型的bindings,只是快捷使用而已
	 */
	public String[] simpleBindingNames() default {};
	
	/**
	 * 使用自定义方法作为参考方法，其名称相当于简单的绑定名。
	 * eg: {@code @XmlTarget.customMethod="#thisFunctionName"(target,node,...)}</br>
	 * 该方法的形式为：<p>
	 * 		{@code public List<Node> thisFunctionName(org.w3c.dom.Node, com.h3c.imc.byodFastDeploy.autotemplate.AUtil.CurrentNode, com.h3c.imc.byodFastDeploy.autotemplate.AUtil.VariableContext) }
	 *  </br>：
	 *  	{@link org.w3c.dom.Node} 			父导点,如果未指定策略，那么parent为解析节点的父节点，不为空<br/> 
	 *  	{@link com.h3c.imc.byodFastDeploy.autotemplate.AUtil.CurrentNode} 	当前节点描述信息，指定父节点：parentNode = AUtil.currentNode({@link AUtil.CurrentNode}) ，指定节点为spnode = thisNode，没有点为null<br/>
	 *  	{@link com.h3c.imc.byodFastDeploy.autotemplate.AUtil.VariableContext} 客户变量环境
	 *  </p>
	 *  
	 *  其返回值为一个参考结点,Collection的一项，类型为{@link Node},样式如下：
	 *  <blockquote>{@code Nodes = new ArrayList<Node>();Node node = AUtil.createNodeWithAttribute(xxx, xxx, root);Nodes.add(node);
	 *return Nodes; }</blockquote>
	 * 
	 */
	public String customMethod() default "";

	
}

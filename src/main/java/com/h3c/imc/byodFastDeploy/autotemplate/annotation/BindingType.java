package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

/**
 * 绑定的类型
 * @ClassName BindingType
 * 
 *
 */
public enum BindingType {

	/**
	 * 内容类型
	 */
	SINGLE_ELEMENT,
	/**
	 * 元素类型{@link BindingType#SINGLE_ELEMENT}
	 */
	KEYVALUEPAIR, 
	
	/**未定义类型，只使用引用的类型*/
	DEFAULT, 
	
}

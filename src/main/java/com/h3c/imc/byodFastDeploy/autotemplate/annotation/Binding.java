/*
 * Holds, at runtime, the XML binding data for a getter: the name other annotations use to
 * reference it, how it binds, and where it binds in the XML. Every member has a default, so a bare
 * @Binding is valid.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 存放绑定的解析信息，用于get方法、使用js文件作为xmlTemplate，则该注释将不起作用
 * @ClassName Binding
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Binding {
	
	/** 
	 * 绑定此get注释的xml解析信息的名称，在{@link XmlTarget#bindingRef()} 需要引用理，格式为@elementName:bindingName
	 */
	public String bindingName() default "";

	/**
	 * DEFAULT uses only the type of the referenced binding.
	 */
	public BindingType type() default BindingType.DEFAULT;

	/** 需要更新属性的XPath表达式  */
	public String xPath() default "";

	/** 单个元素类型绑定xml解析信息，可以使用@thisChar来域内嵌入此元素元素类型绑定信息 */
	public String elemId() default "";

	public String elemName() default "";
	// 这里可以使用@this即this bean而负责在引用解析的时候会认为是个值而不会成为实体
	public String elemContent() default "";

	/** 内容类型绑定信息 */
	public ContentOrKey contentOrKey() default ContentOrKey.DEFAULT;

}

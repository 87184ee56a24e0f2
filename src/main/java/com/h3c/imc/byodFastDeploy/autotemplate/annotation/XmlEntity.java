package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注释在类上面，设定该类为实体类，支持使用常规bean类型使用Binding，由于类本身性质，因此不支持集合、桥接bean的使用。<br/>
 * 
 * 注意：使用该注释将支持集合抽取和桥接抽取。此处是解析的类支持，
 * 当被其他桥接类引用时，在引用绑定处需要声明当前名字空间{@link VariableContext#getXmlTemplateNamespaces()}
 * 例如a:b = abc.xxx.A 则相应的 {aName = abc.xxx.A } ,替换的绑定名称应为yyyy:xxx 
 * {@code com.h3c.imc.webtool.test.model.bodl.DeBioControlParam}
 * 
 * 命名空间按照桥接类的命名空间名称、类名作为模板命名空间名，如果类的命名空间名和类名相同则也可省略
 * 
 * @ClassName XmlEntity
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlEntity {

	/**
	 * Class-level defaults differ from Binding's: a class binds by CONTENT as KEYVALUEPAIR, while
	 * a Binding on a get method defaults to DEFAULT and takes priority over these.
	 */
	public String template() default "";

	/**
	 * 该类是否按内容绑定，优先级低于{@link Binding}
	 */
	public ContentOrKey contentOrKey() default ContentOrKey.CONTENT;

	/**
	 * 该类的绑定类型，优先级低于{@link Binding}
	 */
	public BindingType bindingType() default BindingType.KEYVALUEPAIR;

	/**
	 * 
	 * 该类判断是否取该节点的父节点，注意： 仅绑定类的CONTENT按照unique类型前提下，且未指定parent无效
	 * 
	 * @return String
	 */
	public String parent() default "";

	/**
	 * 嵌入到指定的父节点中，理论上父节点命名空间应该包含在当前实体命名空间内.
	 * 建议使用ERROR绑定名称指定约束错误的上报目标！
	 * @return String
	 */
	public String embeddingId() default "";

}

package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 只允许用在Boolean get方法上面。主要用于DataBeanGen中，
 * 如果不存在则依赖META-INF/service/com.h3c.imc.byodFastDeploy.autotemplate.helper.impl.Convertor文件.
 * 使用该注释，在生成实体的时候，声明成Integer类型，而生成的get和set将进行Boolean和Integer类型转换..
 * 
 * @see #type()
 * @ClassName Convertor
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Convertor {

	/**
	 * Convertor类型.
	 * 
	 * @return ConvertorType
	 */
	ConvertorType type();

}

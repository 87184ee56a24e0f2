package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 复用
 * @ClassName Condition
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Condition {
	
	/**
	 * 当前遵循的内部条件
	 */
	public PropertyState[] innerValues() default {PropertyState.CLOSED};
	/**
	 * 当前遵循的自定义条件。注意：自定义条件在结果中应该能通过{@link IBuilder#getValueAtXPath(String)}取得，否则将永远为true。
	 */
	public String[] customValues() default {};
	
	/**
	 * 用户XmlTemplateBind中一样{@link XmlTarget#customMethod()}中一样，主要是取值、判读取用的。
	 * 此处可单独使用，且比上面的条件多一个可控的因子，所以建议使用这里。
	 * 另注意：客户方法属性值类型可接受：{@code String,Boolean,Collection,String[]}等。因为在对比过程中，已知的属性类型就这些。
	 */
	public String stateMethod() default "";
	
}

/*
 * Marks a method with a set of Action entries that the parsing process enforces as actual
 * constraints.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 同Binding一样，但是这里Action将会以实际的约束来执行。
 * @ClassName Actions
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Actions {
	
	/**
	 * Required, since it has no default.
	 */
	public Action[] actions();
	
}

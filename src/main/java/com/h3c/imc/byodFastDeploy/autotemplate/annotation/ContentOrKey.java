/*
 * Chooses whether a binding matches by content or by key.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

/**
 * 内容类型绑定必须说明是按内容绑定还是按KEY绑定
 * @ClassName ContentOrKey
 * 
 *
 */
public enum ContentOrKey {
	
	/**
	 * DEFAULT is Binding's default, while XmlEntity defaults to CONTENT.
	 */
	CONTENT, KEY, DEFAULT

}

package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

/**
 * Convertor 类型
 * @ClassName ConvertorType
 * 
 * 
 */
public enum ConvertorType {

	/**
	 * Boolean get/set，将会在Integer get/set中体现，具体请参考DataBeanGen.
	 */
	BOOLEAN_INTEGER(0);

	/**
	 * The value is accepted but not stored in any field.
	 */
	ConvertorType(int value) {
	}

}

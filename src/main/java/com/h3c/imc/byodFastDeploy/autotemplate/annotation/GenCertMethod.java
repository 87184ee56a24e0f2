package com.h3c.imc.byodFastDeploy.autotemplate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注在类方法上，如果DataBeanGen中存在，则生成的代码将进行改善的toString操作。
 * 同时为方便写WEBUI相关东西，生成的DataBean将存在一个包装方法，在get方法上讲解。
 * 
 * @ClassName GenCertMethod
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface GenCertMethod {

}

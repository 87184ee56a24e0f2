/*
 * Per-thread holder for the bean being processed, its class, template document, binding type,
 * content-or-key setting and binding manager. TemplateGenerator fills these before running
 * processors, and XmlHelper reads document from here.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.process;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ContentOrKey;

import org.w3c.dom.Document;

final class ThreadContext
{
  static ThreadLocal<Object> bean = new ThreadLocal();

  static ThreadLocal<Document> document = new ThreadLocal();

  static ThreadLocal<ContentOrKey> contentOrKey = new ThreadLocal();

  static ThreadLocal<Class<?>> beanClass = new ThreadLocal();

  static ThreadLocal<BindingManager> bindingManager = new ThreadLocal();

  static ThreadLocal<BindingType> bindingType = new ThreadLocal();
}

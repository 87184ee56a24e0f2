/*
 * Turns a set of @XmlEntity beans into XML text. Each bean is first loaded into its own template
 * document, and its no-argument methods become property processors that edit that document through
 * the thread-local ThreadContext. Only after every bean is built are child documents copied into
 * their parents, because parent lookups go through the documents map that buildDocument fills.
 * Entries without a parent are then serialized and concatenated.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.process;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Action;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Actions;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.CollectionHookMethod;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Condition;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Convertor;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.PropertyState;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTarget;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTransient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TemplateGenerator {
	private Map<String, Document> documents = new HashMap<>();

	public String generate(Set<Object> beanSet) {
		Set<XmlEntityEntry> templateEntries = new HashSet<XmlEntityEntry>();
		for (Object bean : beanSet) {
			XmlEntity xmlEntity = bean.getClass().getAnnotation(XmlEntity.class);
			if (xmlEntity == null) {
				throw new RuntimeException("缺少@XmlEntity注解，类：" + bean.getClass());
			}
			templateEntries.add(new XmlEntityEntry(xmlEntity.parent(), xmlEntity.embeddingId(), buildDocument(bean)));
		}
		// 结果的第一层
		for (Iterator<XmlEntityEntry> it = orderByDepth(templateEntries).iterator(); it.hasNext();) {
			XmlEntityEntry entry = it.next();
			String parent = entry.getParent();
			// An empty parent marks a top-level entry, which stays in the set for output.
			if (parent.equals("")) {
				continue;
			}
			String embeddingId = entry.getEmbeddingId();
			if (embeddingId.equals("")) {
				throw new RuntimeException("@XmlEntity注解缺少embeddingIds属性");
			}
			// The target is the first element in the parent's document whose id attribute equals
			// embeddingId.
			Node parentNode = XmlHelper.getEmbeddingNode(documents.get(parent), embeddingId);
			Node childNode = entry.getTemplate().getDocumentElement();
			// A <template> root only wraps several siblings, so its element children are copied
			// rather than the wrapper. importNode with deep=true copies into the parent's
			// document, so anything already nested into this child travels along.
			if (childNode.getNodeName().equals("template")) {
				NodeList nodeList = XmlHelper.getNodesByXPath(entry.getTemplate(), "/template/*");
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node c = nodeList.item(i);
					parentNode.appendChild(parentNode.getOwnerDocument().importNode(c, true));
				}
			} else {
				parentNode
						.appendChild(parentNode.getOwnerDocument().importNode(childNode, true));
			}
			templateEntries.remove(entry);
		}
		StringBuilder sb = new StringBuilder();
		for (XmlEntityEntry entry : templateEntries) {
			NodeList nodes = XmlHelper.getNodesByXPath(entry.getTemplate(), "/template");
			if (nodes.getLength() == 0) {
				sb.append(XmlHelper.convertToString(entry.getTemplate(), false));
			} else {
				NodeList children = XmlHelper.getNodesByXPath(entry.getTemplate(), "/template/*");
				// With a single child, that child replaces the <template> root and becomes the
				// printed root element.
				if (children.getLength() == 1) {
					entry.getTemplate().removeChild(nodes.item(0));
					for (int i = 0; i < children.getLength(); i++) {
						entry.getTemplate().appendChild(children.item(i));
					}
					sb.append(XmlHelper.convertToString(entry.getTemplate(), false));
				} else {
					// With several children, the wrapper tags are cut from the text. Adding 10,
					// the length of "<template>", skips the opening tag and also drops the XML
					// declaration in front of it; the first "</template>" is then removed.
					String result = XmlHelper.convertToString(entry.getTemplate(), false);
					sb.append(result.substring(result.indexOf("<template>") + 10)
							.replaceFirst("</template>", ""));
				}
			}
		}
		// Top-level entries are appended in HashSet iteration order, so with several of them the
		// output order is not fixed.
		return sb.toString();
	}

	/**
	 * Fills the thread context, builds one PropertyProcessor per non-static no-argument declared
	 * method, then runs them all against the thread's document, which is returned. Any failure,
	 * checked or not, is rethrown unwrapped.
	 */
	private Document buildDocument(Object bean) {
		try {
			// 设置ThreadLocal对象
			ThreadContext.bean.set(bean);
			ThreadContext.beanClass.set(bean.getClass());
			// 加载template
			XmlEntity xmlEntity = bean.getClass().getAnnotation(XmlEntity.class);
			ThreadContext.bindingType.set(xmlEntity.bindingType());
			String templateName = xmlEntity.template();
			// Without an explicit template, the file name is the class's simple name plus
			// ".mobileconfig"; for example, class Wifi gives Wifi.mobileconfig.
			if (templateName.equals("")) {
				templateName = ThreadContext.beanClass.get().getSimpleName() + ".mobileconfig";
			}
			ThreadContext.document.set(loadTemplate(templateName));
			documents.put(templateName, ThreadContext.document.get());
			ThreadContext.contentOrKey.set(xmlEntity.contentOrKey());

			ThreadContext.bindingManager.set(new BindingManager());
			Set<PropertyProcessor> processors = new HashSet<>();
			for (Method m : bean.getClass().getDeclaredMethods()) {
				if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0) {
					// method是静态方法或有参数，直接跳过
					continue;
				}

				// Only public getters without @XmlTransient get a binding of their own. Other
				// methods may still carry actions, a convertor or a collection hook, with
				// bindingEntry left null.
				BindingEntry bindingEntry = null;
				// 确定属性及属性对应的节点关系
				if (Modifier.isPublic(m.getModifiers()) && m.getName().startsWith("get")
						&& m.getAnnotation(XmlTransient.class) == null) {
					Binding binding = m.getAnnotation(Binding.class);
					bindingEntry = ThreadContext.bindingManager.get().processAnnoBinding(binding, null, m,
							false);
				}
				// 确定属性转换器
				Convertor convertorAnno = m.getAnnotation(Convertor.class);
				// 确定属性要执行的action
				Set<ActionEntry> actionEntrys = null;
				Actions actions = m.getAnnotation(Actions.class);
				if (actions != null) {
					actionEntrys = new HashSet<>();
					for (Action action : actions.actions()) {
						ActionEntry actionEntry = new ActionEntry();
						actionEntry.setActionType(action.actionType());
						// The condition is evaluated now, by invoking the getter, so the stored
						// flag reflects the bean's values before any processor runs.
						actionEntry.setStateMatched(matchesCondition(action.condition(), m));

						XmlTarget xmlTarget = action.xmlTarget();
						actionEntry.setBindingNames(xmlTarget.bindingRef());
						Set<BindingEntry> bindings = new HashSet<>();
						for (Binding binding : xmlTarget.bindings()) {
							bindings.add(ThreadContext.bindingManager.get().processAnnoBinding(binding,
									null, m, true));
						}
						for (String simpleName : xmlTarget.simpleBindingNames()) {
							bindings.add(ThreadContext.bindingManager.get().processAnnoBinding(null,
									simpleName, m, true));
						}
						actionEntry.setBindingEntrys(bindings);
						// 获取@XmlTarget的customMethod
						String customName = xmlTarget.customMethod();
						if (!customName.equals("")) {
							Method method = findMethodByName(customName);
							if (method == null) {
								throw new RuntimeException("解析@XmlTarget失败，未找到指定customMethod");
							}
							actionEntry.setCustomMethod(method);
						}
						// Each action must target something: bindingRef names, bindings or a
						// custom method. An @XmlTarget with all three empty is rejected.
						if (actionEntry.getBindingNames().length == 0 && bindings.size() == 0
								&& customName.equals("")) {
							throw new RuntimeException(
									"解析@XmlTarget失败，bindingNames、bindings、customMethod至少设置一项");
						}
						actionEntrys.add(actionEntry);
					}
				}
				// 确定@CollectionHookMethod注解
				Method collectionHookMethod = null;
				CollectionHookMethod collectionHook = m.getAnnotation(CollectionHookMethod.class);
				if (collectionHook != null) {
					// getMethod finds only public no-argument methods, including inherited ones. A
					// missing name throws NoSuchMethodException, which is rethrown below.
					collectionHookMethod = ThreadContext.beanClass.get()
							.getMethod(collectionHook.value());
				}
				processors.add(new PropertyProcessor(m, actionEntrys, bindingEntry, collectionHookMethod,
					convertorAnno));
			}
			// 开始处理属性
			for (PropertyProcessor processor : processors) {
				processor.go();
			}
			return ThreadContext.document.get();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Lists the entries deepest first, so a template receives its own embedded children before it
	 * is embedded into its parent.
	 */
	private List<XmlEntityEntry> orderByDepth(final Set<XmlEntityEntry> entries) {
		List<XmlEntityEntry> ordered = new ArrayList<XmlEntityEntry>(entries);
		Collections.sort(ordered, new Comparator<XmlEntityEntry>() {
			@Override
			public int compare(XmlEntityEntry a, XmlEntityEntry b) {
				// Subtracting a's depth from b's puts larger depths first. For example, if C sits
				// inside B and B inside A, the depths are 2, 1 and 0, so C is embedded into B
				// before B is copied into A.
				return depth(b, entries) - depth(a, entries);
			}
		});
		return ordered;
	}

	/**
	 * Counts the parent hops from the entry up to a top-level entry.
	 */
	private int depth(XmlEntityEntry entry, Set<XmlEntityEntry> entries) {
		int depth = 0;
		XmlEntityEntry current = entry;
		// The hop count is capped at the number of entries, so the walk ends even when parent
		// names lead round in a circle.
		while (current != null && !current.getParent().equals("") && depth < entries.size()) {
			// The parent entry is found by matching the parent's Document against each entry's
			// template by identity. If nothing matches, current is null and the walk stops after
			// counting that hop.
			Document parentDocument = documents.get(current.getParent());
			current = null;
			for (XmlEntityEntry e : entries) {
				if (e.getTemplate() == parentDocument) {
					current = e;
				}
			}
			depth++;
		}
		return depth;
	}

	/**
	 * Looks only at the current bean class's declared methods, matching by name alone, and returns
	 * the first hit made accessible so a private method can be invoked. Returns null if nothing
	 * matches.
	 */
	private static Method findMethodByName(String name) {
		for (Method m : ThreadContext.beanClass.get().getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m;
			}
		}
		return null;
	}

	/**
	 * Checks innerValues states against the getter's current value by value kind first, then
	 * compares customValues with toString, and uses stateMethod only as a last resort.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private boolean matchesCondition(Condition condition, Method method)
		throws IllegalAccessException, InvocationTargetException {
		Set<PropertyState> states = new HashSet<PropertyState>();
		// ALWAYS returns true at once. CLOSED discards the states gathered so far and ignores the
		// rest. DEFAULT stands for NULL, EMPTY_STRING and EMPTY_COLLECTION together.
		for (PropertyState ps : condition.innerValues()) {
			if (ps.equals(PropertyState.ALWAYS)) {
				return true;
			}
			if (ps.equals(PropertyState.CLOSED)) {
				states.clear();
				break;
			}
			if (ps.equals(PropertyState.DEFAULT)) {
				states.add(PropertyState.EMPTY_COLLECTION);
				states.add(PropertyState.EMPTY_STRING);
				states.add(PropertyState.NULL);
			} else {
				states.add(ps);
			}
		}

		Set<String> customValues = new HashSet<>();
		for (String s : condition.customValues()) {
			customValues.add(s);
		}
		String stateMethodName = condition.stateMethod();

		if (states.size() == 0 && customValues.size() == 0 && stateMethodName.equals("")) {
			throw new RuntimeException("解析@State失败，value、custom、stateMethod至少设置一项。");
		}

		// 获取该方法返回对象
		Object methodReturnObj = method.invoke(ThreadContext.bean.get());
		Class methodReturnType = method.getReturnType();
		if (methodReturnObj == null) {
			if (states.contains(PropertyState.NULL)) {
				return true;
			}
		} else {
			if (states.contains(PropertyState.NON_NULL)) {
				return true;
			}
			if (XmlHelper.isCollection(methodReturnType)) {
				// 为集合类型
				Collection coll = (Collection) methodReturnObj;
				if ((states.contains(PropertyState.EMPTY_COLLECTION) && coll.size() == 0) ||
				(states.contains(PropertyState.COLLECTION) && coll.size() != 0)) {
					return true;
				}
			} else if (methodReturnType == String.class) {
				// 返回为字符串类型
				if ((states.contains(PropertyState.EMPTY_STRING) && methodReturnObj.equals("") ||
						states.contains(PropertyState.STRING) && !methodReturnObj.equals("")) ||
						customValues.contains(methodReturnObj)) {
					// For example, DEFAULT with a String getter returning "" lands here, because
					// DEFAULT added EMPTY_STRING.
					return true;
				}
			} else if (methodReturnType == Boolean.class || methodReturnType == boolean.class) {
				// invoke boxes a boolean return, so comparing with Boolean.TRUE or Boolean.FALSE
				// covers both return types.
				if ((states.contains(PropertyState.TRUE) && methodReturnObj.equals(Boolean.TRUE) ||
				states.contains(PropertyState.FALSE) && methodReturnObj.equals(Boolean.FALSE))) {
					return true;
				}
			}
			// Every non-null value is compared through toString, so an Integer getter returning 5
			// matches the custom value "5".
			if (customValues.contains(methodReturnObj.toString())) {
				return true;
			}
		}

		// Reached only when no state or custom value matched; the state method's Boolean result
		// decides.
		if (!stateMethodName.equals("")) {
			Method stateMethod = findMethodByName(stateMethodName);
			return (Boolean) stateMethod.invoke(ThreadContext.bean.get());
		}
		return false;
	}

	@SuppressWarnings("rawtypes")
	private static boolean isCollectionType(Class<?> clazz) {
		while (!clazz.isInterface()) {
			if (clazz == Object.class) {
				return false;
			}
			if (clazz.getInterfaces() == null || clazz.getInterfaces().length == 0) {
				Class s = clazz.getSuperclass();
				if (s == null) {
					return false;
				} else {
					clazz = s;
					continue;
				}
			} else {
				Set<Class> interfaces = new HashSet<>();
				for (Class i : clazz.getInterfaces()) {
					interfaces.add(i);
				}
				if (interfaces.contains(Collection.class)) {
					return true;
				}
				for (Class i : interfaces) {
					if (isCollectionType(i)) {
						return true;
					}
				}
				Class s = clazz.getSuperclass();
				if (s == null) {
					return false;
				} else {
					clazz = s;
					continue;
				}
			}
		}
		if (clazz == Collection.class) {
			return true;
		}
		if (clazz.getInterfaces() == null || clazz.getInterfaces().length == 0) {
			return false;
		}
		for (Class in : clazz.getInterfaces()) {
			if (isCollectionType(in)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The file is read from conf/byodConf under the directory named by the imc.home system
	 * property.
	 */
	private static Document loadTemplate(String templateName) {
		try {
			String path = System.getProperty("imc.home") + File.separator + "conf" + File.separator + "byodConf" + File.separator + templateName;
		     FileInputStream fis = null;
		     byte[] bytes;
		     try
		     {
		       // The whole file is read into memory and the stream is closed before parsing, with
		       // close errors ignored.
		       fis = new FileInputStream(path);
		       bytes = IOUtils.toByteArray(fis);
		     }
		     finally
		     {
		       if (fis != null) {
		         try
		         {
		           fis.close();
		         }
		         catch (IOException e) {}
		       }
		     }
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// External DTD loading and external entities are switched off, so parsing uses only
			// the template file's bytes.
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// 读取template文档
			DocumentBuilder db = documentBuilderFactory.newDocumentBuilder();
			Document document = db.parse(new ByteArrayInputStream(bytes));
			return document;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// 不包装直接抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because T is erased, the unchecked cast lets any Throwable, checked ones included, pass
		// as is. The RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}

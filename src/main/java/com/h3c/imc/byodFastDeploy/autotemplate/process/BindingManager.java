/*
 * Turns a bean method's @Binding annotation, or its absence, into a BindingEntry. It finds the
 * nodes through XmlHelper, falls back on the binding type and content-or-key defaults in
 * ThreadContext, and records every entry it makes. Later lookups by name, and "@this" lookups by
 * method, search that record in creation order, so a binding must be processed before anything
 * refers to it. Any path that ends without nodes throws a RuntimeException naming the binding and
 * the method.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.process;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ContentOrKey;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class BindingManager {
	
	/**
	 * Creation order is kept so lookups return the earliest match; BindingEntry does not override
	 * equals, so several entries with one name can coexist.
	 */
	private Set<BindingEntry> entries = new LinkedHashSet<BindingEntry>();
	
	
	/**
	 * Package-private, so only classes in this package can create a manager.
	 */
	BindingManager(){
		
	}
	
	/**
	 * lastBindingName is used only when there is no annotation; method_is_embed forbids falling
	 * back on the method name.
	 */
	public BindingEntry processAnnoBinding(Binding annoBinding, String lastBindingName, Method method, boolean method_is_embed) throws XPathExpressionException{
		
		String xPath = null;
		String elemId = null;
		String elemName = null;
		String elemContent = null;
		BindingType type = null;
		Node[] nodes = null;
		String bindingName = null;
		ContentOrKey contentOrKey = null;
		
		//没有@Binding
		if(annoBinding == null){
			BindingType global_type = ThreadContext.bindingType.get();
			
			// Example: method getUserName with no lastBindingName gives the name "UserName". Names
			// shorter than three characters make substring throw.
			bindingName = (lastBindingName == null || lastBindingName.equals("")) ? method.getName().substring(3) : lastBindingName;
			
			// Only these two global types do a lookup; any other type leaves nodes null, and the
			// check below throws.
			if(global_type.equals(BindingType.KEYVALUEPAIR)){
				nodes = XmlHelper.getNodeByElemContent(bindingName, global_type);
			}else if(global_type.equals(BindingType.SINGLE_ELEMENT)){
				nodes = XmlHelper.getNodeByElemName(bindingName, global_type);
			}
	
			if(nodes == null){
				throw new RuntimeException("绑定失败" + "，绑定名：" + bindingName + "，实体方法名：" + method.getName());
			}
			
			BindingEntry entry = new BindingEntry(bindingName, method, nodes, global_type, ThreadContext.contentOrKey.get());
			this.entries.add(entry);
			
			return entry;
		}
		
		//如果有@Binding
		type = annoBinding.type();
		// DEFAULT defers to the thread-wide binding type.
		type = type.equals(BindingType.DEFAULT) ? ThreadContext.bindingType.get() : type;
		
		boolean valid = false;
		bindingName = annoBinding.bindingName();
		// Locators are tried in the order xPath, elemId, elemName, elemContent, and each non-empty
		// one replaces nodes. Example: elemId "a" and elemName "b" with no bindingName give the
		// name "b" and the elemName lookup.
		if(! (xPath = annoBinding.xPath()).equals("")){
			nodes = XmlHelper.getNodeByXPath(xPath, type);
			valid = true;
			if(bindingName.equals("")){
				throw new RuntimeException("解析@Binding失败，使用xPath定位时必须设置bindingName。");
			}
		}
		
		if(! (elemId = annoBinding.elemId()).equals("")){
			nodes = XmlHelper.getNodeById(elemId, type);
			valid = true;
			if(annoBinding.bindingName().equals("")){
				bindingName = elemId;
			} 
		}
		
		if(! (elemName = annoBinding.elemName()).equals("")){
			nodes = XmlHelper.getNodeByElemName(elemName, type);
			valid = true;
			if(annoBinding.bindingName().equals("")){
				bindingName = elemName;
			} 
		}
		
		if(! (elemContent = annoBinding.elemContent()).equals("")){
			nodes = XmlHelper.getNodeByElemContent(elemContent, type);
			valid = true;
			if(annoBinding.bindingName().equals("")){
				bindingName = elemContent;
			} 
		}
		
		//如果既没有定位方式也没有bindingName，就以实体方法名作为绑定名（忽略前三个字符）。
		if(bindingName.equals("")){
			// An embedded binding has no method-name fallback, so it must give a locator or a
			// name.
			if(method_is_embed){
				throw new RuntimeException("解析嵌入式@Binding失败，没有使用任何定位方式，嵌入式@Binding不能利用关联方法。");
			}
			bindingName = method.getName().substring(3);
			nodes = XmlHelper.getNodeByElemContent(bindingName, type);
		}else{
			//如果有bindingName但没有明确的定位方式（@this除外）
			if(!valid && !bindingName.equals("@this")){
				//那么就假定那个绑定名为元素的内容。
				nodes = XmlHelper.getNodeByElemContent(bindingName, type);
			}else if(!valid){
				//@this即本实体方法自己的绑定：取最先为该方法记录的条目，类型为DEFAULT时也随它
				for(BindingEntry own : this.entries){
					// If no earlier entry exists for this method, nodes stay null and the check
					// below throws.
					if(own.getMethod().equals(method)){
						nodes = own.getNodes();
						type = annoBinding.type().equals(BindingType.DEFAULT) ? own.getType() : type;
						break;
					}
				}
			}
		}
		
		if(nodes == null){
			throw new RuntimeException("绑定失败" + "，绑定名：" + bindingName + "，实体方法名：" + method.getName());
		}
		
		contentOrKey = annoBinding.contentOrKey();
		// DEFAULT falls back on the thread-wide content-or-key setting.
		contentOrKey = contentOrKey.equals(ContentOrKey.DEFAULT) ? ThreadContext.contentOrKey.get() : contentOrKey;
		 
		BindingEntry entry = new BindingEntry(bindingName, method, nodes, type, contentOrKey);
		this.entries.add(entry);
		
		return entry;
	}
	
	public BindingEntry getByBindingName(String bindingName){
		Iterator<BindingEntry> iter = getIterator();
		BindingEntry entry;
		while(iter.hasNext()){
			entry = iter.next();
			// Returns the first match in the order the entries were made, or null if none matches.
			if(entry.getBindingName().equals(bindingName))
				return entry;
		}
		return null;
	}
	
	/**
	 * This is the live set's iterator, so calling remove on it drops recorded entries.
	 */
	public Iterator<BindingEntry> getIterator(){
		return this.entries.iterator();
	}
	
	

}

/*
 * Records one resolved binding: its name, the bean method it belongs to, the DOM nodes that were
 * found, the binding type, and whether the node content or the key is written.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.process;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ContentOrKey;

import java.lang.reflect.Method;

import org.w3c.dom.Node;

public class BindingEntry {
	
	private String bindingName;
	private Method method;
	/**
	 * PropertyProcessor writes to index 1 for KEYVALUEPAIR and to index 0 for SINGLE_ELEMENT, so
	 * the array must be long enough for its type.
	 */
	private Node[] nodes;
	private BindingType type;
	private ContentOrKey contentOrKey;
	
	/**
	 * Stores each argument as given, with no checks; the node array reference is kept, not copied.
	 */
	public BindingEntry(String bindingName, Method method, Node[] nodes,
			BindingType type, ContentOrKey contentOrKey) {
		super();
		this.bindingName = bindingName;
		this.method = method;
		this.nodes = nodes;
		this.type = type;
		this.contentOrKey = contentOrKey;
	}
	public String getBindingName() {
		return bindingName;
	}
	public void setBindingName(String bindingName) {
		this.bindingName = bindingName;
	}
	public Method getMethod() {
		return method;
	}
	public void setMethod(Method method) {
		this.method = method;
	}
	public Node[] getNodes() {
		return nodes;
	}
	public void setNodes(Node[] nodes) {
		this.nodes = nodes;
	}
	public BindingType getType() {
		return type;
	}
	public void setType(BindingType type) {
		this.type = type;
	}
	public ContentOrKey getContentOrKey() {
		return contentOrKey;
	}
	public void setContentOrKey(ContentOrKey contentOrKey) {
		this.contentOrKey = contentOrKey;
	}
	
	
	
}

/*
 * Describes one action to run on the XML document: its ActionType, whether its state matched, the
 * bindings it targets (as entries and as names) and a custom method. PropertyProcessor.go reads
 * all of these.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.process;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;

import java.lang.reflect.Method;
import java.util.Set;

public class ActionEntry {

	private ActionType actionType;
	/**
	 * PropertyProcessor.go runs this entry only when this is true and skips it otherwise.
	 */
	private boolean stateMatched;
	private Set<BindingEntry> bindingEntrys;
	private String[] bindingNames;
	/**
	 * For METHOD actions this is invoked on the bean, with the document as its single argument.
	 */
	private Method customMethod;
	
	public ActionType getActionType() {
		return actionType;
	}
	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}
	public boolean isStateMatched() {
		return stateMatched;
	}
	public void setStateMatched(boolean stateMatched) {
		this.stateMatched = stateMatched;
	}
	public Set<BindingEntry> getBindingEntrys() {
		return bindingEntrys;
	}
	public void setBindingEntrys(Set<BindingEntry> bindingEntrys) {
		this.bindingEntrys = bindingEntrys;
	}
	public String[] getBindingNames() {
		return bindingNames;
	}
	public void setBindingNames(String[] bindingNames) {
		this.bindingNames = bindingNames;
	}
	public Method getCustomMethod() {
		return customMethod;
	}
	public void setCustomMethod(Method customMethod) {
		this.customMethod = customMethod;
	}
	
}

/*
 * Applies one bean property to the shared XML document. It first runs each state-matched action,
 * which removes nodes, blanks values or calls a custom method. Next it calls an optional
 * collection hook. Last, it writes the getter's result into the bound node's value or name. The
 * bean, the document and the binding manager are all read from ThreadContext, so these must be set
 * before go is called.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.process;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ContentOrKey;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Convertor;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ConvertorType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Node;

public class PropertyProcessor {

	private Method beanMethod;
	private Set<ActionEntry> actionEntrys;
	private BindingEntry bindingEntry;
	private Method collectionHookMethod;
	private Convertor convertor;
	
	public PropertyProcessor(Method beanMethod,
			Set<ActionEntry> actionEntrys, BindingEntry bindingEntry,
			Method collectionHookMethod, Convertor convertor) {
		super();
		this.beanMethod = beanMethod;
		this.actionEntrys = actionEntrys;
		this.bindingEntry = bindingEntry;
		this.collectionHookMethod = collectionHookMethod;
		this.convertor = convertor;
	}

	public void go() throws IllegalAccessException, InvocationTargetException{
		// This is set to false by a "@this" action or by a hook; the getter is then never invoked
		// and nothing is written back.
		boolean valueUpdateable = true;
		
		if(actionEntrys != null){
			for(ActionEntry actionEntry : actionEntrys){
				if(actionEntry.isStateMatched()){
					// The HashSet merges repeated entries, so each node is handled once per
					// action, in no defined order.
					Set<BindingEntry> bindingEntrys2Process = new HashSet<BindingEntry>();
					bindingEntrys2Process.addAll(actionEntry.getBindingEntrys());
					for(String bindingName : actionEntry.getBindingNames()){
						if(bindingName.equals("@this")){
							if(this.bindingEntry == null){
								throw new RuntimeException("没有关联的@Binding，实体方法名：" + this.beanMethod.getName());
							}
							bindingEntrys2Process.add(this.bindingEntry);
							valueUpdateable = false;
						}else{
							// The name is resolved against entries already recorded in the
							// manager, so the named binding must have been processed earlier.
							bindingEntrys2Process.add(ThreadContext.bindingManager.get().getByBindingName(bindingName));
						}
					}
					// Only REMOVE, EMPTY and METHOD do anything; any other action type is passed
					// over.
					if(actionEntry.getActionType().equals(ActionType.REMOVE)){
						for(BindingEntry bEntry : bindingEntrys2Process){
						    for(Node node : bEntry.getNodes()){
						    	XmlHelper.removeNode(node);
						    }
						}
					}
					else if(actionEntry.getActionType().equals(ActionType.EMPTY)){
						for(BindingEntry bEntry : bindingEntrys2Process){
							// This follows the same node index as the value write below; types
							// other than these two are skipped.
							if(bEntry.getType().equals(BindingType.KEYVALUEPAIR)){
								XmlHelper.modifyNodeValueByRef(bEntry.getNodes()[1], "");
							}else if(bEntry.getType().equals(BindingType.SINGLE_ELEMENT)){
								XmlHelper.modifyNodeValueByRef(bEntry.getNodes()[0], "");
							}
					    }
					}
					else if(actionEntry.getActionType().equals(ActionType.METHOD)){
						// METHOD ignores the bindings gathered above and passes only the document.
						actionEntry.getCustomMethod().invoke(ThreadContext.bean.get(),  ThreadContext.document.get());
					}
				}
			}
		}
		
		if(this.collectionHookMethod != null){
			valueUpdateable = false;
			// The hook is invoked with no arguments.
			this.collectionHookMethod.invoke(ThreadContext.bean.get());
		}

		if(bindingEntry != null && valueUpdateable){
			// The getter takes no arguments, and a null result is written as an empty string.
			Object result = this.beanMethod.invoke(ThreadContext.bean.get());
			result = result == null ? "" : result;
			
			// The getter has already run by this point, so any side effects it has still happen
			// when there are no nodes.
			if(bindingEntry.getNodes() == null)
				return ;
			
			//如果有需要，自动转换
			if(convertor != null){
				ConvertorType ctype = convertor.type();
				// Example: true gives "1", and false gives "0". Other convertor types, or getters
				// that are not boolean, leave the result unchanged.
				if(ctype.equals(ConvertorType.BOOLEAN_INTEGER) && (beanMethod.getReturnType() == Boolean.class || beanMethod.getReturnType() == boolean.class)){
					result = result.equals(Boolean.TRUE) ? "1" : "0";
				}
			}
			
			// CONTENT replaces the node's value and KEY renames the node; any other setting writes
			// nothing.
			if(bindingEntry.getType().equals(BindingType.KEYVALUEPAIR)){
				if(bindingEntry.getContentOrKey().equals(ContentOrKey.CONTENT)){
					XmlHelper.modifyNodeValueByRef(bindingEntry.getNodes()[1], result.toString());
				}else if(bindingEntry.getContentOrKey().equals(ContentOrKey.KEY)){
					XmlHelper.modifyNodeNameByRef(bindingEntry.getNodes()[1], result.toString());
				}
			}else if(bindingEntry.getType().equals(BindingType.SINGLE_ELEMENT)){
				if(bindingEntry.getContentOrKey().equals(ContentOrKey.CONTENT)){
					XmlHelper.modifyNodeValueByRef(bindingEntry.getNodes()[0], result.toString());
				}else if(bindingEntry.getContentOrKey().equals(ContentOrKey.KEY)){
					XmlHelper.modifyNodeNameByRef(bindingEntry.getNodes()[0], result.toString());
				}
			}
		}
	}

	public Method getBeanMethod() {
		return beanMethod;
	}

	public void setBeanMethod(Method beanMethod) {
		this.beanMethod = beanMethod;
	}

	 
	public BindingEntry getBindingEntry() {
		return bindingEntry;
	}

	public void setBindingEntry(BindingEntry bindingEntry) {
		this.bindingEntry = bindingEntry;
	}

	public Method getCollectionHookMethod() {
		return collectionHookMethod;
	}

	public void setCollectionHookMethod(Method collectionHookMethod) {
		this.collectionHookMethod = collectionHookMethod;
	}

	public Set<ActionEntry> getActionEntrys() {
		return actionEntrys;
	}

	public void setActionEntrys(Set<ActionEntry> actionEntrys) {
		this.actionEntrys = actionEntrys;
	}

	
}

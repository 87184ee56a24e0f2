/*
 * Stand-in for the host platform's interface of a component's action handler: the platform's event handling runs
 * an action through the bean that the action names.
 */
package com.h3c.imc.rf.func;

import com.h3c.imc.rf.entity.RFAction;
import com.h3c.imc.rf.entity.RFActionResult;

/**
 * 联动动作处理
 */
public interface ActionHandleMgr
{
    /**
     * @param action   the action, with its parameters' values
     * @param operator who runs it
     * @return the outcome
     */
    RFActionResult actionHandle(RFAction action, String operator);
}

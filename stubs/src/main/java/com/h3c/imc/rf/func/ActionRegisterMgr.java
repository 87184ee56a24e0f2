/*
 * Stand-in for the host platform's interface through which a component tells the platform's event handling the
 * actions it offers.
 */
package com.h3c.imc.rf.func;

import java.util.List;

import com.h3c.imc.rf.entity.RFAction;

/**
 * 联动动作注册
 */
public interface ActionRegisterMgr
{
    /**
     * @return the component's actions
     */
    List<RFAction> registAction();
}

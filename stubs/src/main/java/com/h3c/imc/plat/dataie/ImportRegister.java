/*
 * Stand-in for the host platform's register of the components' import actions, by import type.
 */
package com.h3c.imc.plat.dataie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导入动作注册器
 */
public class ImportRegister
{
    private final Map<Integer, List<ImportAction>> actions = new HashMap<Integer, List<ImportAction>>();

    /**
     * Registers the action for the import type; registering it again changes nothing.
     */
    public synchronized void registerImportAction(int type, ImportAction action)
    {
        List<ImportAction> typeActions = actions.get(Integer.valueOf(type));
        if (typeActions == null)
        {
            typeActions = new ArrayList<ImportAction>();
            actions.put(Integer.valueOf(type), typeActions);
        }
        if (!typeActions.contains(action))
        {
            typeActions.add(action);
        }
    }
}

/*
 * Stand-in for the host platform's interface of a component's part of a data import: called once per imported row.
 */
package com.h3c.imc.plat.dataie;

import java.util.Map;

/**
 * 数据导入动作
 */
public interface ImportAction
{
    /**
     * @param value the row's field values by category, then by field
     * @throws ImportException the row is refused
     */
    void importOnce(Map<String, Map<String, ImportFieldValue>> value);
}

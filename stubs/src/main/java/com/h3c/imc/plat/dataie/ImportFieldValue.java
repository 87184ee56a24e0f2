/*
 * Stand-in for the host platform's value of one field of an imported row.
 */
package com.h3c.imc.plat.dataie;

import java.io.Serializable;

/**
 * 导入字段值
 */
public class ImportFieldValue implements Serializable
{
    private static final long serialVersionUID = 4839024702915540718L;

    private final String fieldName;

    private final Object fieldValue;

    private final String fieldValueDesc;

    /**
     * @param fieldName      the field's name
     * @param fieldValue     the value, converted to the field's type
     * @param fieldValueDesc the value as the import file shows it
     */
    public ImportFieldValue(String fieldName, Object fieldValue, String fieldValueDesc)
    {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.fieldValueDesc = fieldValueDesc;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public Object getFieldValue()
    {
        return fieldValue;
    }

    public String getFieldValueDesc()
    {
        return fieldValueDesc;
    }
}

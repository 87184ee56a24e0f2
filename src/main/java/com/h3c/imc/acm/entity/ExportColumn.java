package com.h3c.imc.acm.entity;

/**
 * 导出列: the header label of one exported column and the name of the row field it shows.
 */
public class ExportColumn
{
    private final String label;

    private final String fieldName;

    public ExportColumn(String label, String fieldName)
    {
        this.label = label;
        this.fieldName = fieldName;
    }

    public String getLabel()
    {
        return label;
    }

    public String getFieldName()
    {
        return fieldName;
    }
}

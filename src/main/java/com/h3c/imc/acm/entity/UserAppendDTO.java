/*
 * Carries one user-append field definition, with its current value, limits and selectable options,
 * between layers. It is a plain bean with no persistence mapping and no logic beyond getters and
 * setters. Wrapper-typed fields stay null until a setter assigns them, while ifPreregisterUse is a
 * primitive and starts false.
 */
package com.h3c.imc.acm.entity;

import java.util.List;

public class UserAppendDTO {
    private Long userAppendId;
    private String columnName;
    private String fieldName;
    private String fieldValue;
    private Integer fieldPriority;
    private Integer fieldType;
    /**
     * Double wrappers, so fractional bounds can be carried and an unset bound stays null, which is
     * distinct from zero.
     */
    private Double fieldMax;
    private Double fieldMin;
    /**
     * Integer wrapper, so an unset length is null rather than 0.
     */
    private Integer fieldLen;
    private Integer fieldState;
    private String defaultValue;
    /**
     * Primitive, so it is never null and reads false until set.
     */
    private boolean ifPreregisterUse;
    /**
     * Declared with a wildcard, so callers reading it get elements only as Object and must cast.
     * The setter accepts a list of any element type.
     */
    private List<?> userAppendOptions;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public Long getUserAppendId() {
        return userAppendId;
    }

    public void setUserAppendId(Long userAppendId) {
        this.userAppendId = userAppendId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Integer getFieldLen() {
        return fieldLen;
    }

    public void setFieldLen(Integer fieldLen) {
        this.fieldLen = fieldLen;
    }

    public Double getFieldMax() {
        return fieldMax;
    }

    public void setFieldMax(Double fieldMax) {
        this.fieldMax = fieldMax;
    }

    public Double getFieldMin() {
        return fieldMin;
    }

    public void setFieldMin(Double fieldMin) {
        this.fieldMin = fieldMin;
    }

    public Integer getFieldPriority() {
        return fieldPriority;
    }

    public void setFieldPriority(Integer fieldPriority) {
        this.fieldPriority = fieldPriority;
    }

    public Integer getFieldState() {
        return fieldState;
    }

    public void setFieldState(Integer fieldState) {
        this.fieldState = fieldState;
    }

    public Integer getFieldType() {
        return fieldType;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public List<?> getUserAppendOptions() {
        return userAppendOptions;
    }

    public void setUserAppendOptions(List<?> userAppendOptions) {
        this.userAppendOptions = userAppendOptions;
    }

    public boolean isIfPreregisterUse() {
        return ifPreregisterUse;
    }

    public void setIfPreregisterUse(boolean ifPreregisterUse) {
        this.ifPreregisterUse = ifPreregisterUse;
    }

}

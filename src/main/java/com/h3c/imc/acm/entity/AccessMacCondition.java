package com.h3c.imc.acm.entity;

/**
 * <pre>
 * Mac查询条件
 * </pre>
 *
 */
public class AccessMacCondition {
    private String macAddress;

    private String sortColumn;
    
    private boolean ascending;

    /**
     * Zero-based offset; reset puts it back to the first row.
     */
    private int startRowIndex;

    private int maxItems;

    /**
     * 重置查询条件
     */
    public void reset(){
        // A fresh instance has null strings, maxItems 0 and ascending false, so call reset before
        // first use. Integer.MAX_VALUE leaves the row count effectively unbounded.
        macAddress = "";
        sortColumn = "";
        startRowIndex = 0;
        maxItems = Integer.MAX_VALUE;
        ascending = true;
    }

    /**
     * @return the ascending
     */
    public boolean isAscending() {
        return ascending;
    }

    
    /**
     * @param ascending the ascending to set
     */
    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    
    /**
     * @return the macAddress
     */
    public String getMacAddress() {
        return macAddress;
    }

    
    /**
     * @param macAddress the macAddress to set
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    
    /**
     * @return the maxItems
     */
    public int getMaxItems() {
        return maxItems;
    }

    
    /**
     * @param maxItems the maxItems to set
     */
    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    
    /**
     * @return the sortColumn
     */
    public String getSortColumn() {
        return sortColumn;
    }

    
    /**
     * @param sortColumn the sortColumn to set
     */
    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
    }

    
    /**
     * @return the startRowIndex
     */
    public int getStartRowIndex() {
        return startRowIndex;
    }

    
    /**
     * @param startRowIndex the startRowIndex to set
     */
    public void setStartRowIndex(int startRowIndex) {
        this.startRowIndex = startRowIndex;
    }

    
}

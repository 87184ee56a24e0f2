package com.h3c.imc.acm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Mac分组文件导入的结果
 * </pre>
 *
 */
public class AccessMacGroupFileImportResult {
    /**
     * Starts false and stays false unless a caller sets it. A default result reports no overflow
     * and zero successes.
     */
    private boolean moreThanMax    = false;
    
    private int importSuccessCount = 0;
    
    /**
     * Starts as an empty list, never null. The getter hands out this same list, so callers can
     * append messages to it directly.
     */
    private List<String> errorMsg = new ArrayList<String>();

    /**
     * @return the moreThanMax
     */
    public boolean isMoreThanMax() {
        return moreThanMax;
    }

    /**
     * @param moreThanMax the moreThanMax to set
     */
    public void setMoreThanMax(boolean moreThanMax) {
        this.moreThanMax = moreThanMax;
    }

    /**
     * @return the importSuccessCount
     */
    public int getImportSuccessCount() {
        return importSuccessCount;
    }

    /**
     * @param importSuccessCount the importSuccessCount to set
     */
    public void setImportSuccessCount(int importSuccessCount) {
        this.importSuccessCount = importSuccessCount;
    }

    /**
     * @return the errorMsg
     */
    public List<String> getErrorMsg() {
        return errorMsg;
    }

    /**
     * @param errorMsg the errorMsg to set
     */
    public void setErrorMsg(List<String> errorMsg) {
        this.errorMsg = errorMsg;
    }
    
}

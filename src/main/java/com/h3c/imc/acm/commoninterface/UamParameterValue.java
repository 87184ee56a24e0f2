/*
 * Holds the online-query timeout in milliseconds, two minutes by default, and on the first read
 * replaces it once from the stored SCC_QUERY_USER_TIMEOUT parameter when that is present and
 * numeric.
 */
package com.h3c.imc.acm.commoninterface;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.func.ParameterMgr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UamParameterValue {

    private static Log log = LogFactory.getLog(UamParameterValue.class);
    
    private long sccQueryUserTimeout = 2 * 60 * 1000;  //二分钟
    
    private ParameterMgr parameterMgr;

    /**
     * Set true after the first read even when loading failed, so a missing or bad parameter is
     * never retried and the current value stays.
     */
    private boolean timeoutLoaded;

    private void loadSccQueryUserTimeout() {
        try {
            if (parameterMgr != null) {
                Parameter parameter = parameterMgr.queryParameterByName("SCC_QUERY_USER_TIMEOUT");
                // A null parameter manager, a missing parameter or an empty value leaves the
                // current value unchanged.
                if (parameter != null && !"".equals(parameter.getValue())) {
                    // The stored value is in seconds; "90" becomes 90000 ms. Non-numeric text
                    // throws NumberFormatException, which is caught below and keeps the default.
                    sccQueryUserTimeout = Long.valueOf(parameter.getValue()) * 1000;
                    log.info("the SCC_QUERY_USER_TIMEOUT2 is : " + sccQueryUserTimeout);
                }
            }
        } catch (AcmException e) {
            
            log.info("the getParameterValue exception is : " + e.getMessage());
        } catch (NumberFormatException e) {
            
            log.info("the SCC_QUERY_USER_TIMEOUT value is invalid : " + e.getMessage());
        }
    }


    public long getSccQueryUserTimeout() {
    
        if (!timeoutLoaded) {
            loadSccQueryUserTimeout();
            timeoutLoaded = true;
        }
        return sccQueryUserTimeout;
    }


    /**
     * A value set before the first read is overwritten there if the stored parameter exists and
     * parses.
     */
    public void setSccQueryUserTimeout(long sccQueryUserTimeout) {

        this.sccQueryUserTimeout = sccQueryUserTimeout;
    }

    public ParameterMgr getParameterMgr() {
    
        return parameterMgr;
    }


    public void setParameterMgr(ParameterMgr parameterMgr) {
    
        this.parameterMgr = parameterMgr;
    }

    
}

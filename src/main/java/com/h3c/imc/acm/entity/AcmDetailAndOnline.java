/*
 * Bundles a list of AcmDetail records with a list of Online records so both can travel as one
 * value.
 */
package com.h3c.imc.acm.entity;

import java.util.ArrayList;
import java.util.List;

public class AcmDetailAndOnline {
    
    /**
     * Both lists start empty rather than null; a setter replaces the list outright, null included.
     */
    private List<AcmDetail> acmDetailList = new ArrayList<AcmDetail>();
    
    private List<Online> onlineList = new ArrayList<Online>();

    public AcmDetailAndOnline() {
        super();
    }

    public List<AcmDetail> getAcmDetailList() {
        return acmDetailList;
    }

    public void setAcmDetailList(List<AcmDetail> acmDetailList) {
        this.acmDetailList = acmDetailList;
    }

    public List<Online> getOnlineList() {
        return onlineList;
    }

    public void setOnlineList(List<Online> onlineList) {
        this.onlineList = onlineList;
    }
    
}

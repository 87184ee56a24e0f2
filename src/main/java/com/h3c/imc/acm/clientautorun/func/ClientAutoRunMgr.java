/*
 * Service contract for reading a PopUp by id and saving edits, recording who made them.
 */
package com.h3c.imc.acm.clientautorun.func;

import com.h3c.imc.acm.entity.PopUp;

public interface ClientAutoRunMgr {
    
    public void modifyClientAutoRun(PopUp popUp, String userName, String ip);
    
    public PopUp queryClientAutoRunById(Long id);
    

}

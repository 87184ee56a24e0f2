/*
 * Implements both operations by casting and delegating to the generic read and update of
 * CommonDaoSupport, adding no checks of its own.
 */
package com.h3c.imc.acm.clientautorun.dao;

import com.h3c.imc.acm.entity.PopUp;
import com.h3c.imc.common.CommonDaoSupport;

public class ClientAutoRunDaoImpl extends CommonDaoSupport implements ClientAutoRunDao{
    
    @Override
    public PopUp readById(Long id) {
        return (PopUp) super.readById(PopUp.class, id);
    }
    
    @Override
    public void update(PopUp popUp) {
        super.update(popUp);        
    }    
}

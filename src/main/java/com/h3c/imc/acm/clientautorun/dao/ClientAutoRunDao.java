/*
 * Loads a PopUp record by id and writes changes back.
 */
package com.h3c.imc.acm.clientautorun.dao;

import com.h3c.imc.acm.entity.PopUp;

public interface ClientAutoRunDao {
    
    public void update(PopUp popUp);
    
    public PopUp readById(Long id);

}

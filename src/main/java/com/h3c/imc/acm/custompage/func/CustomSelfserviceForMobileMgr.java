package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.entity.CustomSelfserviceLinkForMobile;
import com.h3c.imc.acm.entity.CustomSelfservicePropForMobile;

import java.util.List;

/**
 * Manages mobile self-service properties and links. insert, update and delete are overloaded for
 * both entity types, so the argument's static type picks the method called.
 */
public interface CustomSelfserviceForMobileMgr{
    /**
     * query all
     * @return List
     */
    List<CustomSelfservicePropForMobile> queryAll();

    /**
     * query by id
     * @param id id
     * @return id value
     */
    CustomSelfservicePropForMobile queryById(Long id);

    /**
     * insert
     * @param t t
     */
    void insert(CustomSelfservicePropForMobile t);

    /**
     * update
     * @param t t
     */
    void update(CustomSelfservicePropForMobile t);

    /**
     * delete
     * @param t t
     */
    void delete(CustomSelfservicePropForMobile t);
    

    /**
     * @return List
     */
    List<CustomSelfserviceLinkForMobile> queryAllLink();
     
    /**
     * @param id id
     * @return id value
     */
    CustomSelfserviceLinkForMobile queryByLinkId(Long id);
    
    /**
     * @param name name
     * @return name value
     */
    CustomSelfserviceLinkForMobile queryByLinkName(String name);
    
    /**
     * insert
     * @param t t
     */
    void insert(CustomSelfserviceLinkForMobile t);


    /**
     * update
     * @param t t
     */
    void update(CustomSelfserviceLinkForMobile t);
    
    
    /**
     * delete
     * @param t t
     */
    void delete(CustomSelfserviceLinkForMobile t);
    
    /**
     * queryByCustomId
     * @param customId customId
     * @return List
     */
    List<CustomSelfserviceLinkForMobile> queryByCustomId(Long customId);
}

/*
 * Defines the port group operations: add, modify and delete receive the acting user's name and IP,
 * while reads return one group by id, the groups of a customer, all groups, or a paged ListResult
 * built from a query condition and page settings.
 */
package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.portal.entity.PortalPortGroup;
import com.h3c.imc.portal.entity.PortalPortGroupQueryCondition;

import java.util.List;

public interface PortalPortGroupMgr {

    public void addPortalPortGroup(PortalPortGroup portGroup,
            String currentUserNmae,String currentIp);

    public void deletePortalPortGroup(Long portGroupId, String currentUserNmae,
            String currentIp);

    public List<PortalPortGroup> queryByCustomId(Long customerId);

    public void modifyPortalPortGroup(PortalPortGroup portalPortGroup,
            String currentUserNmae, String currentIp);

    public List<PortalPortGroup> queryAllPortalPortGroup();

    public PortalPortGroup queryPortalPortGroupById(Long portGroupId);

    public ListResult queryPortalPortGroupList(
            PortalPortGroupQueryCondition pQueryInfo, PageCondition pageQueryInfo);
}

/*
 * Stores and reads portal server parameter entities through the shared DAO base class. Updates and
 * id reads delegate to it directly, while a name lookup reads all rows whose parameterName field
 * matches.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.portal.entity.PortalServerParameter;

import java.util.List;

public class PortalServerParameterDaoImpl extends CommonDaoSupport implements
        PortalServerParameterDao {

    @Override
    public void update(PortalServerParameter d) {
        super.update(d);
    }

    @Override
    public PortalServerParameter readById(Long id) {
        return (PortalServerParameter) super.readById(PortalServerParameter.class, id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public PortalServerParameter readByName(String parameterName) {
        List<PortalServerParameter> ls = super.readByField(PortalServerParameter.class,
                "parameterName", parameterName);
        // No match gives null rather than an exception; when several rows share the name, only the
        // first is returned.
        if (ls.size() == 0) {
            return null;
        }
        return ls.get(0);
    }

}

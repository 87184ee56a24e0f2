/*
 * Registers the UAM web component with a fixed id, a display name read from the com.h3c.imc.acm
 * bundle, an empty operation-log module map and a null license description.
 */
package com.h3c.imc.acm.component.register;

import com.h3c.imc.common.ComponentRegisterInfoBase;
import com.h3c.imc.common.StringManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class UamWebRegisterInfo extends ComponentRegisterInfoBase {

    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    public String getComponentId() {
        return "iMC-UAM-WEB";
    }

    public String getComponentName() {
        return stringManager.getString("iMC.UAM.WEB.comp");
    }

    public Map<Integer, String> getOperLogModule() {
        Map<Integer,String> operLogModule = new LinkedHashMap<Integer, String>();
        return operLogModule;
    }

    /**
     * Always null, ignoring maxNumber.
     */
    public String getLicenseDescription(Integer maxNumber){
    	return null;
    }
}

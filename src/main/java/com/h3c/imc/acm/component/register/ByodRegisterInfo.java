/*
 * Registers the BYOD component with the platform. It gives a fixed component id and a display name
 * from the com.h3c.imc.acm string bundle. It declares no operation-log modules. Its license text
 * depends on whether a BYOD or an EIP license record is found.
 */
package com.h3c.imc.acm.component.register;

import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ComponentRegisterInfoBase;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.license.control.LicenseAccess;
import com.h3c.imc.license.control.LicenseInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class ByodRegisterInfo extends ComponentRegisterInfoBase {

    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    public String getComponentId() {
        return "iMC-UAM-BYOD";
    }

    public String getComponentName() {
        return stringManager.getString("eip.comp.name");
    }

    public Map<Integer, String> getOperLogModule() {
        Map<Integer,String> operLogModule = new LinkedHashMap<Integer, String>();
        return operLogModule;
    }

    /**
     * Returns "--" when CommonUtils.isOEMVersion() is true or when neither license record exists.
     * Otherwise it returns the localized prefix followed by maxNumber; for example, 50 gives the
     * prefix text then 50, and a null maxNumber appends the text null.
     */
    public String getLicenseDescription(Integer maxNumber) {
        String descString = "--";
        if(CommonUtils.isOEMVersion()){
			  return descString;
        }
        LicenseAccess lic = LicenseAccess.getLicenseAccess();
        LicenseInfo byodLic = lic.queryLicenseInfoByCompontId("iMC-UAM-BYOD");
        LicenseInfo eipLic = lic.queryLicenseInfoByCompontId("iMC-EIP");
        if (byodLic == null && eipLic==null) {
           return descString;
        }
        String byodLicDesc = stringManager.getString("eip.comp.license.desc");
        descString = byodLicDesc + maxNumber;
        return descString;
    }
}

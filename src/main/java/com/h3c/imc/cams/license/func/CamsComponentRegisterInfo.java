/*
 * Supplies this component's registration details to the ComponentRegisterInfoBase framework. The
 * id is a fixed constant. The display name and license text are looked up in the com.h3c.imc.cams
 * string resources. The operation-log map has one entry that pairs module 82 with the component
 * name.
 */
package com.h3c.imc.cams.license.func;

import com.h3c.imc.common.ComponentRegisterInfoBase;
import com.h3c.imc.common.StringManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 计费组件功能注册信息.
 * <p>功能：获取计费组件功能注册信息</p>*/
public class CamsComponentRegisterInfo extends ComponentRegisterInfoBase {

    /**
     * Module code that getOperLogModule pairs with the localized component name.
     */
    private static final int operLogModuleId = 82;

    public final static String COMPONENT_CAMS = "iMC-CAMS";

    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");

    /**
     * @return 功能ID
     */
    @Override
    public String getComponentId() {

        return COMPONENT_CAMS;
    }

    /**
     * 获取功能名称
     *
     * @return 功能名称
     */
    @Override
    public String getComponentName() {

        return stringManager.getString("cams.comp");
    }

    /**
     * 功能注册提供的操作日志的模块
     *
     * @return 操作日志的模块Map 模块代码及显示名称
     */
    public Map<Integer, String> getOperLogModule() {

        LinkedHashMap<Integer, String> moduleMap = new LinkedHashMap<Integer, String>();

        moduleMap.put(CamsComponentRegisterInfo.operLogModuleId, stringManager.getString("cams.comp"));

        return moduleMap;
    }

    /**
     * @param accessUserNumber 计费用户数
     * @return @see com.h3c.imc.common.ComponentRegisterInfoBase#getLicenseDescription(java.lang.Integer)
     */
    public String getLicenseDescription(Integer accessUserNumber) {

        // The count is appended directly after the localized label, so a null count produces the
        // text "null".
        return stringManager.getString("cams.comp.user.number.management") + accessUserNumber;
    }

}

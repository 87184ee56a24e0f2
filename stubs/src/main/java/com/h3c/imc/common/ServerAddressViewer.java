/*
 * Stand-in for the host platform's list of the servers that its components run on. The addresses come from the
 * settings: "server.address.<component id>", a comma-separated list; a component with no setting has none.
 */
package com.h3c.imc.common;

import java.util.ArrayList;
import java.util.List;

import com.h3c.imc.bootstrap.ServerStartup;

/**
 * 组件服务器地址
 */
public class ServerAddressViewer
{
    /**
     * @param componentId the component's id
     * @return the configured addresses of the component's servers, none when it has no setting
     */
    public ServerAddressConfig[] getConfigsByComponentId(String componentId)
    {
        String setting = ServerStartup.getSettings().getProperty("server.address." + componentId, "");
        List<ServerAddressConfig> configs = new ArrayList<ServerAddressConfig>();
        for (String address : setting.split(","))
        {
            if (address.trim().length() > 0)
            {
                configs.add(new ServerAddressConfig(address.trim()));
            }
        }
        return configs.toArray(new ServerAddressConfig[configs.size()]);
    }

    /**
     * One server of a component.
     */
    public static class ServerAddressConfig
    {
        private final String address;

        public ServerAddressConfig(String address)
        {
            this.address = address;
        }

        /**
         * @return the server's address
         */
        public String getAddress()
        {
            return address;
        }
    }
}

/*
 * Stand-in for the wireless controller's SOAP client (generated Axis classes, outside code that no registry serves):
 * the port type, with the one operation that the module calls.
 */
package com.procurve_mobility_msm.www.SOAP.API._1_7.soapapi_wsdl;

/**
 * 无线控制器SOAP接口
 */
public interface PROCURVE_MOBILITY_MSMPortType
{
    /**
     * Disassociates the wireless client with this MAC address from the controller.
     *
     * @param macAddress MAC address of the client
     * @throws IllegalStateException when the call fails (no answer, or a SOAP fault from the controller)
     */
    void executeControlledWirelessDisassociateClient(String macAddress);
}

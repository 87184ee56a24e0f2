/*
 * Stand-in for the wireless controller's SOAP client (generated Axis classes, outside code that no registry serves):
 * the locator. It makes real SOAP calls with Axis 1.4 to the endpoint that is set; user name and password written in
 * the endpoint (http://user:password@host:port/SOAP) are sent as HTTP basic authentication.
 */
package com.procurve_mobility_msm.www.SOAP.API._1_7.soapapi_wsdl;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;

/**
 * 无线控制器SOAP服务定位
 */
public class SoapapiLocator extends Service
{
    private static final long serialVersionUID = 1L;

    /** Namespace of the service's messages, as the package name gives it. */
    public static final String NAMESPACE = "http://www.procurve_mobility_msm.com/SOAP/API/1.7/";

    /** Timeout of one call, in milliseconds. */
    public static final int CALL_TIMEOUT_MS = 30000;

    private String soapapiEndpointAddress;

    public void setsoapapiEndpointAddress(String address)
    {
        this.soapapiEndpointAddress = address;
    }

    public String getsoapapiAddress()
    {
        return soapapiEndpointAddress;
    }

    /**
     * @return the port at the endpoint that is set
     * @throws IllegalStateException when no endpoint, or no valid one, is set
     */
    public PROCURVE_MOBILITY_MSMPortType getsoapapi()
    {
        if (soapapiEndpointAddress == null)
        {
            throw new IllegalStateException("no endpoint set");
        }
        final URL endpoint;
        final String userInfo;
        try
        {
            URL given = new URL(soapapiEndpointAddress);
            userInfo = given.getUserInfo();
            endpoint = new URL(given.getProtocol(), given.getHost(), given.getPort(), given.getFile());
        }
        catch (MalformedURLException e)
        {
            throw new IllegalStateException("bad endpoint " + soapapiEndpointAddress, e);
        }
        return new PROCURVE_MOBILITY_MSMPortType()
        {
            public void executeControlledWirelessDisassociateClient(String macAddress)
            {
                try
                {
                    Call call = (Call) createCall();
                    call.setTargetEndpointAddress(endpoint);
                    call.setTimeout(Integer.valueOf(CALL_TIMEOUT_MS));
                    if (userInfo != null)
                    {
                        int colon = userInfo.indexOf(':');
                        call.setUsername(colon < 0 ? userInfo : userInfo.substring(0, colon));
                        call.setPassword(colon < 0 ? "" : userInfo.substring(colon + 1));
                    }
                    call.setOperationName(new QName(NAMESPACE, "ExecuteControlledWirelessDisassociateClient"));
                    call.addParameter("macAddress", XMLType.XSD_STRING, ParameterMode.IN);
                    call.setReturnType(XMLType.AXIS_VOID);
                    call.invoke(new Object[] {macAddress});
                }
                catch (ServiceException e)
                {
                    throw new IllegalStateException("cannot create the call", e);
                }
                catch (RemoteException e)
                {
                    throw new IllegalStateException("call to " + endpoint + " failed", e);
                }
            }
        };
    }
}

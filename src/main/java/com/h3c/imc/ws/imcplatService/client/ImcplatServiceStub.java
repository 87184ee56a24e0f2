/*
 * Client for the platform service's login and logout operations, built on AdbStub. Each public
 * method builds a request bean and sends it as the operation's element, either through call, which
 * blocks for the reply, or through start, which returns at once. It then unwraps the
 * WSCommonResult from the parsed response wrapper. The nested beans only list and read back their
 * own child elements; writing elements, handling nil and skipping unknown elements come from
 * AdbBean.
 */
package com.h3c.imc.ws.imcplatService.client;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;

import com.h3c.imc.ws.AdbBean;
import com.h3c.imc.ws.AdbReturn;
import com.h3c.imc.ws.AdbStub;

/**
 * Client of the platform's web service (ADB binding, unwrapped): login and logout, each a SOAP
 * call to the endpoint given at construction, either waiting for its result or handing it to an
 * ImcplatServiceCallbackHandler.
 */
public class ImcplatServiceStub extends AdbStub
{
    /**
     * Target namespace of the service's elements.
     */
    public static final String NAMESPACE = "http://client.imcplatService.ws.imc.h3c.com";

    public ImcplatServiceStub(ConfigurationContext configurationContext, String targetEndpoint) throws AxisFault
    {
        // Registers both operation names in NAMESPACE. prepare creates its client by operation
        // name, so the stub only knows the operations named here.
        super(configurationContext, targetEndpoint, "ImcplatService", NAMESPACE, "login", "logout");
    }

    public ImcplatServiceStub(String targetEndpoint) throws AxisFault
    {
        // A null configuration context leaves ServiceClient on its default configuration.
        this(null, targetEndpoint);
    }

    /**
     * Logs in as the given operator and waits for the result.
     */
    public WSCommonResult login(String userName, String password) throws RemoteException
    {
        // Returns null when the response has no "return" element or that element is nil. A SOAP
        // fault is thrown as an AxisFault, which is a RemoteException.
        return call("login", loginRequest(userName, password), LoginResponse.Factory::parse).get_return();
    }

    /**
     * Logs in as the given operator and hands the result to the callback.
     */
    public void startlogin(String userName, String password, final ImcplatServiceCallbackHandler callback)
            throws RemoteException
    {
        // A null callback throws NullPointerException here, before anything is sent, because the
        // bound method reference checks its receiver. Parse failures and faults both reach
        // receiveErrorlogin, and the lambda unwraps the response before receiveResultlogin sees
        // it.
        start("login", loginRequest(userName, password), LoginResponse.Factory::parse,
                r -> callback.receiveResultlogin(r.get_return()), callback::receiveErrorlogin);
    }

    /**
     * Logs out and waits for the result.
     */
    public WSCommonResult logout() throws RemoteException
    {
        // The request is an empty logout element. This class keeps no login state and does not
        // check that login was called first.
        return call("logout", new Logout(), LogoutResponse.Factory::parse).get_return();
    }

    /**
     * Logs out and hands the result to the callback.
     */
    public void startlogout(final ImcplatServiceCallbackHandler callback) throws RemoteException
    {
        // As in startlogin, faults and parse failures go to receiveErrorlogout, and a null
        // callback fails before the request is sent.
        start("logout", new Logout(), LogoutResponse.Factory::parse,
                r -> callback.receiveResultlogout(r.get_return()), callback::receiveErrorlogout);
    }

    /**
     * A null name or password leaves that child element out entirely rather than sending it empty,
     * because Fields.value writes nothing for null.
     */
    private static Login loginRequest(String userName, String password)
    {
        Login request = new Login();
        request.setUserName(userName);
        request.setPassword(password);
        return request;
    }

    /**
     * Result code and message of a call.
     */
    public static class WSCommonResult extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * Primitive, so a missing or nil errorCode element reads as 0 and cannot be told apart
         * from a 0 the server sent.
         */
        private int errorCode;
        private String errorMsg;

        public int getErrorCode()
        {
            return errorCode;
        }

        public void setErrorCode(int errorCode)
        {
            this.errorCode = errorCode;
        }

        public String getErrorMsg()
        {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg)
        {
            this.errorMsg = errorMsg;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            // errorCode is always written, while errorMsg is left out when it is null.
            out.value("errorCode", errorCode);
            out.value("errorMsg", errorMsg);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            if ("errorCode".equals(name))
            {
                // intValue trims the text before converting it. Non-numeric text makes the
                // conversion throw, and AdbStub.read reports that as an AxisFault.
                errorCode = intValue(reader);
            }
            else if ("errorMsg".equals(name))
            {
                errorMsg = text(reader);
            }
            else
            {
                // Returning false makes AdbBean.parse skip the element, so extra children in the
                // reply do not break reading.
                return false;
            }
            return true;
        }

        public static class Factory
        {
            public static WSCommonResult parse(XMLStreamReader reader) throws Exception
            {
                // A fresh bean for each parse; a nil element returns null instead.
                return AdbBean.parse(new WSCommonResult(), reader);
            }
        }
    }

    /**
     * Request of login.
     */
    public static class Login extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * Matches the request element name that prepare builds from the operation name and
         * NAMESPACE.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "login");

        private String userName;
        private String password;

        public String getUserName()
        {
            return userName;
        }

        public void setUserName(String userName)
        {
            this.userName = userName;
        }

        public String getPassword()
        {
            return password;
        }

        public void setPassword(String password)
        {
            this.password = password;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            // userName is written before password, and this order is the element order sent.
            out.value("userName", userName);
            out.value("password", password);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            if ("userName".equals(name))
            {
                userName = text(reader);
            }
            else if ("password".equals(name))
            {
                password = text(reader);
            }
            else
            {
                return false;
            }
            return true;
        }

        public static class Factory
        {
            public static Login parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new Login(), reader);
            }
        }
    }

    /**
     * Response of login.
     */
    public static class LoginResponse extends AdbReturn<WSCommonResult>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "loginResponse");

        public LoginResponse()
        {
            // Supplies the WSCommonResult parser that AdbReturn applies to the "return" child.
            super(WSCommonResult.Factory::parse);
        }

        public static class Factory
        {
            public static LoginResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new LoginResponse(), reader);
            }
        }
    }

    /**
     * Request of logout; it has no parameters.
     */
    public static class Logout extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "logout");

        /**
         * Writes no children, so the logout request is an empty element.
         */
        protected void writeFields(Fields out)
        {
        }

        protected boolean readField(String name, XMLStreamReader reader)
        {
            // Every child counts as unknown and is skipped when parsing.
            return false;
        }

        public static class Factory
        {
            public static Logout parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new Logout(), reader);
            }
        }
    }

    /**
     * Response of logout.
     */
    public static class LogoutResponse extends AdbReturn<WSCommonResult>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "logoutResponse");

        public LogoutResponse()
        {
            // Uses the same result bean as login, so both operations report through errorCode and
            // errorMsg.
            super(WSCommonResult.Factory::parse);
        }

        public static class Factory
        {
            public static LogoutResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new LogoutResponse(), reader);
            }
        }
    }
}

package com.h3c.imc.ws;

import java.rmi.RemoteException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.xml.namespace.QName;

import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.OperationClient;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.description.AxisOperation;
import org.apache.axis2.description.AxisService;
import org.apache.axis2.description.OutInAxisOperation;
import org.apache.axis2.util.Utils;
import org.apache.axis2.wsdl.WSDLConstants;

/**
 * Common base of the web service client stubs: one in-out SOAP operation per call, sent through
 * the ServiceClient to the endpoint given at construction. The request element is named after
 * the operation, the reply's body holds the response wrapper.
 */
public abstract class AdbStub extends Stub
{
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private final String namespace;

    /**
     * @param configurationContext Axis2 configuration; null for the default one
     * @param targetEndpoint       URL of the service
     * @param serviceName          service name (made unique per stub)
     * @param namespace            target namespace of the request and response elements
     * @param operations           names of the service's operations
     */
    protected AdbStub(ConfigurationContext configurationContext, String targetEndpoint, String serviceName,
            String namespace, String... operations) throws AxisFault
    {
        this.namespace = namespace;
        _service = new AxisService(serviceName + COUNTER.incrementAndGet());
        for (String name : operations)
        {
            AxisOperation operation = new OutInAxisOperation();
            operation.setName(new QName(namespace, name));
            _service.addOperation(operation);
        }
        _serviceClient = new ServiceClient(configurationContext, _service);
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
        _serviceClient.getOptions().setUseSeparateListener(false);
    }

    /**
     * Sends the request and waits for the reply, read by parser.
     */
    protected <R extends AdbBean> R call(String operation, AdbBean request, AdbBean.Parser<R> parser)
            throws RemoteException
    {
        OperationClient client = prepare(operation, request);
        MessageContext out = client.getMessageContext(WSDLConstants.MESSAGE_LABEL_OUT_VALUE);
        try
        {
            client.execute(true);
            MessageContext in = client.getMessageContext(WSDLConstants.MESSAGE_LABEL_IN_VALUE);
            return read(in, parser);
        }
        finally
        {
            if (out.getTransportOut() != null)
            {
                out.getTransportOut().getSender().cleanup(out);
            }
        }
    }

    /**
     * Sends the request and returns at once; the reply, read by parser, goes to onResult, any
     * failure to onError.
     */
    protected <R extends AdbBean> void start(String operation, AdbBean request, final AdbBean.Parser<R> parser,
            final Consumer<R> onResult, final Consumer<Exception> onError) throws RemoteException
    {
        OperationClient client = prepare(operation, request);
        MessageContext out = client.getMessageContext(WSDLConstants.MESSAGE_LABEL_OUT_VALUE);
        client.setCallback(new Reply<R>(parser, onResult, onError, out));
        client.execute(false);
    }

    private OperationClient prepare(String operation, AdbBean request) throws AxisFault
    {
        OperationClient client = _serviceClient.createClient(new QName(namespace, operation));
        client.getOptions().setAction("urn:" + operation);
        client.getOptions().setExceptionToBeThrownOnSOAPFault(true);
        SOAPFactory factory = getFactory(client.getOptions().getSoapVersionURI());
        SOAPEnvelope envelope = factory.getDefaultEnvelope();
        envelope.getBody().addChild(request.getOMElement(new QName(namespace, operation), factory));
        _serviceClient.addHeadersToEnvelope(envelope);
        MessageContext out = new MessageContext();
        out.setEnvelope(envelope);
        client.addMessageContext(out);
        return client;
    }

    private static <R> R read(MessageContext in, AdbBean.Parser<R> parser) throws AxisFault
    {
        try
        {
            return parser.parse(in.getEnvelope().getBody().getFirstElement().getXMLStreamReaderWithoutCaching());
        }
        catch (Exception e)
        {
            throw AxisFault.makeFault(e);
        }
    }

    /**
     * Hands the reply of an asynchronous call to the caller's consumers.
     */
    private static final class Reply<R> implements AxisCallback
    {
        private final AdbBean.Parser<R> parser;
        private final Consumer<R> onResult;
        private final Consumer<Exception> onError;
        private final MessageContext out;

        Reply(AdbBean.Parser<R> parser, Consumer<R> onResult, Consumer<Exception> onError, MessageContext out)
        {
            this.parser = parser;
            this.onResult = onResult;
            this.onError = onError;
            this.out = out;
        }

        public void onMessage(MessageContext in)
        {
            R result;
            try
            {
                result = read(in, parser);
            }
            catch (AxisFault e)
            {
                onError.accept(e);
                return;
            }
            onResult.accept(result);
        }

        public void onFault(MessageContext faultContext)
        {
            onError.accept(Utils.getInboundFaultFromMessageContext(faultContext));
        }

        public void onError(Exception e)
        {
            onError.accept(e);
        }

        public void onComplete()
        {
            try
            {
                if (out.getTransportOut() != null)
                {
                    out.getTransportOut().getSender().cleanup(out);
                }
            }
            catch (AxisFault e)
            {
                onError.accept(e);
            }
        }
    }
}

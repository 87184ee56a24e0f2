/*
 * Client for a SOAP wireless-management service: each public query method builds a request bean,
 * passes it with the operation name and the matching response parser to call or start inherited
 * from AdbStub, and unwraps the reply with get_return. The blocking forms return that payload; the
 * start forms pass it to an ImcwsmServiceCallbackHandler, together with a receiveError method
 * reference for the same operation. Request fields are filled by the private helpers condition,
 * hour and mac, which work on abstract request bases, so one helper serves many operations. Data
 * beans pair writeFields with readField so each element name is written and read in one place,
 * while list beans build on AdbArray and responses on AdbReturn or StringsResponse, each reached
 * through its Factory.parse.
 */
package com.h3c.imc.ws.imcwsmService.client;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.databinding.ADBDataSource;

import com.h3c.imc.ws.AdbArray;
import com.h3c.imc.ws.AdbBean;
import com.h3c.imc.ws.AdbReturn;
import com.h3c.imc.ws.AdbStub;

/**
 * Client of the wireless service (ADB binding, unwrapped): each query is a SOAP call to the
 * endpoint given at construction, either waiting for its result or handing it to an
 * ImcwsmServiceCallbackHandler. The nested beans are the service's request and response
 * wrappers and the types they carry; the ...DataSource classes of this package, each named after
 * the type it writes, write some of them.
 */
public class ImcwsmServiceStub extends AdbStub
{
    /**
     * Target namespace of the service's elements.
     */
    public static final String NAMESPACE = "http://client.imcwsmService.ws.imc.h3c.com";

    /**
     * Handed to the AdbStub constructor with the service name and namespace. Each entry is spelled
     * exactly as the operation name that the matching public method passes to call or start, and
     * as the local part of that request's MY_QNAME. Renaming an operation therefore means changing
     * this list, both methods of the pair and the request class together, or the three no longer
     * agree.
     */
    private static final String[] OPERATIONS = {
        "queryAcAlarmInfo",
        "queryAcAlarmInfoByCondition",
        "queryAcBasicInfo",
        "queryAcBasicInfoByCondition",
        "queryAcPerfInfoByHour",
        "queryAcPerfInfoByHourByCondition",
        "queryAcPerfInfoBySsidByHour",
        "queryAcPerfInfoBySsidByHourByCondition",
        "queryAcPerfInfoBySsidLastHour",
        "queryAcPerfInfoBySsidLastHourByCondition",
        "queryAcPerfInfoLastHour",
        "queryAcPerfInfoLastHourByCondition",
        "queryAllClientBasicInfo",
        "queryApAlarmInfo",
        "queryApAlarmInfoByCondition",
        "queryApBasicInfo",
        "queryApBasicInfoByCondition",
        "queryApPerfInfoByHour",
        "queryApPerfInfoByHourByCondition",
        "queryApPerfInfoBySsidByHour",
        "queryApPerfInfoBySsidByHourByCondition",
        "queryApPerfInfoBySsidLastHour",
        "queryApPerfInfoBySsidLastHourByCondition",
        "queryApPerfInfoExtByHour",
        "queryApPerfInfoLastHour",
        "queryApPerfInfoLastHourByCondition",
        "queryClientBasicInfo",
        "queryHbydAcPerfInfoByHour",
        "queryHbydLocationPerfInfoByHour",
        "queryHotSpotInfo",
        "queryLocationInfo"
    };

    /**
     * Main constructor; the caller may pass its own Axis2 ConfigurationContext. The service name,
     * NAMESPACE and OPERATIONS are fixed here once, so every later call on this instance uses them
     * without further setup.
     */
    public ImcwsmServiceStub(ConfigurationContext configurationContext, String targetEndpoint) throws AxisFault
    {
        // Passes the endpoint, the service name "ImcwsmService", NAMESPACE and the OPERATIONS list
        // to the base stub. An AxisFault raised while the base is set up is not caught here and
        // leaves the constructor, as its throws clause allows.
        super(configurationContext, targetEndpoint, "ImcwsmService", NAMESPACE, OPERATIONS);
    }

    /**
     * Convenience constructor for callers that have no ConfigurationContext of their own and only
     * know the endpoint address.
     */
    public ImcwsmServiceStub(String targetEndpoint) throws AxisFault
    {
        // Chains to the main constructor with a null context, so whatever the base stub does
        // without a context applies here; in every other respect the two constructors build the
        // same stub.
        this(null, targetEndpoint);
    }

    /**
     * Calls queryAcAlarmInfo and waits for its result.
     */
    public AcAlarmInfoArray queryAcAlarmInfo() throws RemoteException
    {
        // Shape shared by every blocking query: call receives the operation name, a newly built
        // request bean and the response Factory::parse reference that turns the reply into a
        // QueryAcAlarmInfoResponse, and get_return then pulls the AcAlarmInfoArray out of that
        // wrapper. A new request object is created on each call, so two calls never share a
        // request bean.
        return call("queryAcAlarmInfo",
                new QueryAcAlarmInfo(),
                QueryAcAlarmInfoResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcAlarmInfo and hands its result to the callback.
     */
    public void startqueryAcAlarmInfo(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Shape shared by every callback query: the result lambda unwraps get_return first, so the
        // handler receives the payload and never the response wrapper. The receiveError method
        // reference is bound when this line runs, so a null callback throws NullPointerException
        // here, before start is entered; the lambda itself only reads callback later.
        start("queryAcAlarmInfo",
                new QueryAcAlarmInfo(),
                QueryAcAlarmInfoResponse.Factory::parse,
                r -> callback.receiveResultqueryAcAlarmInfo(r.get_return()),
                callback::receiveErrorqueryAcAlarmInfo);
    }

    /**
     * Calls queryAcAlarmInfoByCondition and waits for its result.
     */
    public AcAlarmInfoArray queryAcAlarmInfoByCondition(WsmQueryCondition condition) throws RemoteException
    {
        // condition(...) stores the given WsmQueryCondition on the new request and returns that
        // same object, still typed as QueryAcAlarmInfoByCondition. A null condition is stored as
        // is and later handed to out.bean when the request is written.
        return call("queryAcAlarmInfoByCondition",
                condition(new QueryAcAlarmInfoByCondition(), condition),
                QueryAcAlarmInfoByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcAlarmInfoByCondition and hands its result to the callback.
     */
    public void startqueryAcAlarmInfoByCondition(WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // The request holds the caller's own WsmQueryCondition object, not a copy, because
        // setCondition keeps the reference it is given.
        start("queryAcAlarmInfoByCondition",
                condition(new QueryAcAlarmInfoByCondition(), condition),
                QueryAcAlarmInfoByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryAcAlarmInfoByCondition(r.get_return()),
                callback::receiveErrorqueryAcAlarmInfoByCondition);
    }

    /**
     * Calls queryAcBasicInfo and waits for its result.
     */
    public AcBasicInfoArray queryAcBasicInfo() throws RemoteException
    {
        // QueryAcBasicInfo extends EmptyRequest, so this request carries no child fields; the
        // reply's return element is read as an AcBasicInfoArray through the parser that
        // QueryAcBasicInfoResponse gives AdbReturn.
        return call("queryAcBasicInfo",
                new QueryAcBasicInfo(),
                QueryAcBasicInfoResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcBasicInfo and hands its result to the callback.
     */
    public void startqueryAcBasicInfo(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Each start variant must pair its operation name with the handler methods of the same
        // operation. The compiler checks only parameter types, so a copied line naming another
        // operation's receiveResult method with the same array type, such as the ByCondition one
        // below, would still compile.
        start("queryAcBasicInfo",
                new QueryAcBasicInfo(),
                QueryAcBasicInfoResponse.Factory::parse,
                r -> callback.receiveResultqueryAcBasicInfo(r.get_return()),
                callback::receiveErrorqueryAcBasicInfo);
    }

    /**
     * Calls queryAcBasicInfoByCondition and waits for its result.
     */
    public AcBasicInfoArray queryAcBasicInfoByCondition(WsmQueryCondition condition) throws RemoteException
    {
        // Returns the same AcBasicInfoArray type as queryAcBasicInfo; only the request differs, by
        // carrying a condition element built from the argument.
        return call("queryAcBasicInfoByCondition",
                condition(new QueryAcBasicInfoByCondition(), condition),
                QueryAcBasicInfoByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcBasicInfoByCondition and hands its result to the callback.
     */
    public void startqueryAcBasicInfoByCondition(WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Same routing as startqueryAcBasicInfo but with the ByCondition handler methods, which
        // receive the same AcBasicInfoArray type.
        start("queryAcBasicInfoByCondition",
                condition(new QueryAcBasicInfoByCondition(), condition),
                QueryAcBasicInfoByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryAcBasicInfoByCondition(r.get_return()),
                callback::receiveErrorqueryAcBasicInfoByCondition);
    }

    /**
     * Calls queryAcPerfInfoByHour and waits for its result.
     */
    public AcPerfInfoArray queryAcPerfInfoByHour(long startTime, long endTime) throws RemoteException
    {
        // The three-argument hour overload applies because QueryAcPerfInfoByHour extends
        // HourRequest. It copies both bounds without checking them, so startTime greater than
        // endTime is sent as given; a one-hour window starting at the epoch would be startTime 0
        // and endTime 3600000.
        return call("queryAcPerfInfoByHour",
                hour(new QueryAcPerfInfoByHour(), startTime, endTime),
                QueryAcPerfInfoByHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcPerfInfoByHour and hands its result to the callback.
     */
    public void startqueryAcPerfInfoByHour(long startTime, long endTime,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // The bounds are primitive longs copied into the request before start is called, so later
        // changes to the caller's own variables cannot alter this request.
        start("queryAcPerfInfoByHour",
                hour(new QueryAcPerfInfoByHour(), startTime, endTime),
                QueryAcPerfInfoByHourResponse.Factory::parse,
                r -> callback.receiveResultqueryAcPerfInfoByHour(r.get_return()),
                callback::receiveErrorqueryAcPerfInfoByHour);
    }

    /**
     * Calls queryAcPerfInfoByHourByCondition and waits for its result.
     */
    public AcPerfInfoArray queryAcPerfInfoByHourByCondition(long startTime, long endTime,
            WsmQueryCondition condition) throws RemoteException
    {
        // The four-argument hour overload is chosen here because the request extends
        // HourConditionRequest; it sets the two bounds through the three-argument overload and
        // then the condition.
        return call("queryAcPerfInfoByHourByCondition",
                hour(new QueryAcPerfInfoByHourByCondition(), startTime, endTime, condition),
                QueryAcPerfInfoByHourByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcPerfInfoByHourByCondition and hands its result to the callback.
     */
    public void startqueryAcPerfInfoByHourByCondition(long startTime, long endTime, WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Parameter order startTime, endTime, condition mirrors the blocking form, with the
        // handler appended last as in every start method.
        start("queryAcPerfInfoByHourByCondition",
                hour(new QueryAcPerfInfoByHourByCondition(), startTime, endTime, condition),
                QueryAcPerfInfoByHourByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryAcPerfInfoByHourByCondition(r.get_return()),
                callback::receiveErrorqueryAcPerfInfoByHourByCondition);
    }

    /**
     * Calls queryAcPerfInfoBySsidByHour and waits for its result.
     */
    public AcPerfInfoBySsidArray queryAcPerfInfoBySsidByHour(long startTime, long endTime) throws RemoteException
    {
        // BySsid queries return AcPerfInfoBySsidArray; each element adds an ssid to the controller
        // figures and, unlike AcPerfInfo, has no cpuUsage or memUsage fields.
        return call("queryAcPerfInfoBySsidByHour",
                hour(new QueryAcPerfInfoBySsidByHour(), startTime, endTime),
                QueryAcPerfInfoBySsidByHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcPerfInfoBySsidByHour and hands its result to the callback.
     */
    public void startqueryAcPerfInfoBySsidByHour(long startTime, long endTime,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // The hour helper runs before start is called, so the request is complete by the time it
        // is handed over.
        start("queryAcPerfInfoBySsidByHour",
                hour(new QueryAcPerfInfoBySsidByHour(), startTime, endTime),
                QueryAcPerfInfoBySsidByHourResponse.Factory::parse,
                r -> callback.receiveResultqueryAcPerfInfoBySsidByHour(r.get_return()),
                callback::receiveErrorqueryAcPerfInfoBySsidByHour);
    }

    /**
     * Calls queryAcPerfInfoBySsidByHourByCondition and waits for its result.
     */
    public AcPerfInfoBySsidArray queryAcPerfInfoBySsidByHourByCondition(long startTime, long endTime,
            WsmQueryCondition condition) throws RemoteException
    {
        // Time window and condition travel in one HourConditionRequest; the written child order is
        // startTime, endTime, then condition, because HourConditionRequest.writeFields writes its
        // parent's fields first.
        return call("queryAcPerfInfoBySsidByHourByCondition",
                hour(new QueryAcPerfInfoBySsidByHourByCondition(), startTime, endTime, condition),
                QueryAcPerfInfoBySsidByHourByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcPerfInfoBySsidByHourByCondition and hands its result to the callback.
     */
    public void startqueryAcPerfInfoBySsidByHourByCondition(long startTime, long endTime, WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Result type here is AcPerfInfoBySsidArray, the same as the other AC BySsid handlers
        // receive, so the handler method name is the only thing tying this result to this
        // operation.
        start("queryAcPerfInfoBySsidByHourByCondition",
                hour(new QueryAcPerfInfoBySsidByHourByCondition(), startTime, endTime, condition),
                QueryAcPerfInfoBySsidByHourByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryAcPerfInfoBySsidByHourByCondition(r.get_return()),
                callback::receiveErrorqueryAcPerfInfoBySsidByHourByCondition);
    }

    /**
     * Calls queryAcPerfInfoBySsidLastHour and waits for its result.
     */
    public AcPerfInfoBySsidArray queryAcPerfInfoBySsidLastHour() throws RemoteException
    {
        // LastHour variants send no time window at all: the request is an EmptyRequest, so the
        // period is not chosen by the caller.
        return call("queryAcPerfInfoBySsidLastHour",
                new QueryAcPerfInfoBySsidLastHour(),
                QueryAcPerfInfoBySsidLastHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcPerfInfoBySsidLastHour and hands its result to the callback.
     */
    public void startqueryAcPerfInfoBySsidLastHour(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // No arguments besides the handler, matching the empty request built here.
        start("queryAcPerfInfoBySsidLastHour",
                new QueryAcPerfInfoBySsidLastHour(),
                QueryAcPerfInfoBySsidLastHourResponse.Factory::parse,
                r -> callback.receiveResultqueryAcPerfInfoBySsidLastHour(r.get_return()),
                callback::receiveErrorqueryAcPerfInfoBySsidLastHour);
    }

    /**
     * Calls queryAcPerfInfoBySsidLastHourByCondition and waits for its result.
     */
    public AcPerfInfoBySsidArray queryAcPerfInfoBySsidLastHourByCondition(WsmQueryCondition condition)
            throws RemoteException
    {
        // Condition without time bounds: this request extends ConditionRequest, not
        // HourConditionRequest, so it goes through the condition helper rather than the
        // four-argument hour.
        return call("queryAcPerfInfoBySsidLastHourByCondition",
                condition(new QueryAcPerfInfoBySsidLastHourByCondition(), condition),
                QueryAcPerfInfoBySsidLastHourByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcPerfInfoBySsidLastHourByCondition and hands its result to the callback.
     */
    public void startqueryAcPerfInfoBySsidLastHourByCondition(WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // The condition is stored by reference on the request, as in every ByCondition start
        // method.
        start("queryAcPerfInfoBySsidLastHourByCondition",
                condition(new QueryAcPerfInfoBySsidLastHourByCondition(), condition),
                QueryAcPerfInfoBySsidLastHourByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryAcPerfInfoBySsidLastHourByCondition(r.get_return()),
                callback::receiveErrorqueryAcPerfInfoBySsidLastHourByCondition);
    }

    /**
     * Calls queryAcPerfInfoLastHour and waits for its result.
     */
    public AcPerfInfoArray queryAcPerfInfoLastHour() throws RemoteException
    {
        // Returns AcPerfInfoArray, the same element type as the ByHour queries, so callers can
        // treat last-hour and windowed results alike.
        return call("queryAcPerfInfoLastHour",
                new QueryAcPerfInfoLastHour(),
                QueryAcPerfInfoLastHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcPerfInfoLastHour and hands its result to the callback.
     */
    public void startqueryAcPerfInfoLastHour(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Builds an empty request; only the operation name and the response parser distinguish it
        // from the other last-hour calls.
        start("queryAcPerfInfoLastHour",
                new QueryAcPerfInfoLastHour(),
                QueryAcPerfInfoLastHourResponse.Factory::parse,
                r -> callback.receiveResultqueryAcPerfInfoLastHour(r.get_return()),
                callback::receiveErrorqueryAcPerfInfoLastHour);
    }

    /**
     * Calls queryAcPerfInfoLastHourByCondition and waits for its result.
     */
    public AcPerfInfoArray queryAcPerfInfoLastHourByCondition(WsmQueryCondition condition) throws RemoteException
    {
        // Condition-only request for the last-hour controller figures; the request has no
        // startTime or endTime elements.
        return call("queryAcPerfInfoLastHourByCondition",
                condition(new QueryAcPerfInfoLastHourByCondition(), condition),
                QueryAcPerfInfoLastHourByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAcPerfInfoLastHourByCondition and hands its result to the callback.
     */
    public void startqueryAcPerfInfoLastHourByCondition(WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Same result type as startqueryAcPerfInfoLastHour, so the handler method name is what
        // keeps the filtered and unfiltered results apart.
        start("queryAcPerfInfoLastHourByCondition",
                condition(new QueryAcPerfInfoLastHourByCondition(), condition),
                QueryAcPerfInfoLastHourByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryAcPerfInfoLastHourByCondition(r.get_return()),
                callback::receiveErrorqueryAcPerfInfoLastHourByCondition);
    }

    /**
     * Calls queryAllClientBasicInfo and waits for its result.
     */
    public ClientBasicInfoArray queryAllClientBasicInfo() throws RemoteException
    {
        // Takes no MAC address, unlike queryClientBasicInfo, and returns a ClientBasicInfoArray
        // instead of a single ClientBasicInfo.
        return call("queryAllClientBasicInfo",
                new QueryAllClientBasicInfo(),
                QueryAllClientBasicInfoResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryAllClientBasicInfo and hands its result to the callback.
     */
    public void startqueryAllClientBasicInfo(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // The empty request is built per call, so nothing from a previous query is carried over.
        start("queryAllClientBasicInfo",
                new QueryAllClientBasicInfo(),
                QueryAllClientBasicInfoResponse.Factory::parse,
                r -> callback.receiveResultqueryAllClientBasicInfo(r.get_return()),
                callback::receiveErrorqueryAllClientBasicInfo);
    }

    /**
     * Calls queryApAlarmInfo and waits for its result.
     */
    public ApAlarmInfoArray queryApAlarmInfo() throws RemoteException
    {
        // Access-point alarms come back as ApAlarmInfo, which names the device by apSerialId and
        // apName instead of the acIp used by controller alarms.
        return call("queryApAlarmInfo",
                new QueryApAlarmInfo(),
                QueryApAlarmInfoResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApAlarmInfo and hands its result to the callback.
     */
    public void startqueryApAlarmInfo(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Routes to the AP alarm handler methods, which receive ApAlarmInfoArray rather than the
        // controller alarm type.
        start("queryApAlarmInfo",
                new QueryApAlarmInfo(),
                QueryApAlarmInfoResponse.Factory::parse,
                r -> callback.receiveResultqueryApAlarmInfo(r.get_return()),
                callback::receiveErrorqueryApAlarmInfo);
    }

    /**
     * Calls queryApAlarmInfoByCondition and waits for its result.
     */
    public ApAlarmInfoArray queryApAlarmInfoByCondition(WsmQueryCondition condition) throws RemoteException
    {
        // Same condition helper as the controller queries; the WsmQueryCondition bean is shared by
        // every ByCondition operation of both device kinds.
        return call("queryApAlarmInfoByCondition",
                condition(new QueryApAlarmInfoByCondition(), condition),
                QueryApAlarmInfoByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApAlarmInfoByCondition and hands its result to the callback.
     */
    public void startqueryApAlarmInfoByCondition(WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Condition is built into the request before start runs, as in the blocking form above.
        start("queryApAlarmInfoByCondition",
                condition(new QueryApAlarmInfoByCondition(), condition),
                QueryApAlarmInfoByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryApAlarmInfoByCondition(r.get_return()),
                callback::receiveErrorqueryApAlarmInfoByCondition);
    }

    /**
     * Calls queryApBasicInfo and waits for its result.
     */
    public ApBasicInfoArray queryApBasicInfo() throws RemoteException
    {
        // ApBasicInfo records hold nine fields, including mac, location and the acIp of a
        // controller, all read by name from the reply.
        return call("queryApBasicInfo",
                new QueryApBasicInfo(),
                QueryApBasicInfoResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApBasicInfo and hands its result to the callback.
     */
    public void startqueryApBasicInfo(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Empty request; the reply is parsed into ApBasicInfoArray before the lambda hands it to
        // the handler.
        start("queryApBasicInfo",
                new QueryApBasicInfo(),
                QueryApBasicInfoResponse.Factory::parse,
                r -> callback.receiveResultqueryApBasicInfo(r.get_return()),
                callback::receiveErrorqueryApBasicInfo);
    }

    /**
     * Calls queryApBasicInfoByCondition and waits for its result.
     */
    public ApBasicInfoArray queryApBasicInfoByCondition(WsmQueryCondition condition) throws RemoteException
    {
        // Filtered AP listing; the result type matches queryApBasicInfo.
        return call("queryApBasicInfoByCondition",
                condition(new QueryApBasicInfoByCondition(), condition),
                QueryApBasicInfoByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApBasicInfoByCondition and hands its result to the callback.
     */
    public void startqueryApBasicInfoByCondition(WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Uses the ByCondition handler methods, not those of startqueryApBasicInfo, although both
        // receive ApBasicInfoArray.
        start("queryApBasicInfoByCondition",
                condition(new QueryApBasicInfoByCondition(), condition),
                QueryApBasicInfoByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryApBasicInfoByCondition(r.get_return()),
                callback::receiveErrorqueryApBasicInfoByCondition);
    }

    /**
     * Calls queryApPerfInfoByHour and waits for its result.
     */
    public ApPerfInfoArray queryApPerfInfoByHour(long startTime, long endTime) throws RemoteException
    {
        // Same window rules as queryAcPerfInfoByHour; results are ApPerfInfoArray, whose elements
        // are identified by serialId and name instead of acIp.
        return call("queryApPerfInfoByHour",
                hour(new QueryApPerfInfoByHour(), startTime, endTime),
                QueryApPerfInfoByHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApPerfInfoByHour and hands its result to the callback.
     */
    public void startqueryApPerfInfoByHour(long startTime, long endTime,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Bounds are set by the shared hour helper, with the same lack of range checks as the
        // blocking form.
        start("queryApPerfInfoByHour",
                hour(new QueryApPerfInfoByHour(), startTime, endTime),
                QueryApPerfInfoByHourResponse.Factory::parse,
                r -> callback.receiveResultqueryApPerfInfoByHour(r.get_return()),
                callback::receiveErrorqueryApPerfInfoByHour);
    }

    /**
     * Calls queryApPerfInfoByHourByCondition and waits for its result.
     */
    public ApPerfInfoArray queryApPerfInfoByHourByCondition(long startTime, long endTime,
            WsmQueryCondition condition) throws RemoteException
    {
        // The four-argument hour overload fills the window and then the condition on the
        // HourConditionRequest.
        return call("queryApPerfInfoByHourByCondition",
                hour(new QueryApPerfInfoByHourByCondition(), startTime, endTime, condition),
                QueryApPerfInfoByHourByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApPerfInfoByHourByCondition and hands its result to the callback.
     */
    public void startqueryApPerfInfoByHourByCondition(long startTime, long endTime, WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Handler receives ApPerfInfoArray, the same type as the unfiltered hourly query.
        start("queryApPerfInfoByHourByCondition",
                hour(new QueryApPerfInfoByHourByCondition(), startTime, endTime, condition),
                QueryApPerfInfoByHourByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryApPerfInfoByHourByCondition(r.get_return()),
                callback::receiveErrorqueryApPerfInfoByHourByCondition);
    }

    /**
     * Calls queryApPerfInfoBySsidByHour and waits for its result.
     */
    public ApPerfInfoBySsidArray queryApPerfInfoBySsidByHour(long startTime, long endTime) throws RemoteException
    {
        // AP per-SSID figures, returned as ApPerfInfoBySsidArray, whose elements carry serialId,
        // name and ssid together.
        return call("queryApPerfInfoBySsidByHour",
                hour(new QueryApPerfInfoBySsidByHour(), startTime, endTime),
                QueryApPerfInfoBySsidByHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApPerfInfoBySsidByHour and hands its result to the callback.
     */
    public void startqueryApPerfInfoBySsidByHour(long startTime, long endTime,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Three-argument hour overload, since QueryApPerfInfoBySsidByHour extends HourRequest.
        start("queryApPerfInfoBySsidByHour",
                hour(new QueryApPerfInfoBySsidByHour(), startTime, endTime),
                QueryApPerfInfoBySsidByHourResponse.Factory::parse,
                r -> callback.receiveResultqueryApPerfInfoBySsidByHour(r.get_return()),
                callback::receiveErrorqueryApPerfInfoBySsidByHour);
    }

    /**
     * Calls queryApPerfInfoBySsidByHourByCondition and waits for its result.
     */
    public ApPerfInfoBySsidArray queryApPerfInfoBySsidByHourByCondition(long startTime, long endTime,
            WsmQueryCondition condition) throws RemoteException
    {
        // Window plus condition for the AP per-SSID figures; the condition is written after both
        // bounds.
        return call("queryApPerfInfoBySsidByHourByCondition",
                hour(new QueryApPerfInfoBySsidByHourByCondition(), startTime, endTime, condition),
                QueryApPerfInfoBySsidByHourByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApPerfInfoBySsidByHourByCondition and hands its result to the callback.
     */
    public void startqueryApPerfInfoBySsidByHourByCondition(long startTime, long endTime, WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Routes to the BySsidByHourByCondition handler methods, which receive
        // ApPerfInfoBySsidArray.
        start("queryApPerfInfoBySsidByHourByCondition",
                hour(new QueryApPerfInfoBySsidByHourByCondition(), startTime, endTime, condition),
                QueryApPerfInfoBySsidByHourByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryApPerfInfoBySsidByHourByCondition(r.get_return()),
                callback::receiveErrorqueryApPerfInfoBySsidByHourByCondition);
    }

    /**
     * Calls queryApPerfInfoBySsidLastHour and waits for its result.
     */
    public ApPerfInfoBySsidArray queryApPerfInfoBySsidLastHour() throws RemoteException
    {
        // Last-hour per-SSID figures for access points; the request carries no fields.
        return call("queryApPerfInfoBySsidLastHour",
                new QueryApPerfInfoBySsidLastHour(),
                QueryApPerfInfoBySsidLastHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApPerfInfoBySsidLastHour and hands its result to the callback.
     */
    public void startqueryApPerfInfoBySsidLastHour(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Empty request handed to start; the parsed ApPerfInfoBySsidArray reaches the handler
        // unwrapped.
        start("queryApPerfInfoBySsidLastHour",
                new QueryApPerfInfoBySsidLastHour(),
                QueryApPerfInfoBySsidLastHourResponse.Factory::parse,
                r -> callback.receiveResultqueryApPerfInfoBySsidLastHour(r.get_return()),
                callback::receiveErrorqueryApPerfInfoBySsidLastHour);
    }

    /**
     * Calls queryApPerfInfoBySsidLastHourByCondition and waits for its result.
     */
    public ApPerfInfoBySsidArray queryApPerfInfoBySsidLastHourByCondition(WsmQueryCondition condition)
            throws RemoteException
    {
        // Condition-only request; no window elements are written for this operation.
        return call("queryApPerfInfoBySsidLastHourByCondition",
                condition(new QueryApPerfInfoBySsidLastHourByCondition(), condition),
                QueryApPerfInfoBySsidLastHourByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApPerfInfoBySsidLastHourByCondition and hands its result to the callback.
     */
    public void startqueryApPerfInfoBySsidLastHourByCondition(WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // The condition reference is kept on the request, not copied, as in every condition-based
        // call.
        start("queryApPerfInfoBySsidLastHourByCondition",
                condition(new QueryApPerfInfoBySsidLastHourByCondition(), condition),
                QueryApPerfInfoBySsidLastHourByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryApPerfInfoBySsidLastHourByCondition(r.get_return()),
                callback::receiveErrorqueryApPerfInfoBySsidLastHourByCondition);
    }

    /**
     * Calls queryApPerfInfoExtByHour and waits for its result.
     */
    public ApPerfInfoExtArray queryApPerfInfoExtByHour(long startTime, long endTime) throws RemoteException
    {
        // The Ext variant returns ApPerfInfoExtArray; each element is an ApPerfInfoExt, so it
        // carries channel, channelUsage and noise on top of every ApPerfInfo field.
        return call("queryApPerfInfoExtByHour",
                hour(new QueryApPerfInfoExtByHour(), startTime, endTime),
                QueryApPerfInfoExtByHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApPerfInfoExtByHour and hands its result to the callback.
     */
    public void startqueryApPerfInfoExtByHour(long startTime, long endTime,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // No condition form of this query exists in OPERATIONS; only the time window is sent.
        start("queryApPerfInfoExtByHour",
                hour(new QueryApPerfInfoExtByHour(), startTime, endTime),
                QueryApPerfInfoExtByHourResponse.Factory::parse,
                r -> callback.receiveResultqueryApPerfInfoExtByHour(r.get_return()),
                callback::receiveErrorqueryApPerfInfoExtByHour);
    }

    /**
     * Calls queryApPerfInfoLastHour and waits for its result.
     */
    public ApPerfInfoArray queryApPerfInfoLastHour() throws RemoteException
    {
        // Last-hour AP figures come back in the same ApPerfInfoArray type as the hourly queries.
        return call("queryApPerfInfoLastHour",
                new QueryApPerfInfoLastHour(),
                QueryApPerfInfoLastHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApPerfInfoLastHour and hands its result to the callback.
     */
    public void startqueryApPerfInfoLastHour(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Empty request; the handler receives ApPerfInfoArray.
        start("queryApPerfInfoLastHour",
                new QueryApPerfInfoLastHour(),
                QueryApPerfInfoLastHourResponse.Factory::parse,
                r -> callback.receiveResultqueryApPerfInfoLastHour(r.get_return()),
                callback::receiveErrorqueryApPerfInfoLastHour);
    }

    /**
     * Calls queryApPerfInfoLastHourByCondition and waits for its result.
     */
    public ApPerfInfoArray queryApPerfInfoLastHourByCondition(WsmQueryCondition condition) throws RemoteException
    {
        // Condition-only AP query for the last hour; the request is a ConditionRequest.
        return call("queryApPerfInfoLastHourByCondition",
                condition(new QueryApPerfInfoLastHourByCondition(), condition),
                QueryApPerfInfoLastHourByConditionResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryApPerfInfoLastHourByCondition and hands its result to the callback.
     */
    public void startqueryApPerfInfoLastHourByCondition(WsmQueryCondition condition,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Same ApPerfInfoArray result as the unfiltered last-hour call; only the handler method
        // differs.
        start("queryApPerfInfoLastHourByCondition",
                condition(new QueryApPerfInfoLastHourByCondition(), condition),
                QueryApPerfInfoLastHourByConditionResponse.Factory::parse,
                r -> callback.receiveResultqueryApPerfInfoLastHourByCondition(r.get_return()),
                callback::receiveErrorqueryApPerfInfoLastHourByCondition);
    }

    /**
     * Calls queryClientBasicInfo and waits for its result.
     */
    public ClientBasicInfo queryClientBasicInfo(String mac) throws RemoteException
    {
        // mac(...) stores the address string on the request unchanged: no format check or case
        // change happens here, so the service receives exactly what the caller passed, null
        // included. The reply holds one ClientBasicInfo rather than an array.
        return call("queryClientBasicInfo",
                mac(new QueryClientBasicInfo(), mac),
                QueryClientBasicInfoResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryClientBasicInfo and hands its result to the callback.
     */
    public void startqueryClientBasicInfo(String mac,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // The single ClientBasicInfo is unwrapped before the handler sees it.
        start("queryClientBasicInfo",
                mac(new QueryClientBasicInfo(), mac),
                QueryClientBasicInfoResponse.Factory::parse,
                r -> callback.receiveResultqueryClientBasicInfo(r.get_return()),
                callback::receiveErrorqueryClientBasicInfo);
    }

    /**
     * Calls queryHbydAcPerfInfoByHour and waits for its result.
     */
    public String[] queryHbydAcPerfInfoByHour(long startTime, long endTime) throws RemoteException
    {
        // Returns String[] rather than a bean list because the response extends StringsResponse,
        // whose get_return builds a new array from the collected return elements; a reply with no
        // return elements yields a zero-length array, not null.
        return call("queryHbydAcPerfInfoByHour",
                hour(new QueryHbydAcPerfInfoByHour(), startTime, endTime),
                QueryHbydAcPerfInfoByHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryHbydAcPerfInfoByHour and hands its result to the callback.
     */
    public void startqueryHbydAcPerfInfoByHour(long startTime, long endTime,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // The handler receives the String[] snapshot built by get_return at the moment the lambda
        // runs.
        start("queryHbydAcPerfInfoByHour",
                hour(new QueryHbydAcPerfInfoByHour(), startTime, endTime),
                QueryHbydAcPerfInfoByHourResponse.Factory::parse,
                r -> callback.receiveResultqueryHbydAcPerfInfoByHour(r.get_return()),
                callback::receiveErrorqueryHbydAcPerfInfoByHour);
    }

    /**
     * Calls queryHbydLocationPerfInfoByHour and waits for its result.
     */
    public String[] queryHbydLocationPerfInfoByHour(long startTime, long endTime) throws RemoteException
    {
        // Same request shape and String[] result as queryHbydAcPerfInfoByHour; only the operation
        // name and the response class differ.
        return call("queryHbydLocationPerfInfoByHour",
                hour(new QueryHbydLocationPerfInfoByHour(), startTime, endTime),
                QueryHbydLocationPerfInfoByHourResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryHbydLocationPerfInfoByHour and hands its result to the callback.
     */
    public void startqueryHbydLocationPerfInfoByHour(long startTime, long endTime,
            final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Hourly window set through the three-argument hour helper before start is called.
        start("queryHbydLocationPerfInfoByHour",
                hour(new QueryHbydLocationPerfInfoByHour(), startTime, endTime),
                QueryHbydLocationPerfInfoByHourResponse.Factory::parse,
                r -> callback.receiveResultqueryHbydLocationPerfInfoByHour(r.get_return()),
                callback::receiveErrorqueryHbydLocationPerfInfoByHour);
    }

    /**
     * Calls queryHotSpotInfo and waits for its result.
     */
    public HotSpotInfoArray queryHotSpotInfo() throws RemoteException
    {
        // Hot spots come back as HotSpotInfoArray, whose elements pair an apSerialId and location
        // with a client count.
        return call("queryHotSpotInfo",
                new QueryHotSpotInfo(),
                QueryHotSpotInfoResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryHotSpotInfo and hands its result to the callback.
     */
    public void startqueryHotSpotInfo(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Empty request; the handler receives the HotSpotInfoArray unwrapped from the response.
        start("queryHotSpotInfo",
                new QueryHotSpotInfo(),
                QueryHotSpotInfoResponse.Factory::parse,
                r -> callback.receiveResultqueryHotSpotInfo(r.get_return()),
                callback::receiveErrorqueryHotSpotInfo);
    }

    /**
     * Calls queryLocationInfo and waits for its result.
     */
    public LocationInfoArray queryLocationInfo() throws RemoteException
    {
        // Returns LocationInfoArray; each LocationInfo names its parent by parentId, so callers
        // rebuild the tree from that link.
        return call("queryLocationInfo",
                new QueryLocationInfo(),
                QueryLocationInfoResponse.Factory::parse).get_return();
    }

    /**
     * Calls queryLocationInfo and hands its result to the callback.
     */
    public void startqueryLocationInfo(final ImcwsmServiceCallbackHandler callback) throws RemoteException
    {
        // Last method pair; like the others it sends an empty request and leaves parsing to
        // QueryLocationInfoResponse.Factory::parse.
        start("queryLocationInfo",
                new QueryLocationInfo(),
                QueryLocationInfoResponse.Factory::parse,
                r -> callback.receiveResultqueryLocationInfo(r.get_return()),
                callback::receiveErrorqueryLocationInfo);
    }

    /**
     * Generic so the result keeps the concrete request type, letting calls pass condition(new X(),
     * c) inline where an X is expected, with no cast.
     */
    private static <T extends ConditionRequest> T condition(T request, WsmQueryCondition condition)
    {
        // No copy: the request keeps a reference to the caller's WsmQueryCondition.
        request.setCondition(condition);
        return request;
    }

    /**
     * The bound T extends HourRequest limits this overload to requests with a time window; with a
     * fourth argument the HourConditionRequest overload below is chosen instead.
     */
    private static <T extends HourRequest> T hour(T request, long startTime, long endTime)
    {
        // The bounds are set independently with no order check, so equal values or a startTime
        // after endTime pass through unchanged.
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        return request;
    }

    /**
     * Applies only to HourConditionRequest subclasses; the bound lets it call both the inherited
     * time setters and setCondition.
     */
    private static <T extends HourConditionRequest> T hour(T request, long startTime, long endTime,
            WsmQueryCondition condition)
    {
        // Reuses the three-argument overload for the bounds, which is valid because
        // HourConditionRequest extends HourRequest and keeps the time-setting steps in one place.
        hour(request, startTime, endTime);
        // Set after the bounds; the order of these setters has no effect, since each writes its
        // own field.
        request.setCondition(condition);
        return request;
    }

    /**
     * Same pattern as condition: returns the request it was given, typed as the concrete
     * MacRequest subclass.
     */
    private static <T extends MacRequest> T mac(T request, String mac)
    {
        // The string is stored as given; null is accepted.
        request.setMac(mac);
        return request;
    }

    /**
     * Request without parameters.
     */
    public abstract static class EmptyRequest extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * Writes nothing, so a request of this kind is sent as an element with no child fields.
         */
        protected void writeFields(Fields out)
        {
        }

        /**
         * Returns false for every name, so a parsed EmptyRequest never takes a value from its
         * input.
         */
        protected boolean readField(String name, XMLStreamReader reader)
        {
            return false;
        }
    }

    /**
     * Request with a query condition.
     */
    public abstract static class ConditionRequest extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * Null until setCondition is called; shared by every ByCondition request that has no time
         * window.
         */
        private WsmQueryCondition condition;

        public WsmQueryCondition getCondition()
        {
            return condition;
        }

        public void setCondition(WsmQueryCondition condition)
        {
            this.condition = condition;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            // out.bean writes the condition as a nested element named condition; it is called even
            // when condition is null, and what is written then is decided by Fields.
            out.bean("condition", condition);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            // Comparing the constant with equals means a null name returns false here instead of
            // throwing.
            if (!"condition".equals(name))
            {
                return false;
            }
            // WsmQueryCondition's own parser reads the nested fields; if it throws, the assignment
            // never happens, condition keeps its earlier value and the exception propagates.
            condition = WsmQueryCondition.Factory.parse(reader);
            return true;
        }
    }

    /**
     * Request of hourly figures from startTime (included) to endTime (excluded), both in
     * milliseconds since 1970.
     */
    public abstract static class HourRequest extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * Both bounds default to 0 when never set or when the element is absent from parsed input,
         * so 0 cannot be told apart from a missing value.
         */
        private long startTime;
        private long endTime;

        public long getStartTime()
        {
            return startTime;
        }

        public void setStartTime(long startTime)
        {
            this.startTime = startTime;
        }

        public long getEndTime()
        {
            return endTime;
        }

        public void setEndTime(long endTime)
        {
            this.endTime = endTime;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            // startTime is written before endTime; readField matches by name, so it accepts them
            // in either order.
            out.value("startTime", startTime);
            out.value("endTime", endTime);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            if ("startTime".equals(name))
            {
                // longValue is the inherited helper that reads the element's content as a long.
                startTime = longValue(reader);
            }
            else if ("endTime".equals(name))
            {
                endTime = longValue(reader);
            }
            else
            {
                // Unknown names return false so subclasses such as HourConditionRequest can test
                // their own names first and delegate the rest here.
                return false;
            }
            return true;
        }
    }

    /**
     * Request of hourly figures with a query condition.
     */
    public abstract static class HourConditionRequest extends HourRequest
    {
        private static final long serialVersionUID = 1L;

        /**
         * A separate field from ConditionRequest.condition, because the two bases are unrelated
         * classes; this is why the helpers need a distinct overload per base.
         */
        private WsmQueryCondition condition;

        public WsmQueryCondition getCondition()
        {
            return condition;
        }

        public void setCondition(WsmQueryCondition condition)
        {
            this.condition = condition;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            // Parent fields first, so startTime and endTime precede condition in the written
            // element; swapping the calls changes the child order that is sent.
            super.writeFields(out);
            out.bean("condition", condition);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            if (!"condition".equals(name))
            {
                // Names other than condition go to HourRequest, which handles the two bounds and
                // returns false for anything else.
                return super.readField(name, reader);
            }
            // Parsed with WsmQueryCondition's own factory, exactly as ConditionRequest does.
            condition = WsmQueryCondition.Factory.parse(reader);
            return true;
        }
    }

    /**
     * Request naming one client by its MAC address.
     */
    public abstract static class MacRequest extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * Null until set; the mac helper sets it for queryClientBasicInfo.
         */
        private String mac;

        public String getMac()
        {
            return mac;
        }

        public void setMac(String mac)
        {
            this.mac = mac;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            // Written with out.value even when null; how a null is written is up to Fields.
            out.value("mac", mac);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            if (!"mac".equals(name))
            {
                return false;
            }
            // text reads the element's content as a string, stored without trimming or checks
            // here.
            mac = text(reader);
            return true;
        }
    }

    /**
     * Response whose "return" elements are plain strings.
     */
    public abstract static class StringsResponse extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * Final list that only grows through readField or is replaced wholesale by set_return; it
         * starts empty, so a fresh bean reports no values.
         */
        private final List<String> localReturn = new ArrayList<String>();

        public String[] get_return()
        {
            // Builds a new array on every call: for three collected values the result has length
            // 3, an empty list gives length 0, and changing the returned array never touches the
            // list.
            return localReturn.toArray(new String[localReturn.size()]);
        }

        public void set_return(String[] param)
        {
            // Cleared first so set_return replaces earlier content instead of appending to it.
            localReturn.clear();
            // A null argument leaves the list empty instead of failing.
            if (param != null)
            {
                for (String value : param)
                {
                    // Entries are copied one by one, null entries included, so the list holds its
                    // own references and later writes to the caller's array do not reach it.
                    localReturn.add(value);
                }
            }
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            // Writes the snapshot from get_return, one return element per entry in list order.
            out.values("return", get_return());
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            if (!"return".equals(name))
            {
                return false;
            }
            // Each return element appends, so repeated elements accumulate in document order and
            // duplicates are kept; Factory.parse always starts from a new bean, so earlier replies
            // never mix in.
            localReturn.add(text(reader));
            return true;
        }
    }

    /**
     * An alarm of an access controller.
     */
    public static class AcAlarmInfo extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * level and time are primitives, so an alarm parsed without them keeps 0 in both.
         */
        private String acIp;
        private int level;
        private long time;
        private String description;

        public String getAcIp()
        {
            return acIp;
        }

        public void setAcIp(String acIp)
        {
            this.acIp = acIp;
        }

        public int getLevel()
        {
            return level;
        }

        public void setLevel(int level)
        {
            this.level = level;
        }

        public long getTime()
        {
            return time;
        }

        public void setTime(long time)
        {
            this.time = time;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            // The call order here fixes the child order written; readField matches by name, so
            // reading does not depend on it.
            out.value("acIp", acIp);
            out.value("level", level);
            out.value("time", time);
            out.value("description", description);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            // A switch on a String throws NullPointerException for a null name, so callers must
            // pass a non-null element name here.
            switch (name)
            {
                case "acIp":
                    acIp = text(reader);
                    return true;
                case "level":
                    level = intValue(reader);
                    return true;
                case "time":
                    time = longValue(reader);
                    return true;
                case "description":
                    description = text(reader);
                    return true;
                default:
                    // Unknown child names are reported as unhandled by returning false.
                    return false;
            }
        }

        public static class Factory
        {
            public static AcAlarmInfo parse(XMLStreamReader reader) throws Exception
            {
                // A new AcAlarmInfo per parse; AdbBean.parse fills it through readField and
                // returns it.
                return AdbBean.parse(new AcAlarmInfo(), reader);
            }
        }
    }

    /**
     * Basic data of an access controller.
     */
    public static class AcBasicInfo extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * Counts are plain ints filled independently; nothing here keeps onlineApCount at or below
         * apCount, so the values are exactly what the reply holds.
         */
        private int id;
        private String label;
        private String ip;
        private String model;
        private int status;
        private int apCount;
        private int onlineApCount;
        private int clientCount;

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getLabel()
        {
            return label;
        }

        public void setLabel(String label)
        {
            this.label = label;
        }

        public String getIp()
        {
            return ip;
        }

        public void setIp(String ip)
        {
            this.ip = ip;
        }

        public String getModel()
        {
            return model;
        }

        public void setModel(String model)
        {
            this.model = model;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public int getApCount()
        {
            return apCount;
        }

        public void setApCount(int apCount)
        {
            this.apCount = apCount;
        }

        public int getOnlineApCount()
        {
            return onlineApCount;
        }

        public void setOnlineApCount(int onlineApCount)
        {
            this.onlineApCount = onlineApCount;
        }

        public int getClientCount()
        {
            return clientCount;
        }

        public void setClientCount(int clientCount)
        {
            this.clientCount = clientCount;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            // Eight fields written in declaration order, matching the cases read below.
            out.value("id", id);
            out.value("label", label);
            out.value("ip", ip);
            out.value("model", model);
            out.value("status", status);
            out.value("apCount", apCount);
            out.value("onlineApCount", onlineApCount);
            out.value("clientCount", clientCount);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "id":
                    id = intValue(reader);
                    return true;
                case "label":
                    label = text(reader);
                    return true;
                case "ip":
                    ip = text(reader);
                    return true;
                case "model":
                    model = text(reader);
                    return true;
                case "status":
                    status = intValue(reader);
                    return true;
                case "apCount":
                    apCount = intValue(reader);
                    return true;
                case "onlineApCount":
                    onlineApCount = intValue(reader);
                    return true;
                case "clientCount":
                    clientCount = intValue(reader);
                    return true;
                default:
                    return false;
            }
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // The bean is passed twice: once as the AcBasicInfo that
            // AcBasicInfoDataSource.serialize writes, once as the ADBBean its super constructor
            // takes, while parentQName becomes the name of the written element.
            return new AcBasicInfoDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static AcBasicInfo parse(XMLStreamReader reader) throws Exception
            {
                // Fresh bean per parse, so fields absent from the reply stay at their Java
                // defaults of null or 0.
                return AdbBean.parse(new AcBasicInfo(), reader);
            }
        }
    }

    /**
     * Performance of an access controller over one period.
     */
    public static class AcPerfInfo extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * inBytes and outBytes are long so byte totals above Integer.MAX_VALUE, 2147483647, fit;
         * cpuUsage and memUsage are int.
         */
        private String acIp;
        private long time;
        private int cpuUsage;
        private int memUsage;
        private int clientCount;
        private long inBytes;
        private long outBytes;

        public String getAcIp()
        {
            return acIp;
        }

        public void setAcIp(String acIp)
        {
            this.acIp = acIp;
        }

        public long getTime()
        {
            return time;
        }

        public void setTime(long time)
        {
            this.time = time;
        }

        public int getCpuUsage()
        {
            return cpuUsage;
        }

        public void setCpuUsage(int cpuUsage)
        {
            this.cpuUsage = cpuUsage;
        }

        public int getMemUsage()
        {
            return memUsage;
        }

        public void setMemUsage(int memUsage)
        {
            this.memUsage = memUsage;
        }

        public int getClientCount()
        {
            return clientCount;
        }

        public void setClientCount(int clientCount)
        {
            this.clientCount = clientCount;
        }

        public long getInBytes()
        {
            return inBytes;
        }

        public void setInBytes(long inBytes)
        {
            this.inBytes = inBytes;
        }

        public long getOutBytes()
        {
            return outBytes;
        }

        public void setOutBytes(long outBytes)
        {
            this.outBytes = outBytes;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            out.value("acIp", acIp);
            out.value("time", time);
            out.value("cpuUsage", cpuUsage);
            out.value("memUsage", memUsage);
            out.value("clientCount", clientCount);
            out.value("inBytes", inBytes);
            out.value("outBytes", outBytes);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "acIp":
                    acIp = text(reader);
                    return true;
                case "time":
                    // time is read with longValue and the usage and count fields with intValue,
                    // matching their Java types; using intValue for a long field would not compile
                    // without a cast.
                    time = longValue(reader);
                    return true;
                case "cpuUsage":
                    cpuUsage = intValue(reader);
                    return true;
                case "memUsage":
                    memUsage = intValue(reader);
                    return true;
                case "clientCount":
                    clientCount = intValue(reader);
                    return true;
                case "inBytes":
                    inBytes = longValue(reader);
                    return true;
                case "outBytes":
                    outBytes = longValue(reader);
                    return true;
                default:
                    return false;
            }
        }

        public static class Factory
        {
            public static AcPerfInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new AcPerfInfo(), reader);
            }
        }
    }

    /**
     * Performance of one SSID on an access controller over one period.
     */
    public static class AcPerfInfoBySsid extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        private String acIp;
        /**
         * ssid sits beside acIp, so one controller appears once per SSID within the same time
         * slot.
         */
        private String ssid;
        private long time;
        private int clientCount;
        private long inBytes;
        private long outBytes;

        public String getAcIp()
        {
            return acIp;
        }

        public void setAcIp(String acIp)
        {
            this.acIp = acIp;
        }

        public String getSsid()
        {
            return ssid;
        }

        public void setSsid(String ssid)
        {
            this.ssid = ssid;
        }

        public long getTime()
        {
            return time;
        }

        public void setTime(long time)
        {
            this.time = time;
        }

        public int getClientCount()
        {
            return clientCount;
        }

        public void setClientCount(int clientCount)
        {
            this.clientCount = clientCount;
        }

        public long getInBytes()
        {
            return inBytes;
        }

        public void setInBytes(long inBytes)
        {
            this.inBytes = inBytes;
        }

        public long getOutBytes()
        {
            return outBytes;
        }

        public void setOutBytes(long outBytes)
        {
            this.outBytes = outBytes;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            out.value("acIp", acIp);
            out.value("ssid", ssid);
            out.value("time", time);
            out.value("clientCount", clientCount);
            out.value("inBytes", inBytes);
            out.value("outBytes", outBytes);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "acIp":
                    acIp = text(reader);
                    return true;
                case "ssid":
                    ssid = text(reader);
                    return true;
                case "time":
                    time = longValue(reader);
                    return true;
                case "clientCount":
                    clientCount = intValue(reader);
                    return true;
                case "inBytes":
                    inBytes = longValue(reader);
                    return true;
                case "outBytes":
                    outBytes = longValue(reader);
                    return true;
                default:
                    return false;
            }
        }

        public static class Factory
        {
            public static AcPerfInfoBySsid parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new AcPerfInfoBySsid(), reader);
            }
        }
    }

    /**
     * An alarm of an access point.
     */
    public static class ApAlarmInfo extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * apSerialId and apName are separate strings; the parser does not require either to be
         * present.
         */
        private String apSerialId;
        private String apName;
        private int level;
        private long time;
        private String description;

        public String getApSerialId()
        {
            return apSerialId;
        }

        public void setApSerialId(String apSerialId)
        {
            this.apSerialId = apSerialId;
        }

        public String getApName()
        {
            return apName;
        }

        public void setApName(String apName)
        {
            this.apName = apName;
        }

        public int getLevel()
        {
            return level;
        }

        public void setLevel(int level)
        {
            this.level = level;
        }

        public long getTime()
        {
            return time;
        }

        public void setTime(long time)
        {
            this.time = time;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            out.value("apSerialId", apSerialId);
            out.value("apName", apName);
            out.value("level", level);
            out.value("time", time);
            out.value("description", description);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "apSerialId":
                    apSerialId = text(reader);
                    return true;
                case "apName":
                    apName = text(reader);
                    return true;
                case "level":
                    level = intValue(reader);
                    return true;
                case "time":
                    time = longValue(reader);
                    return true;
                case "description":
                    description = text(reader);
                    return true;
                default:
                    return false;
            }
        }

        public static class Factory
        {
            public static ApAlarmInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ApAlarmInfo(), reader);
            }
        }
    }

    /**
     * Basic data of an access point.
     */
    public static class ApBasicInfo extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * Nine fields; status and clientCount are the only primitives and default to 0 when
         * missing from the reply.
         */
        private String serialId;
        private String name;
        private String mac;
        private String ip;
        private String model;
        private String acIp;
        private String location;
        private int status;
        private int clientCount;

        public String getSerialId()
        {
            return serialId;
        }

        public void setSerialId(String serialId)
        {
            this.serialId = serialId;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getMac()
        {
            return mac;
        }

        public void setMac(String mac)
        {
            this.mac = mac;
        }

        public String getIp()
        {
            return ip;
        }

        public void setIp(String ip)
        {
            this.ip = ip;
        }

        public String getModel()
        {
            return model;
        }

        public void setModel(String model)
        {
            this.model = model;
        }

        public String getAcIp()
        {
            return acIp;
        }

        public void setAcIp(String acIp)
        {
            this.acIp = acIp;
        }

        public String getLocation()
        {
            return location;
        }

        public void setLocation(String location)
        {
            this.location = location;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public int getClientCount()
        {
            return clientCount;
        }

        public void setClientCount(int clientCount)
        {
            this.clientCount = clientCount;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            out.value("serialId", serialId);
            out.value("name", name);
            out.value("mac", mac);
            out.value("ip", ip);
            out.value("model", model);
            out.value("acIp", acIp);
            out.value("location", location);
            out.value("status", status);
            out.value("clientCount", clientCount);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "serialId":
                    serialId = text(reader);
                    return true;
                case "name":
                    // The parameter called name shadows the field, so the field must be written as
                    // this.name; dropping the prefix would assign the element name to the
                    // parameter and leave the field null.
                    this.name = text(reader);
                    return true;
                case "mac":
                    mac = text(reader);
                    return true;
                case "ip":
                    ip = text(reader);
                    return true;
                case "model":
                    model = text(reader);
                    return true;
                case "acIp":
                    acIp = text(reader);
                    return true;
                case "location":
                    location = text(reader);
                    return true;
                case "status":
                    status = intValue(reader);
                    return true;
                case "clientCount":
                    clientCount = intValue(reader);
                    return true;
                default:
                    return false;
            }
        }

        public static class Factory
        {
            public static ApBasicInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ApBasicInfo(), reader);
            }
        }
    }

    /**
     * Performance of an access point over one period.
     */
    public static class ApPerfInfo extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * serialId and name identify the access point in place of the controller acIp used by
         * AcPerfInfo.
         */
        private String serialId;
        private String name;
        private long time;
        private int clientCount;
        private long inBytes;
        private long outBytes;

        public String getSerialId()
        {
            return serialId;
        }

        public void setSerialId(String serialId)
        {
            this.serialId = serialId;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public long getTime()
        {
            return time;
        }

        public void setTime(long time)
        {
            this.time = time;
        }

        public int getClientCount()
        {
            return clientCount;
        }

        public void setClientCount(int clientCount)
        {
            this.clientCount = clientCount;
        }

        public long getInBytes()
        {
            return inBytes;
        }

        public void setInBytes(long inBytes)
        {
            this.inBytes = inBytes;
        }

        public long getOutBytes()
        {
            return outBytes;
        }

        public void setOutBytes(long outBytes)
        {
            this.outBytes = outBytes;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            out.value("serialId", serialId);
            out.value("name", name);
            out.value("time", time);
            out.value("clientCount", clientCount);
            out.value("inBytes", inBytes);
            out.value("outBytes", outBytes);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "serialId":
                    serialId = text(reader);
                    return true;
                case "name":
                    // this.name is needed because the method parameter name hides the field of the
                    // same name.
                    this.name = text(reader);
                    return true;
                case "time":
                    time = longValue(reader);
                    return true;
                case "clientCount":
                    clientCount = intValue(reader);
                    return true;
                case "inBytes":
                    inBytes = longValue(reader);
                    return true;
                case "outBytes":
                    outBytes = longValue(reader);
                    return true;
                default:
                    return false;
            }
        }

        public static class Factory
        {
            public static ApPerfInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ApPerfInfo(), reader);
            }
        }
    }

    /**
     * Performance of one SSID on an access point over one period.
     */
    public static class ApPerfInfoBySsid extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        private String serialId;
        private String name;
        private String ssid;
        private long time;
        private int clientCount;
        private long inBytes;
        private long outBytes;

        public String getSerialId()
        {
            return serialId;
        }

        public void setSerialId(String serialId)
        {
            this.serialId = serialId;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getSsid()
        {
            return ssid;
        }

        public void setSsid(String ssid)
        {
            this.ssid = ssid;
        }

        public long getTime()
        {
            return time;
        }

        public void setTime(long time)
        {
            this.time = time;
        }

        public int getClientCount()
        {
            return clientCount;
        }

        public void setClientCount(int clientCount)
        {
            this.clientCount = clientCount;
        }

        public long getInBytes()
        {
            return inBytes;
        }

        public void setInBytes(long inBytes)
        {
            this.inBytes = inBytes;
        }

        public long getOutBytes()
        {
            return outBytes;
        }

        public void setOutBytes(long outBytes)
        {
            this.outBytes = outBytes;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            out.value("serialId", serialId);
            out.value("name", name);
            out.value("ssid", ssid);
            out.value("time", time);
            out.value("clientCount", clientCount);
            out.value("inBytes", inBytes);
            out.value("outBytes", outBytes);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "serialId":
                    serialId = text(reader);
                    return true;
                case "name":
                    // Same shadowing as in ApPerfInfo: this.name targets the field, the bare name
                    // is the element being read.
                    this.name = text(reader);
                    return true;
                case "ssid":
                    ssid = text(reader);
                    return true;
                case "time":
                    time = longValue(reader);
                    return true;
                case "clientCount":
                    clientCount = intValue(reader);
                    return true;
                case "inBytes":
                    inBytes = longValue(reader);
                    return true;
                case "outBytes":
                    outBytes = longValue(reader);
                    return true;
                default:
                    return false;
            }
        }

        public static class Factory
        {
            public static ApPerfInfoBySsid parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ApPerfInfoBySsid(), reader);
            }
        }
    }

    /**
     * Performance of an access point with its radio figures.
     */
    public static class ApPerfInfoExt extends ApPerfInfo
    {
        private static final long serialVersionUID = 1L;

        /**
         * Radio figures added on top of ApPerfInfo's six fields; each is an int defaulting to 0.
         */
        private int channel;
        private int channelUsage;
        private int noise;

        public int getChannel()
        {
            return channel;
        }

        public void setChannel(int channel)
        {
            this.channel = channel;
        }

        public int getChannelUsage()
        {
            return channelUsage;
        }

        public void setChannelUsage(int channelUsage)
        {
            this.channelUsage = channelUsage;
        }

        public int getNoise()
        {
            return noise;
        }

        public void setNoise(int noise)
        {
            this.noise = noise;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            // Parent fields first, so the six ApPerfInfo children precede channel, channelUsage
            // and noise in the written element.
            super.writeFields(out);
            out.value("channel", channel);
            out.value("channelUsage", channelUsage);
            out.value("noise", noise);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            // Own names are tested before the parent's; a name neither knows falls through to
            // ApPerfInfo.readField, which returns false for it.
            switch (name)
            {
                case "channel":
                    channel = intValue(reader);
                    return true;
                case "channelUsage":
                    channelUsage = intValue(reader);
                    return true;
                case "noise":
                    noise = intValue(reader);
                    return true;
                default:
                    // Delegation lets serialId, name, time and the traffic fields parse through
                    // ApPerfInfo's cases without repeating them here.
                    return super.readField(name, reader);
            }
        }

        public static class Factory
        {
            public static ApPerfInfoExt parse(XMLStreamReader reader) throws Exception
            {
                // Builds an ApPerfInfoExt, not an ApPerfInfo, so the inherited readField and the
                // extra cases both apply.
                return AdbBean.parse(new ApPerfInfoExt(), reader);
            }
        }
    }

    /**
     * Basic data of a wireless client.
     */
    public static class ClientBasicInfo extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        private String mac;
        private String ip;
        private String userName;
        private String ssid;
        private String apSerialId;
        private String acIp;
        /**
         * onlineTime is a long, read with longValue, and is 0 when the element is absent.
         */
        private long onlineTime;

        public String getMac()
        {
            return mac;
        }

        public void setMac(String mac)
        {
            this.mac = mac;
        }

        public String getIp()
        {
            return ip;
        }

        public void setIp(String ip)
        {
            this.ip = ip;
        }

        public String getUserName()
        {
            return userName;
        }

        public void setUserName(String userName)
        {
            this.userName = userName;
        }

        public String getSsid()
        {
            return ssid;
        }

        public void setSsid(String ssid)
        {
            this.ssid = ssid;
        }

        public String getApSerialId()
        {
            return apSerialId;
        }

        public void setApSerialId(String apSerialId)
        {
            this.apSerialId = apSerialId;
        }

        public String getAcIp()
        {
            return acIp;
        }

        public void setAcIp(String acIp)
        {
            this.acIp = acIp;
        }

        public long getOnlineTime()
        {
            return onlineTime;
        }

        public void setOnlineTime(long onlineTime)
        {
            this.onlineTime = onlineTime;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            out.value("mac", mac);
            out.value("ip", ip);
            out.value("userName", userName);
            out.value("ssid", ssid);
            out.value("apSerialId", apSerialId);
            out.value("acIp", acIp);
            out.value("onlineTime", onlineTime);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "mac":
                    mac = text(reader);
                    return true;
                case "ip":
                    ip = text(reader);
                    return true;
                case "userName":
                    userName = text(reader);
                    return true;
                case "ssid":
                    ssid = text(reader);
                    return true;
                case "apSerialId":
                    apSerialId = text(reader);
                    return true;
                case "acIp":
                    acIp = text(reader);
                    return true;
                case "onlineTime":
                    // The only non-string field of the client record.
                    onlineTime = longValue(reader);
                    return true;
                default:
                    return false;
            }
        }

        public static class Factory
        {
            public static ClientBasicInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ClientBasicInfo(), reader);
            }
        }
    }

    /**
     * A hot spot: a place and the clients it serves.
     */
    public static class HotSpotInfo extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        private String name;
        private String apSerialId;
        private String location;
        private int clientCount;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getApSerialId()
        {
            return apSerialId;
        }

        public void setApSerialId(String apSerialId)
        {
            this.apSerialId = apSerialId;
        }

        public String getLocation()
        {
            return location;
        }

        public void setLocation(String location)
        {
            this.location = location;
        }

        public int getClientCount()
        {
            return clientCount;
        }

        public void setClientCount(int clientCount)
        {
            this.clientCount = clientCount;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            out.value("name", name);
            out.value("apSerialId", apSerialId);
            out.value("location", location);
            out.value("clientCount", clientCount);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "name":
                    // this.name assigns the field; the bare name is the parameter being switched
                    // on.
                    this.name = text(reader);
                    return true;
                case "apSerialId":
                    apSerialId = text(reader);
                    return true;
                case "location":
                    location = text(reader);
                    return true;
                case "clientCount":
                    clientCount = intValue(reader);
                    return true;
                default:
                    return false;
            }
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Hands this bean and the chosen element name to HotSpotInfoDataSource, whose
            // serialize writes the bean under that name.
            return new HotSpotInfoDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static HotSpotInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new HotSpotInfo(), reader);
            }
        }
    }

    /**
     * A location in the location tree.
     */
    public static class LocationInfo extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        private int id;
        private String name;
        /**
         * parentId links each location to another LocationInfo by id; it is 0 when the element is
         * missing.
         */
        private int parentId;
        private int apCount;
        private int clientCount;

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public int getParentId()
        {
            return parentId;
        }

        public void setParentId(int parentId)
        {
            this.parentId = parentId;
        }

        public int getApCount()
        {
            return apCount;
        }

        public void setApCount(int apCount)
        {
            this.apCount = apCount;
        }

        public int getClientCount()
        {
            return clientCount;
        }

        public void setClientCount(int clientCount)
        {
            this.clientCount = clientCount;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            out.value("id", id);
            out.value("name", name);
            out.value("parentId", parentId);
            out.value("apCount", apCount);
            out.value("clientCount", clientCount);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "id":
                    id = intValue(reader);
                    return true;
                case "name":
                    // Field assignment through this, since the parameter name shadows the field
                    // name.
                    this.name = text(reader);
                    return true;
                case "parentId":
                    parentId = intValue(reader);
                    return true;
                case "apCount":
                    apCount = intValue(reader);
                    return true;
                case "clientCount":
                    clientCount = intValue(reader);
                    return true;
                default:
                    return false;
            }
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Returns a LocationInfoDataSource built from this bean and the given element name.
            return new LocationInfoDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static LocationInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new LocationInfo(), reader);
            }
        }
    }

    /**
     * Result code and message of a call.
     */
    public static class WSCommonResult extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        /**
         * errorCode defaults to 0 and errorMsg to null when the reply omits them.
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
            out.value("errorCode", errorCode);
            out.value("errorMsg", errorMsg);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "errorCode":
                    errorCode = intValue(reader);
                    return true;
                case "errorMsg":
                    errorMsg = text(reader);
                    return true;
                default:
                    return false;
            }
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Same pattern as the other dataSource overrides: this bean, passed twice, plus the
            // element name and factory.
            return new WSCommonResultDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static WSCommonResult parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new WSCommonResult(), reader);
            }
        }
    }

    /**
     * Filter and page of a query; empty fields do not filter.
     */
    public static class WsmQueryCondition extends AdbBean
    {
        private static final long serialVersionUID = 1L;

        private String acIp;
        private String apSerialId;
        private String ssid;
        private String location;
        /**
         * start and size are primitives, so they are always passed to out.value, even when left at
         * 0.
         */
        private int start;
        private int size;

        public String getAcIp()
        {
            return acIp;
        }

        public void setAcIp(String acIp)
        {
            this.acIp = acIp;
        }

        public String getApSerialId()
        {
            return apSerialId;
        }

        public void setApSerialId(String apSerialId)
        {
            this.apSerialId = apSerialId;
        }

        public String getSsid()
        {
            return ssid;
        }

        public void setSsid(String ssid)
        {
            this.ssid = ssid;
        }

        public String getLocation()
        {
            return location;
        }

        public void setLocation(String location)
        {
            this.location = location;
        }

        public int getStart()
        {
            return start;
        }

        public void setStart(int start)
        {
            this.start = start;
        }

        public int getSize()
        {
            return size;
        }

        public void setSize(int size)
        {
            this.size = size;
        }

        protected void writeFields(Fields out) throws XMLStreamException
        {
            out.value("acIp", acIp);
            out.value("apSerialId", apSerialId);
            out.value("ssid", ssid);
            out.value("location", location);
            // Paging values are written after the four filter strings.
            out.value("start", start);
            out.value("size", size);
        }

        protected boolean readField(String name, XMLStreamReader reader) throws Exception
        {
            switch (name)
            {
                case "acIp":
                    acIp = text(reader);
                    return true;
                case "apSerialId":
                    apSerialId = text(reader);
                    return true;
                case "ssid":
                    ssid = text(reader);
                    return true;
                case "location":
                    location = text(reader);
                    return true;
                case "start":
                    start = intValue(reader);
                    return true;
                case "size":
                    size = intValue(reader);
                    return true;
                default:
                    return false;
            }
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Returns a WsmQueryConditionDataSource built from this condition and the given
            // element name.
            return new WsmQueryConditionDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static WsmQueryCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new WsmQueryCondition(), reader);
            }
        }
    }

    /**
     * A list of AcAlarmInfo.
     */
    public static class AcAlarmInfoArray extends AdbArray<AcAlarmInfo>
    {
        private static final long serialVersionUID = 1L;

        public AcAlarmInfoArray()
        {
            // Gives AdbArray the element class and AcAlarmInfo.Factory::parse, the same parser
            // used for a lone AcAlarmInfo.
            super(AcAlarmInfo.class, AcAlarmInfo.Factory::parse);
        }

        public static class Factory
        {
            public static AcAlarmInfoArray parse(XMLStreamReader reader) throws Exception
            {
                // A new, empty array bean per parse, so items from earlier replies never carry
                // over.
                return AdbBean.parse(new AcAlarmInfoArray(), reader);
            }
        }
    }

    /**
     * A list of AcBasicInfo.
     */
    public static class AcBasicInfoArray extends AdbArray<AcBasicInfo>
    {
        private static final long serialVersionUID = 1L;

        public AcBasicInfoArray()
        {
            super(AcBasicInfo.class, AcBasicInfo.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // AcBasicInfoArrayDataSource.serialize calls this array's serialize with the element
            // name given here.
            return new AcBasicInfoArrayDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static AcBasicInfoArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new AcBasicInfoArray(), reader);
            }
        }
    }

    /**
     * A list of AcPerfInfo.
     */
    public static class AcPerfInfoArray extends AdbArray<AcPerfInfo>
    {
        private static final long serialVersionUID = 1L;

        public AcPerfInfoArray()
        {
            super(AcPerfInfo.class, AcPerfInfo.Factory::parse);
        }

        public static class Factory
        {
            public static AcPerfInfoArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new AcPerfInfoArray(), reader);
            }
        }
    }

    /**
     * A list of AcPerfInfoBySsid.
     */
    public static class AcPerfInfoBySsidArray extends AdbArray<AcPerfInfoBySsid>
    {
        private static final long serialVersionUID = 1L;

        public AcPerfInfoBySsidArray()
        {
            super(AcPerfInfoBySsid.class, AcPerfInfoBySsid.Factory::parse);
        }

        public static class Factory
        {
            public static AcPerfInfoBySsidArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new AcPerfInfoBySsidArray(), reader);
            }
        }
    }

    /**
     * A list of ApAlarmInfo.
     */
    public static class ApAlarmInfoArray extends AdbArray<ApAlarmInfo>
    {
        private static final long serialVersionUID = 1L;

        public ApAlarmInfoArray()
        {
            super(ApAlarmInfo.class, ApAlarmInfo.Factory::parse);
        }

        public static class Factory
        {
            public static ApAlarmInfoArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ApAlarmInfoArray(), reader);
            }
        }
    }

    /**
     * A list of ApBasicInfo.
     */
    public static class ApBasicInfoArray extends AdbArray<ApBasicInfo>
    {
        private static final long serialVersionUID = 1L;

        public ApBasicInfoArray()
        {
            super(ApBasicInfo.class, ApBasicInfo.Factory::parse);
        }

        public static class Factory
        {
            public static ApBasicInfoArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ApBasicInfoArray(), reader);
            }
        }
    }

    /**
     * A list of ApPerfInfo.
     */
    public static class ApPerfInfoArray extends AdbArray<ApPerfInfo>
    {
        private static final long serialVersionUID = 1L;

        public ApPerfInfoArray()
        {
            super(ApPerfInfo.class, ApPerfInfo.Factory::parse);
        }

        public static class Factory
        {
            public static ApPerfInfoArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ApPerfInfoArray(), reader);
            }
        }
    }

    /**
     * A list of ApPerfInfoBySsid.
     */
    public static class ApPerfInfoBySsidArray extends AdbArray<ApPerfInfoBySsid>
    {
        private static final long serialVersionUID = 1L;

        public ApPerfInfoBySsidArray()
        {
            super(ApPerfInfoBySsid.class, ApPerfInfoBySsid.Factory::parse);
        }

        public static class Factory
        {
            public static ApPerfInfoBySsidArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ApPerfInfoBySsidArray(), reader);
            }
        }
    }

    /**
     * A list of ApPerfInfoExt.
     */
    public static class ApPerfInfoExtArray extends AdbArray<ApPerfInfoExt>
    {
        private static final long serialVersionUID = 1L;

        public ApPerfInfoExtArray()
        {
            // Elements are read with ApPerfInfoExt.Factory::parse, so each one gets both the
            // ApPerfInfo fields and the radio figures.
            super(ApPerfInfoExt.class, ApPerfInfoExt.Factory::parse);
        }

        public static class Factory
        {
            public static ApPerfInfoExtArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ApPerfInfoExtArray(), reader);
            }
        }
    }

    /**
     * A list of ClientBasicInfo.
     */
    public static class ClientBasicInfoArray extends AdbArray<ClientBasicInfo>
    {
        private static final long serialVersionUID = 1L;

        public ClientBasicInfoArray()
        {
            // Element parser for ClientBasicInfo; the single-client response uses the same parser
            // directly through AdbReturn.
            super(ClientBasicInfo.class, ClientBasicInfo.Factory::parse);
        }

        public static class Factory
        {
            public static ClientBasicInfoArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new ClientBasicInfoArray(), reader);
            }
        }
    }

    /**
     * A list of HotSpotInfo.
     */
    public static class HotSpotInfoArray extends AdbArray<HotSpotInfo>
    {
        private static final long serialVersionUID = 1L;

        public HotSpotInfoArray()
        {
            super(HotSpotInfo.class, HotSpotInfo.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // HotSpotInfoArrayDataSource writes this array under the element name passed here, as
            // its serialize shows.
            return new HotSpotInfoArrayDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static HotSpotInfoArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new HotSpotInfoArray(), reader);
            }
        }
    }

    /**
     * A list of LocationInfo.
     */
    public static class LocationInfoArray extends AdbArray<LocationInfo>
    {
        private static final long serialVersionUID = 1L;

        public LocationInfoArray()
        {
            super(LocationInfo.class, LocationInfo.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Returns a LocationInfoArrayDataSource built from this array and the given element
            // name.
            return new LocationInfoArrayDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static LocationInfoArray parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new LocationInfoArray(), reader);
            }
        }
    }

    /**
     * Request of queryAcAlarmInfo.
     */
    public static class QueryAcAlarmInfo extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        /**
         * Element name of the request: NAMESPACE plus the operation's name from OPERATIONS as
         * local part.
         */
        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcAlarmInfo");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Returns a QueryAcAlarmInfoDataSource built from this request and the given element
            // name.
            return new QueryAcAlarmInfoDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryAcAlarmInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcAlarmInfo(), reader);
            }
        }
    }

    /**
     * Response of queryAcAlarmInfo.
     */
    public static class QueryAcAlarmInfoResponse extends AdbReturn<AcAlarmInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcAlarmInfoResponse");

        public QueryAcAlarmInfoResponse()
        {
            // Tells AdbReturn to read the return element as an AcAlarmInfoArray, which get_return
            // then hands out.
            super(AcAlarmInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcAlarmInfoResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcAlarmInfoResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcAlarmInfoByCondition.
     */
    public static class QueryAcAlarmInfoByCondition extends ConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcAlarmInfoByCondition");

        public static class Factory
        {
            public static QueryAcAlarmInfoByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcAlarmInfoByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryAcAlarmInfoByCondition.
     */
    public static class QueryAcAlarmInfoByConditionResponse extends AdbReturn<AcAlarmInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcAlarmInfoByConditionResponse");

        public QueryAcAlarmInfoByConditionResponse()
        {
            super(AcAlarmInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcAlarmInfoByConditionResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcAlarmInfoByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcBasicInfo.
     */
    public static class QueryAcBasicInfo extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcBasicInfo");

        public static class Factory
        {
            public static QueryAcBasicInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcBasicInfo(), reader);
            }
        }
    }

    /**
     * Response of queryAcBasicInfo.
     */
    public static class QueryAcBasicInfoResponse extends AdbReturn<AcBasicInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcBasicInfoResponse");

        public QueryAcBasicInfoResponse()
        {
            // Parses the return element into AcBasicInfoArray, shared with the ByCondition
            // response below.
            super(AcBasicInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcBasicInfoResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcBasicInfoResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcBasicInfoByCondition.
     */
    public static class QueryAcBasicInfoByCondition extends ConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcBasicInfoByCondition");

        public static class Factory
        {
            public static QueryAcBasicInfoByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcBasicInfoByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryAcBasicInfoByCondition.
     */
    public static class QueryAcBasicInfoByConditionResponse extends AdbReturn<AcBasicInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcBasicInfoByConditionResponse");

        public QueryAcBasicInfoByConditionResponse()
        {
            super(AcBasicInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcBasicInfoByConditionResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcBasicInfoByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcPerfInfoByHour.
     */
    public static class QueryAcPerfInfoByHour extends HourRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoByHour");

        public static class Factory
        {
            public static QueryAcPerfInfoByHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoByHour(), reader);
            }
        }
    }

    /**
     * Response of queryAcPerfInfoByHour.
     */
    public static class QueryAcPerfInfoByHourResponse extends AdbReturn<AcPerfInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoByHourResponse");

        public QueryAcPerfInfoByHourResponse()
        {
            // AcPerfInfoArray parser, shared by the hourly and last-hour controller responses.
            super(AcPerfInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcPerfInfoByHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoByHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcPerfInfoByHourByCondition.
     */
    public static class QueryAcPerfInfoByHourByCondition extends HourConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoByHourByCondition");

        public static class Factory
        {
            public static QueryAcPerfInfoByHourByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoByHourByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryAcPerfInfoByHourByCondition.
     */
    public static class QueryAcPerfInfoByHourByConditionResponse extends AdbReturn<AcPerfInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoByHourByConditionResponse");

        public QueryAcPerfInfoByHourByConditionResponse()
        {
            super(AcPerfInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcPerfInfoByHourByConditionResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoByHourByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcPerfInfoBySsidByHour.
     */
    public static class QueryAcPerfInfoBySsidByHour extends HourRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoBySsidByHour");

        public static class Factory
        {
            public static QueryAcPerfInfoBySsidByHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoBySsidByHour(), reader);
            }
        }
    }

    /**
     * Response of queryAcPerfInfoBySsidByHour.
     */
    public static class QueryAcPerfInfoBySsidByHourResponse extends AdbReturn<AcPerfInfoBySsidArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoBySsidByHourResponse");

        public QueryAcPerfInfoBySsidByHourResponse()
        {
            // Return element read as AcPerfInfoBySsidArray, whose items carry the ssid field.
            super(AcPerfInfoBySsidArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcPerfInfoBySsidByHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoBySsidByHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcPerfInfoBySsidByHourByCondition.
     */
    public static class QueryAcPerfInfoBySsidByHourByCondition extends HourConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoBySsidByHourByCondition");

        public static class Factory
        {
            public static QueryAcPerfInfoBySsidByHourByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoBySsidByHourByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryAcPerfInfoBySsidByHourByCondition.
     */
    public static class QueryAcPerfInfoBySsidByHourByConditionResponse extends AdbReturn<AcPerfInfoBySsidArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoBySsidByHourByConditionResponse");

        public QueryAcPerfInfoBySsidByHourByConditionResponse()
        {
            super(AcPerfInfoBySsidArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcPerfInfoBySsidByHourByConditionResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoBySsidByHourByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcPerfInfoBySsidLastHour.
     */
    public static class QueryAcPerfInfoBySsidLastHour extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoBySsidLastHour");

        public static class Factory
        {
            public static QueryAcPerfInfoBySsidLastHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoBySsidLastHour(), reader);
            }
        }
    }

    /**
     * Response of queryAcPerfInfoBySsidLastHour.
     */
    public static class QueryAcPerfInfoBySsidLastHourResponse extends AdbReturn<AcPerfInfoBySsidArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoBySsidLastHourResponse");

        public QueryAcPerfInfoBySsidLastHourResponse()
        {
            super(AcPerfInfoBySsidArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcPerfInfoBySsidLastHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoBySsidLastHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcPerfInfoBySsidLastHourByCondition.
     */
    public static class QueryAcPerfInfoBySsidLastHourByCondition extends ConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoBySsidLastHourByCondition");

        public static class Factory
        {
            public static QueryAcPerfInfoBySsidLastHourByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoBySsidLastHourByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryAcPerfInfoBySsidLastHourByCondition.
     */
    public static class QueryAcPerfInfoBySsidLastHourByConditionResponse extends AdbReturn<AcPerfInfoBySsidArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoBySsidLastHourByConditionResponse");

        public QueryAcPerfInfoBySsidLastHourByConditionResponse()
        {
            super(AcPerfInfoBySsidArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcPerfInfoBySsidLastHourByConditionResponse parse(XMLStreamReader reader)
                    throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoBySsidLastHourByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcPerfInfoLastHour.
     */
    public static class QueryAcPerfInfoLastHour extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoLastHour");

        public static class Factory
        {
            public static QueryAcPerfInfoLastHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoLastHour(), reader);
            }
        }
    }

    /**
     * Response of queryAcPerfInfoLastHour.
     */
    public static class QueryAcPerfInfoLastHourResponse extends AdbReturn<AcPerfInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoLastHourResponse");

        public QueryAcPerfInfoLastHourResponse()
        {
            // Same parser as the hourly controller response, so both yield AcPerfInfoArray.
            super(AcPerfInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcPerfInfoLastHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoLastHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAcPerfInfoLastHourByCondition.
     */
    public static class QueryAcPerfInfoLastHourByCondition extends ConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoLastHourByCondition");

        public static class Factory
        {
            public static QueryAcPerfInfoLastHourByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoLastHourByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryAcPerfInfoLastHourByCondition.
     */
    public static class QueryAcPerfInfoLastHourByConditionResponse extends AdbReturn<AcPerfInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAcPerfInfoLastHourByConditionResponse");

        public QueryAcPerfInfoLastHourByConditionResponse()
        {
            super(AcPerfInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAcPerfInfoLastHourByConditionResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAcPerfInfoLastHourByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryAllClientBasicInfo.
     */
    public static class QueryAllClientBasicInfo extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAllClientBasicInfo");

        public static class Factory
        {
            public static QueryAllClientBasicInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAllClientBasicInfo(), reader);
            }
        }
    }

    /**
     * Response of queryAllClientBasicInfo.
     */
    public static class QueryAllClientBasicInfoResponse extends AdbReturn<ClientBasicInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryAllClientBasicInfoResponse");

        public QueryAllClientBasicInfoResponse()
        {
            // Return element read as a list of clients, unlike QueryClientBasicInfoResponse, which
            // reads one.
            super(ClientBasicInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryAllClientBasicInfoResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryAllClientBasicInfoResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApAlarmInfo.
     */
    public static class QueryApAlarmInfo extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApAlarmInfo");

        public static class Factory
        {
            public static QueryApAlarmInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApAlarmInfo(), reader);
            }
        }
    }

    /**
     * Response of queryApAlarmInfo.
     */
    public static class QueryApAlarmInfoResponse extends AdbReturn<ApAlarmInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApAlarmInfoResponse");

        public QueryApAlarmInfoResponse()
        {
            super(ApAlarmInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryApAlarmInfoResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApAlarmInfoResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApAlarmInfoByCondition.
     */
    public static class QueryApAlarmInfoByCondition extends ConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApAlarmInfoByCondition");

        public static class Factory
        {
            public static QueryApAlarmInfoByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApAlarmInfoByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryApAlarmInfoByCondition.
     */
    public static class QueryApAlarmInfoByConditionResponse extends AdbReturn<ApAlarmInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApAlarmInfoByConditionResponse");

        public QueryApAlarmInfoByConditionResponse()
        {
            super(ApAlarmInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryApAlarmInfoByConditionResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApAlarmInfoByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApBasicInfo.
     */
    public static class QueryApBasicInfo extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApBasicInfo");

        public static class Factory
        {
            public static QueryApBasicInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApBasicInfo(), reader);
            }
        }
    }

    /**
     * Response of queryApBasicInfo.
     */
    public static class QueryApBasicInfoResponse extends AdbReturn<ApBasicInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApBasicInfoResponse");

        public QueryApBasicInfoResponse()
        {
            super(ApBasicInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryApBasicInfoResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApBasicInfoResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApBasicInfoByCondition.
     */
    public static class QueryApBasicInfoByCondition extends ConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApBasicInfoByCondition");

        public static class Factory
        {
            public static QueryApBasicInfoByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApBasicInfoByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryApBasicInfoByCondition.
     */
    public static class QueryApBasicInfoByConditionResponse extends AdbReturn<ApBasicInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApBasicInfoByConditionResponse");

        public QueryApBasicInfoByConditionResponse()
        {
            super(ApBasicInfoArray.Factory::parse);
        }

        public static class Factory
        {
            public static QueryApBasicInfoByConditionResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApBasicInfoByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApPerfInfoByHour.
     */
    public static class QueryApPerfInfoByHour extends HourRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoByHour");

        public static class Factory
        {
            public static QueryApPerfInfoByHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoByHour(), reader);
            }
        }
    }

    /**
     * Response of queryApPerfInfoByHour.
     */
    public static class QueryApPerfInfoByHourResponse extends AdbReturn<ApPerfInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoByHourResponse");

        public QueryApPerfInfoByHourResponse()
        {
            super(ApPerfInfoArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Returns a QueryApPerfInfoByHourResponseDataSource built from this response and the
            // given element name.
            return new QueryApPerfInfoByHourResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoByHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoByHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApPerfInfoByHourByCondition.
     */
    public static class QueryApPerfInfoByHourByCondition extends HourConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoByHourByCondition");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Request beans with a dataSource override hand themselves and the element name to
            // their own ...DataSource class.
            return new QueryApPerfInfoByHourByConditionDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoByHourByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoByHourByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryApPerfInfoByHourByCondition.
     */
    public static class QueryApPerfInfoByHourByConditionResponse extends AdbReturn<ApPerfInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoByHourByConditionResponse");

        public QueryApPerfInfoByHourByConditionResponse()
        {
            super(ApPerfInfoArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoByHourByConditionResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoByHourByConditionResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoByHourByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApPerfInfoBySsidByHour.
     */
    public static class QueryApPerfInfoBySsidByHour extends HourRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoBySsidByHour");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoBySsidByHourDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoBySsidByHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoBySsidByHour(), reader);
            }
        }
    }

    /**
     * Response of queryApPerfInfoBySsidByHour.
     */
    public static class QueryApPerfInfoBySsidByHourResponse extends AdbReturn<ApPerfInfoBySsidArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoBySsidByHourResponse");

        public QueryApPerfInfoBySsidByHourResponse()
        {
            super(ApPerfInfoBySsidArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoBySsidByHourResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoBySsidByHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoBySsidByHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApPerfInfoBySsidByHourByCondition.
     */
    public static class QueryApPerfInfoBySsidByHourByCondition extends HourConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoBySsidByHourByCondition");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoBySsidByHourByConditionDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoBySsidByHourByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoBySsidByHourByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryApPerfInfoBySsidByHourByCondition.
     */
    public static class QueryApPerfInfoBySsidByHourByConditionResponse extends AdbReturn<ApPerfInfoBySsidArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoBySsidByHourByConditionResponse");

        public QueryApPerfInfoBySsidByHourByConditionResponse()
        {
            super(ApPerfInfoBySsidArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoBySsidByHourByConditionResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoBySsidByHourByConditionResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoBySsidByHourByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApPerfInfoBySsidLastHour.
     */
    public static class QueryApPerfInfoBySsidLastHour extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoBySsidLastHour");

        public static class Factory
        {
            public static QueryApPerfInfoBySsidLastHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoBySsidLastHour(), reader);
            }
        }
    }

    /**
     * Response of queryApPerfInfoBySsidLastHour.
     */
    public static class QueryApPerfInfoBySsidLastHourResponse extends AdbReturn<ApPerfInfoBySsidArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoBySsidLastHourResponse");

        public QueryApPerfInfoBySsidLastHourResponse()
        {
            super(ApPerfInfoBySsidArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoBySsidLastHourResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoBySsidLastHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoBySsidLastHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApPerfInfoBySsidLastHourByCondition.
     */
    public static class QueryApPerfInfoBySsidLastHourByCondition extends ConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoBySsidLastHourByCondition");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoBySsidLastHourByConditionDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoBySsidLastHourByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoBySsidLastHourByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryApPerfInfoBySsidLastHourByCondition.
     */
    public static class QueryApPerfInfoBySsidLastHourByConditionResponse extends AdbReturn<ApPerfInfoBySsidArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoBySsidLastHourByConditionResponse");

        public QueryApPerfInfoBySsidLastHourByConditionResponse()
        {
            super(ApPerfInfoBySsidArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoBySsidLastHourByConditionResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoBySsidLastHourByConditionResponse parse(XMLStreamReader reader)
                    throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoBySsidLastHourByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApPerfInfoExtByHour.
     */
    public static class QueryApPerfInfoExtByHour extends HourRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoExtByHour");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoExtByHourDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoExtByHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoExtByHour(), reader);
            }
        }
    }

    /**
     * Response of queryApPerfInfoExtByHour.
     */
    public static class QueryApPerfInfoExtByHourResponse extends AdbReturn<ApPerfInfoExtArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoExtByHourResponse");

        public QueryApPerfInfoExtByHourResponse()
        {
            // ApPerfInfoExtArray parser, so this response's items keep their radio figures.
            super(ApPerfInfoExtArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoExtByHourResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoExtByHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoExtByHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApPerfInfoLastHour.
     */
    public static class QueryApPerfInfoLastHour extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoLastHour");

        public static class Factory
        {
            public static QueryApPerfInfoLastHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoLastHour(), reader);
            }
        }
    }

    /**
     * Response of queryApPerfInfoLastHour.
     */
    public static class QueryApPerfInfoLastHourResponse extends AdbReturn<ApPerfInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoLastHourResponse");

        public QueryApPerfInfoLastHourResponse()
        {
            super(ApPerfInfoArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoLastHourResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoLastHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoLastHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryApPerfInfoLastHourByCondition.
     */
    public static class QueryApPerfInfoLastHourByCondition extends ConditionRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoLastHourByCondition");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoLastHourByConditionDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoLastHourByCondition parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoLastHourByCondition(), reader);
            }
        }
    }

    /**
     * Response of queryApPerfInfoLastHourByCondition.
     */
    public static class QueryApPerfInfoLastHourByConditionResponse extends AdbReturn<ApPerfInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryApPerfInfoLastHourByConditionResponse");

        public QueryApPerfInfoLastHourByConditionResponse()
        {
            super(ApPerfInfoArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryApPerfInfoLastHourByConditionResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryApPerfInfoLastHourByConditionResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryApPerfInfoLastHourByConditionResponse(), reader);
            }
        }
    }

    /**
     * Request of queryClientBasicInfo.
     */
    public static class QueryClientBasicInfo extends MacRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryClientBasicInfo");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryClientBasicInfoDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryClientBasicInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryClientBasicInfo(), reader);
            }
        }
    }

    /**
     * Response of queryClientBasicInfo.
     */
    public static class QueryClientBasicInfoResponse extends AdbReturn<ClientBasicInfo>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryClientBasicInfoResponse");

        public QueryClientBasicInfoResponse()
        {
            // A single ClientBasicInfo parser, not an array one: this response's return element is
            // one client record.
            super(ClientBasicInfo.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Returns a QueryClientBasicInfoResponseDataSource built from this response and the
            // given element name.
            return new QueryClientBasicInfoResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryClientBasicInfoResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryClientBasicInfoResponse(), reader);
            }
        }
    }

    /**
     * Request of queryHbydAcPerfInfoByHour.
     */
    public static class QueryHbydAcPerfInfoByHour extends HourRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryHbydAcPerfInfoByHour");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryHbydAcPerfInfoByHourDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryHbydAcPerfInfoByHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryHbydAcPerfInfoByHour(), reader);
            }
        }
    }

    /**
     * Response of queryHbydAcPerfInfoByHour.
     */
    public static class QueryHbydAcPerfInfoByHourResponse extends StringsResponse
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryHbydAcPerfInfoByHourResponse");

        /**
         * No parser is passed to a super constructor here: StringsResponse reads each return
         * element as text itself.
         */
        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Returns a QueryHbydAcPerfInfoByHourResponseDataSource built from this response and
            // the given element name.
            return new QueryHbydAcPerfInfoByHourResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryHbydAcPerfInfoByHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryHbydAcPerfInfoByHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryHbydLocationPerfInfoByHour.
     */
    public static class QueryHbydLocationPerfInfoByHour extends HourRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryHbydLocationPerfInfoByHour");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryHbydLocationPerfInfoByHourDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryHbydLocationPerfInfoByHour parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryHbydLocationPerfInfoByHour(), reader);
            }
        }
    }

    /**
     * Response of queryHbydLocationPerfInfoByHour.
     */
    public static class QueryHbydLocationPerfInfoByHourResponse extends StringsResponse
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryHbydLocationPerfInfoByHourResponse");

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Same pattern as the other Hbyd response; the strings come from
            // StringsResponse.get_return.
            return new QueryHbydLocationPerfInfoByHourResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryHbydLocationPerfInfoByHourResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryHbydLocationPerfInfoByHourResponse(), reader);
            }
        }
    }

    /**
     * Request of queryHotSpotInfo.
     */
    public static class QueryHotSpotInfo extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryHotSpotInfo");

        public static class Factory
        {
            public static QueryHotSpotInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryHotSpotInfo(), reader);
            }
        }
    }

    /**
     * Response of queryHotSpotInfo.
     */
    public static class QueryHotSpotInfoResponse extends AdbReturn<HotSpotInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryHotSpotInfoResponse");

        public QueryHotSpotInfoResponse()
        {
            // Return element read as HotSpotInfoArray through its own Factory.
            super(HotSpotInfoArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            return new QueryHotSpotInfoResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryHotSpotInfoResponse parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryHotSpotInfoResponse(), reader);
            }
        }
    }

    /**
     * Request of queryLocationInfo.
     */
    public static class QueryLocationInfo extends EmptyRequest
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryLocationInfo");

        public static class Factory
        {
            public static QueryLocationInfo parse(XMLStreamReader reader) throws Exception
            {
                return AdbBean.parse(new QueryLocationInfo(), reader);
            }
        }
    }

    /**
     * Response of queryLocationInfo.
     */
    public static class QueryLocationInfoResponse extends AdbReturn<LocationInfoArray>
    {
        private static final long serialVersionUID = 1L;

        public static final QName MY_QNAME = new QName(NAMESPACE, "queryLocationInfoResponse");

        public QueryLocationInfoResponse()
        {
            // LocationInfoArray parser; each item is a LocationInfo read by its own Factory.
            super(LocationInfoArray.Factory::parse);
        }

        protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
        {
            // Returns a QueryLocationInfoResponseDataSource built from this response and the given
            // element name.
            return new QueryLocationInfoResponseDataSource(this, this, parentQName, factory);
        }

        public static class Factory
        {
            public static QueryLocationInfoResponse parse(XMLStreamReader reader) throws Exception
            {
                // A new response bean per parse, as with every Factory in this class.
                return AdbBean.parse(new QueryLocationInfoResponse(), reader);
            }
        }
    }
}

/*
 * Starts an HttpServer on a free loopback port before each test and stops it after. Its handler
 * records each request body in requests and replies with a fixed two-item SOAP answer built around
 * the acIp found in the request. The first two tests call queryAcBasicInfoByCondition through
 * ImcwsmServiceStub, one synchronously and one through a callback, and check both the request sent
 * and the items parsed. The third parses single name elements with the stub's factories and uses
 * no server.
 */
package com.h3c.imc.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.h3c.imc.ws.imcwsmService.client.ImcwsmServiceCallbackHandler;
import com.h3c.imc.ws.imcwsmService.client.ImcwsmServiceStub;
import com.sun.net.httpserver.HttpServer;

/**
 * Round trip of the wireless service client against a small SOAP endpoint on 127.0.0.1 that
 * answers queryAcBasicInfoByCondition with the AC whose address the request's condition names.
 */
public class ImcwsmServiceStubTest
{
    private HttpServer server;
    /**
     * Filled on the server's handler thread and read by the test thread; add throws once ten
     * requests are waiting unread.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<String>(10);

    @Before
    public void startServer() throws Exception
    {
        // Port 0 lets the system pick a free port, which endpoint reads back; a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/imcws/services/ImcwsmService", exchange -> {
            String request = read(exchange.getRequestBody());
            requests.add(request);
            String acIp = between(request, "acIp>", "</");
            // The second item carries only id and ip, so parsing must cope with an absent label
            // and apCount.
            String reply = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soapenv:Body><ns:queryAcBasicInfoByConditionResponse xmlns:ns=\""
                    + ImcwsmServiceStub.NAMESPACE + "\"><ns:return>"
                    + "<ns:item><ns:id>7</ns:id><ns:label>ac-" + acIp + "</ns:label><ns:ip>" + acIp
                    + "</ns:ip><ns:apCount>12</ns:apCount></ns:item>"
                    + "<ns:item><ns:id>8</ns:id><ns:ip>" + acIp + "</ns:ip></ns:item>"
                    + "</ns:return></ns:queryAcBasicInfoByConditionResponse></soapenv:Body></soapenv:Envelope>";
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            // The length sent is the exact byte count of the UTF-8 body written next; closing the
            // stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    private String endpoint()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/imcws/services/ImcwsmService";
    }

    @Test
    public void queryAcBasicInfoByConditionRoundTrip() throws Exception
    {
        ImcwsmServiceStub stub = new ImcwsmServiceStub(endpoint());
        ImcwsmServiceStub.WsmQueryCondition condition = new ImcwsmServiceStub.WsmQueryCondition();
        condition.setAcIp("192.0.2.3");
        condition.setSize(20);

        ImcwsmServiceStub.AcBasicInfo[] items = stub.queryAcBasicInfoByCondition(condition).getItem();

        // The request is polled only after the call has returned, and the poll waits up to five
        // seconds for the handler's copy.
        String request = requests.poll(5, TimeUnit.SECONDS);
        assertTrue(request, request.contains("queryAcBasicInfoByCondition"));
        // The size element may come with or without a namespace prefix.
        assertTrue(request, request.contains("<size>20</size>") || request.contains(":size>20</"));
        assertEquals(2, items.length);
        assertEquals(7, items[0].getId());
        assertEquals("ac-192.0.2.3", items[0].getLabel());
        assertEquals("192.0.2.3", items[0].getIp());
        assertEquals(12, items[0].getApCount());
        assertEquals(8, items[1].getId());
    }

    @Test
    public void asyncCallReachesCallback() throws Exception
    {
        ImcwsmServiceStub stub = new ImcwsmServiceStub(endpoint());
        ImcwsmServiceStub.WsmQueryCondition condition = new ImcwsmServiceStub.WsmQueryCondition();
        condition.setAcIp("192.0.2.9");
        // Holds the single outcome, result or error, handed from the callback's thread to the
        // test's thread.
        final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(1);
        stub.startqueryAcBasicInfoByCondition(condition, new ImcwsmServiceCallbackHandler()
        {
            public void receiveResultqueryAcBasicInfoByCondition(ImcwsmServiceStub.AcBasicInfoArray result)
            {
                results.add(result);
            }

            public void receiveErrorqueryAcBasicInfoByCondition(Exception e)
            {
                results.add(e);
            }
        });

        // An error delivered through the callback fails the instanceof check, with its text as the
        // message.
        Object result = results.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(result), result instanceof ImcwsmServiceStub.AcBasicInfoArray);
        assertEquals("ac-192.0.2.9", ((ImcwsmServiceStub.AcBasicInfoArray) result).getItem()[0].getLabel());
    }

    @Test
    public void readsTheNamesOfApsHotSpotsAndLocations() throws Exception
    {
        // Each info type's factory reads a name element in the stub's namespace.
        assertEquals("ap-1", ImcwsmServiceStub.ApBasicInfo.Factory.parse(named("ap-1")).getName());
        assertEquals("ap-2", ImcwsmServiceStub.ApPerfInfo.Factory.parse(named("ap-2")).getName());
        assertEquals("ap-3", ImcwsmServiceStub.ApPerfInfoBySsid.Factory.parse(named("ap-3")).getName());
        assertEquals("spot", ImcwsmServiceStub.HotSpotInfo.Factory.parse(named("spot")).getName());
        assertEquals("hall", ImcwsmServiceStub.LocationInfo.Factory.parse(named("hall")).getName());
    }

    private static XMLStreamReader named(String name) throws Exception
    {
        return XMLInputFactory.newInstance().createXMLStreamReader(new StringReader("<ns:item xmlns:ns=\""
                + ImcwsmServiceStub.NAMESPACE + "\"><ns:name>" + name + "</ns:name></ns:item>"));
    }

    private static String read(InputStream in) throws java.io.IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at the end of the stream, then decodes the bytes as UTF-8.
        for (int n; (n = in.read(buffer)) > 0;)
        {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String between(String text, String start, String end)
    {
        // from is the index just past start, and the end marker is searched for from there.
        int from = text.indexOf(start) + start.length();
        return text.substring(from, text.indexOf(end, from));
    }
}

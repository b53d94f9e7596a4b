/*
 * Runs HttpExecutor against a JDK HttpServer on loopback and checks that the response carries the
 * status line and the body bytes.
 */
package com.brivovia.lib.http;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;

import com.brivovia.lib.http.model.HttpConfig;
import com.brivovia.lib.http.model.HttpResponse;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.httpclient.methods.GetMethod;
import org.junit.Test;

public class HttpExecutorTest
{

    @Test
    public void responseCarriesTheBodyAndStatus() throws Exception
    {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A content length of 4 matches the four ASCII bytes of "done".
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("done".getBytes("US-ASCII"));
            exchange.close();
        });
        server.start();
        try
        {
            final HttpResponse response = new HttpExecutor().execute(new HttpConfig(),
                    new GetMethod("http://127.0.0.1:" + server.getAddress().getPort() + "/task"));
            assertEquals("HTTP/1.1 200 OK", response.getStatusLine());
            assertEquals("done", new String(response.getBody(), "US-ASCII"));
        }
        finally
        {
            // Stopping with no delay in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}

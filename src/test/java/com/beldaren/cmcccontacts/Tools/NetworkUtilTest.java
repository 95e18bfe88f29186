/*
 * Runs a JDK HttpServer on a loopback port picked by the system and answers one path with a JSON
 * body encoded in GB2312. The test checks that NetworkUtil.fetchText decodes that body with the
 * charset it is given, and that it yields null for the 404 reply. The server is started before
 * each test and stopped after it, so every test gets a fresh port and base URL.
 */
package com.beldaren.cmcccontacts.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's plain GET requests (update check, app lists) through the one HttpClient. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and the second 0 asks for the default backlog;
        // base is then built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/versa.tcf", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only the exact query p=android gets 200. Any other query gets 404 with the same
                // body, so the null result in the test comes from the status and not from a
                // missing body.
                boolean known = exchange.getRequestURI().getQuery().equals("p=android");
                byte[] body = "[{\"verName\":\"新版本\"}]".getBytes("gb2312");
                // The length given is the byte count of the encoded body, which differs from the
                // character count for the Chinese text.
                exchange.sendResponseHeaders(known ? 200 : 404, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A zero delay stops the server at once, so the port is freed before the next test binds a
        // new one.
        server.stop(0);
    }

    @Test
    public void fetchTextDecodesTheCharsetAndGivesNullOnError() throws IOException {
        assertEquals("[{\"verName\":\"新版本\"}]", NetworkUtil.fetchText(base + "/versa.tcf?p=android", "gb2312"));
        assertNull(NetworkUtil.fetchText(base + "/versa.tcf?p=other", "gb2312"));
    }
}

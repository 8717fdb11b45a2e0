/*
 * Starts a JDK HttpServer on a free loopback port and points the railtime.dbapi.url system
 * property at it. It checks that the DbApiService call sends its four arguments as the expected
 * query and that DbServerResponse maps the JSON fields.
 */
package com.ralnodex.railapps.network.dbapi;

import static org.junit.Assert.assertEquals;

import com.ralnodex.railapps.network.dbapi.model.DbServerResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The DB-update check, pointed by railtime.dbapi.url at a local server. */
public class DbApiClientTest {
    @Test
    public void parsesUpdateInfoFromPropertyUrl() throws Exception {
        byte[] body = ("{\"newdbver\":\"9\",\"newdbpath\":\"http://localhost/trainDbrailtime9.db\","
                + "\"newdbdate\":\"01-01-2024\",\"response_code\":\"3\"}").getBytes(StandardCharsets.UTF_8);
        String[] query = new String[1];
        // Port 0 asks the system for any free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/db/getDatabaseInfo.ws", ex -> {
            query[0] = ex.getRequestURI().getQuery();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            // The property is set before getClient is called and cleared in finally, so other
            // tests see no leftover value.
            System.setProperty("railtime.dbapi.url", "http://localhost:" + server.getAddress().getPort() + "/db/");
            DbServerResponse r = DbApiClient.getClient(null).create(DbApiService.class)
                    .checkIfDbUpdateAvailble("120", "8", "sign", "RAILTIME").blockingGet();
            assertEquals("3", r.getResponseCode());
            assertEquals("9", r.getNewdbver());
            assertEquals("http://localhost/trainDbrailtime9.db", r.getNewdbpath());
            // The arguments map in order to localappver, localdbver, pbapisign and app.
            assertEquals("localappver=120&localdbver=8&pbapisign=sign&app=RAILTIME", query[0]);
        } finally {
            System.clearProperty("railtime.dbapi.url");
            server.stop(0);
        }
    }
}

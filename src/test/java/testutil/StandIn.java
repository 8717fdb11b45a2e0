package testutil;

import server.RailStandInServer;

/**
 * One stand-in server for the whole test run: the API clients build their Retrofit once, on first
 * use, from the railtime.*.url properties, so every test must see the same server.
 */
public final class StandIn {
    private static RailStandInServer server;

    private StandIn() {
    }

    public static synchronized RailStandInServer server() {
        if (server == null) {
            server = RailStandInServer.start();
        }
        // again each time: a plain JUnit test may have pointed a property elsewhere meanwhile
        return server.pointApp();
    }
}

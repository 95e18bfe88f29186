package server;

import org.junit.rules.ExternalResource;

/** Starts the backend stand-in on a free local port and points the JVM's HTTP proxy at it. */
public final class Backend extends ExternalResource {
    private StandIn standIn;

    @Override
    protected void before() throws Exception {
        standIn = StandIn.start(0, "stubs/server/backend.xml");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        standIn.stop();
    }
}

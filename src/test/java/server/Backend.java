package server;

import org.junit.rules.ExternalResource;

/** Starts the backend stand-in on a free local port and points the JVM's HTTP proxy at it, then back. */
public final class Backend extends ExternalResource {
    private StandIn standIn;
    private String host, port;

    @Override
    protected void before() throws Exception {
        standIn = StandIn.start(0, "stubs/server/backend.xml");
        host = System.getProperty("http.proxyHost");
        port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
    }

    @Override
    protected void after() {
        restore("http.proxyHost", host);
        restore("http.proxyPort", port);
        standIn.stop();
    }

    /**
     * A null value means the property was unset before, so it is cleared rather than set.
     */
    private static void restore(String key, String value) {
        if (value == null)
            System.clearProperty(key);
        else
            System.setProperty(key, value);
    }
}

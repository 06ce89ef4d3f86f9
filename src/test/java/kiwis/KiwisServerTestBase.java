/*
 * Test classes extend this to get a KiwisServer built per test from stubs/kiwis-data.json, the
 * base URL that reaches it, the user and password it accepts, and two helpers.
 */
package kiwis;

import java.io.File;
import java.io.IOException;
import java.time.Instant;

import kiwis.dataexchange.xml.JDomKIWISDataStoreImpl;

import org.jdom.Element;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import stubs.KiwisServer;

/** Starts the KiWIS stand-in server on a free port with the seed data, fresh for each test. */
public abstract class KiwisServerTestBase {
    protected static final String USER = "kiwi";
    protected static final String PASSWORD = "fruit";
    protected KiwisServer server;
    protected String host;

    @BeforeEach
    void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which getPort reports for the URL.
        server = new KiwisServer(0, new File("stubs/kiwis-data.json"));
        host = "http://localhost:" + server.getPort() + "/KiWIS";
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /**
     * Call only after startServer has run, since the host comes from it; the id goes on the
     * datastore element.
     */
    protected JDomKIWISDataStoreImpl dataStore(String id) {
        JDomKIWISDataStoreImpl dataStore = new JDomKIWISDataStoreImpl(new Element("datastore").setAttribute("id", id));
        dataStore.setHost(host);
        dataStore.setUser(USER);
        dataStore.setPassword(PASSWORD);
        return dataStore;
    }

    /**
     * Parses an ISO instant such as "2026-12-02T00:00:00Z" into epoch milliseconds.
     */
    protected static long time(String isoTime) {
        return Instant.parse(isoTime).toEpochMilli();
    }
}

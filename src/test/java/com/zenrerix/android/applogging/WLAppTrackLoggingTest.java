/*
 * Runs WLAppTrackLogging against a local HttpServer on a free loopback port. setUp clears the
 * class's static instance, defaultData and customCookies by reflection, then starts a server that
 * answers 204 and records each request as method plus URI. The tests start logging with that
 * server as base, log entries, and poll the recorded lines with timeouts. They check the single
 * GET line, its '|'-separated fields (encoded %7C), and that no other request arrives.
 */
package com.zenrerix.android.applogging;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WLAppTrackLoggingTest {
    /**
     * Filled on the server's handler thread; a timed poll waits for the logging worker to send.
     */
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // SemaApplication started logging at its example host; the class has no reset, so clear its start state.
        for (String name : new String[] {"instance", "defaultData", "customCookies"}) {
            Field f = WLAppTrackLogging.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Port 0 lets the system pick a free port, which base reads back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // A length of -1 sends the 204 with no body.
            x.sendResponseHeaders(204, -1);
            x.close();
            lines.add(x.getRequestMethod() + " " + x.getRequestURI());
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/wlo/Logging";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    // Job 1: each logged entry becomes one GET <base>?<makeDefaultData> from the worker thread.
    @Test
    public void sendsOneGetPerEntry() throws Exception {
        // A cookie added before startLogging is expected in the c field as ;k=v;.
        WLAppTrackLogging.appendCookie("k", "v");
        WLAppTrackLogging.startLogging(app, "KEY", base);
        WLAppTrackLogging.appendCookie("late", "x");
        WLAppTrackLogging.logging(app, "/main");
        // Waits up to 10 s for the request, then a further 1 s poll must find nothing, which shows
        // exactly one GET for the entry.
        String line = lines.poll(10, SECONDS);
        assertNull(lines.poll(1, SECONDS));
        // The r field is the action with the device info appended as its query, '|' turned into
        // '&', all URL-encoded as one value.
        String r = URLEncoder.encode("/main?" + WLAppTrackLogging.getDeviceInfo().replace('|', '&'), "UTF-8");
        String c = "WL_PCID=" + WLAppTrackLogging.getPcid() + ";%20WL_SESSION=";
        // %7C is the encoded '|' that separates the ver, sid, r, c and a fields.
        assertTrue(line, line.startsWith("GET /wlo/Logging?ver=" + WLAppTrackLogging.getVersionID() + "%7Csid=KEY%7Cr=" + r + "%7Cc=" + c));
        assertTrue(line, line.contains(";k=v;%7Ca=Mozilla/5.0%20(WiseLog;%20"));
    }

    // The five-argument start drops one trailing "/" and renames the cookies; entries take their own key;
    // blank or too long custom cookies are dropped.
    @Test
    public void startWithCookieNames() throws Exception {
        WLAppTrackLogging.appendCookie(" ", "v");
        WLAppTrackLogging.appendCookie("k", "v".repeat(129));
        // The single trailing "/" on base is dropped, so requests still reach /wlo/Logging; "MY
        // PCID" and "UID" replace the default cookie names.
        WLAppTrackLogging.startLogging(app, "KEY", base + "/", "MY PCID", "UID");
        // The entry's own key ALT replaces KEY in sid, and "me" becomes the UID cookie value.
        WLAppTrackLogging.logging(app, "/a?b=1", "me", "ALT");
        String line = lines.poll(10, SECONDS);
        assertTrue(line, line.startsWith("GET /wlo/Logging?ver="));
        // An action that already has a query gets the device info joined with '&' (%26) instead of
        // '?'.
        assertTrue(line, line.contains("%7Csid=ALT%7Cr=%2Fa%3Fb%3D1%26wl_mo%3D"));
        // The space in the cookie name is encoded as '+'.
        assertTrue(line, line.contains("%7Cc=MY+PCID=" + WLAppTrackLogging.getPcid() + ";"));
        assertTrue(line, line.matches(".*;%20UID=me;%20WL_VC=\\d+;%20WL_VI=\\d+%7Ca=.*"));
    }

    // Action names without "/" or with whitespace or "|" are rejected and nothing is sent.
    @Test
    public void rejectsActionName() throws Exception {
        WLAppTrackLogging.startLogging(app, "KEY", base);
        for (String action : new String[] {"main", "/a b", "/a|b"}) {
            // Each rejection must throw during the call; the 1 s empty poll afterwards shows
            // nothing reached the server.
            assertThrows(ZenrerixAppLoggingException.class, () -> WLAppTrackLogging.logging(app, action));
        }
        assertNull(lines.poll(1, SECONDS));
    }
}

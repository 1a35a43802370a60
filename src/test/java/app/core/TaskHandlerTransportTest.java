/*
 * Tests TaskHandler, whose int kind picks the job: kind 4 removes old events from an
 * EventDatabaseStore, kind 0 schedules pending contexts through a WorkStarter, kind 3 uploads a
 * LogBatch through CctBackend, and create returns the payload the handler holds. A local HTTP
 * server records each request's method, path, gunzipped body and five headers into seen, then
 * answers by path. The store's clock is fixed at 100000 and its clean-up age is 60000, so the
 * clean-up cut-off is 40000.
 */
package app.core;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import cctlog.LogBatch;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpServer;
import encoding.ComponentInstance;
import encoding.EncoderWrapper;
import eventstore.EventDatabaseStore;
import eventstore.StoreConfig;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import jsonenc.EncoderConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import scheduling.WorkStarter;
import transport.CctBackend;
import transport.UploadRequest;
import transportctx.EventContext;

@RunWith(RobolectricTestRunner.class)
public class TaskHandlerTransportTest {
    /**
     * The clock supplier always returns 100000, and 100000 minus the 60000 age gives the 40000
     * cut-off used by the clean-up test.
     */
    private final EventDatabaseStore store =
            new EventDatabaseStore(RuntimeEnvironment.getApplication(), () -> 100000L, new StoreConfig(60000L));
    /**
     * Filled by both the server handler and the scheduling callback; JUnit builds a new instance
     * for each test, so it starts empty every time.
     */
    private final List<String> seen = new ArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the OS for a free port, and base is then built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Every request body is read as gzip, so a plain body would make GZIPInputStream throw
            // inside the handler.
            byte[] in = new GZIPInputStream(ex.getRequestBody()).readAllBytes();
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + new String(in));
            // A missing header is recorded as null, for example X-Goog-Api-Key: null when no key
            // is sent.
            for (String h : new String[]{"User-Agent", "Content-Encoding", "Content-Type", "Accept-Encoding", "X-Goog-Api-Key"}) {
                seen.add(h + ": " + ex.getRequestHeaders().getFirst(h));
            }
            String p = ex.getRequestURI().getPath();
            // Only four-character paths become status codes: /503 gives 503, while /gz (three
            // characters) and /plain (six) get 200.
            int code = p.length() == 4 ? Integer.parseInt(p.substring(1)) : 200;
            byte[] out = "{\"nextRequestWaitMillis\":\"77\"}".getBytes();
            // /gz answers with a gzip body and a Content-Encoding header, so the client can only
            // read 123 if it decompresses.
            if (p.equals("/gz")) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                try (GZIPOutputStream g = new GZIPOutputStream(b)) {
                    g.write("{\"nextRequestWaitMillis\":\"123\"}".getBytes());
                }
                out = b.toByteArray();
                ex.getResponseHeaders().add("Content-Encoding", "gzip");
            }
            // Location is sent with every response, so the tests can check that the client uses it
            // only for redirect codes.
            ex.getResponseHeaders().add("Location", base + "/moved");
            // A length of -1 sends no body for codes other than 200; a 200 response sends the
            // fixed-length body.
            ex.sendResponseHeaders(code, code == 200 ? out.length : -1);
            if (code == 200) ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Releases the store's database after each test.
        store.close();
    }

    private s1_2 send(String url, String key, EncoderConfig config) throws Exception {
        CctBackend backend = new CctBackend(new EncoderWrapper(config), 5000);
        // Kind 3 picks the upload job, and the batch mixes a string and an int so the test can
        // check that both are encoded as given: ["e1",2].
        return new TaskHandler(3, backend).sendRequest(new UploadRequest(new URL(url), key, new LogBatch(List.of("e1", 2))));
    }

    private s1_2 send(String path, String key) throws Exception {
        // Default encoder config with empty serializer maps; only the failure test supplies a
        // per-type serializer.
        return send(base + path, key, new EncoderConfig(Map.of(), Map.of(), null, true));
    }

    private List<String> payloads() {
        List<String> out = new ArrayList<>();
        // Ordering by _id returns the payloads in insertion order.
        try (Cursor c = store.getDatabase().rawQuery("SELECT payload FROM events ORDER BY _id", null)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }

    // Job 1: kind 4 deletes events older than now - clean-up age and returns the count.
    @Test
    public void cleanUpDeletesOldEvents() {
        // The cut-off is 100000 - 60000 = 40000: the event at 39999 is removed and the one at
        // exactly 40000 stays, so the bound is exclusive.
        store.persist(new EventContext("cct", 0), 39999L, "old");
        store.persist(new EventContext("cct", 0), 40000L, "kept");
        // This event has a different priority, but clean-up ignores the context, so it goes too
        // and the count is 2.
        store.persist(new EventContext("cct", 1), 10L, "old too");
        assertEquals(2, new TaskHandler(4, store).execute());
        assertEquals(List.of("kept"), payloads());
    }

    // Job 1: a delete that fails part way is not committed.
    @Test
    public void cleanUpRollsBackFailedDelete() {
        store.persist(new EventContext("cct", 0), 1L, "old");
        store.persist(new EventContext("cct", 0), 2L, "bad");
        SQLiteDatabase db = store.getDatabase();
        // RAISE(FAIL) stops the delete at the row 'bad' but keeps rows the statement already
        // removed, so only the handler's transaction rollback can bring old back.
        db.execSQL("CREATE TRIGGER t BEFORE DELETE ON events WHEN old.payload = 'bad' BEGIN SELECT RAISE(FAIL, 'no'); END");
        assertThrows(RuntimeException.class, () -> new TaskHandler(4, store).execute());
        // Checks that the handler ends its transaction when the exception escapes instead of
        // leaving it open.
        assertFalse(db.inTransaction());
        // Both rows remain, so the deletion of old was rolled back as well.
        assertEquals(List.of("old", "bad"), payloads());
    }

    // Job 2: other kinds schedule each context with pending events, attempt 1, not forced.
    @Test
    public void schedulesContextsWithEvents() {
        store.persist(new EventContext("cct", 0), 5L, "a");
        store.persist(new EventContext("cct", 0), 6L, "b");
        store.persist(new EventContext("cct", 2), 7L, "c");
        // The scheduler callback records backend/priority, attempt and force for each call it
        // receives.
        new TaskHandler(0, new WorkStarter(store, (ctx, attempt, force) ->
                seen.add(ctx.backendName + "/" + ctx.priority + " " + attempt + " " + force))).execute();
        // The two events in cct/0 give a single call, so scheduling is done per context, not per
        // event.
        assertEquals(List.of("cct/0 1 false", "cct/2 1 false"), seen);
    }

    // Job 3: POSTs gzip JSON with the headers; a gzip 200 body gives the wait.
    @Test
    public void uploadPostsGzipJson() throws Exception {
        s1_2 r = send("/gz", "key1");
        assertEquals(200, r.code);
        assertNull(r.redirect);
        assertEquals(123L, r.nextRequestMillis);
        // The body is the batch wrapped under logRequests, followed by the five recorded headers
        // in the order the server reads them.
        assertEquals(List.of("POST /gz {\"logRequests\":[\"e1\",2]}", "User-Agent: datatransport/3.0.0 android/",
                "Content-Encoding: gzip", "Content-Type: application/json", "Accept-Encoding: gzip",
                "X-Goog-Api-Key: key1"), seen);
    }

    // Job 3: plain 200 body, redirects give the Location, other codes give the code.
    @Test
    public void uploadResponseCodes() throws Exception {
        s1_2 r = send("/plain", null);
        assertEquals(77L, r.nextRequestMillis);
        // Index 5 is the last of the five headers after the request line; with a null key the
        // request carries no X-Goog-Api-Key.
        assertEquals("X-Goog-Api-Key: null", seen.get(5));
        // Each redirect code returns that code and the Location header parsed as a URL.
        for (int code : new int[]{301, 302, 307}) {
            r = send("/" + code, "k");
            assertEquals(code, r.code);
            assertEquals(new URL(base + "/moved"), r.redirect);
        }
        r = send("/503", "k");
        assertEquals(503, r.code);
        assertNull(r.redirect);
        // A non-200 response carries no body, so the wait stays 0.
        assertEquals(0L, r.nextRequestMillis);
    }

    // Job 3: a refused connection gives 500, an encoding failure 400.
    @Test
    public void uploadFailures() throws Exception {
        int port;
        // Binding a socket and then closing it leaves a port with nothing listening, so the
        // upload's connection is refused.
        try (ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        assertEquals(500, send("http://127.0.0.1:" + port + "/", "k", new EncoderConfig(Map.of(), Map.of(), null, true)).code);
        // A String serializer that always throws, so encoding the "e1" entry fails before any
        // request is sent.
        JsonSerializer<String> failing = (v, t, c) -> {
            throw new JsonParseException("no");
        };
        assertEquals(400, send(base + "/", "k", new EncoderConfig(Map.of(String.class, failing), Map.of(), null, true)).code);
        // Neither failing upload reached the server.
        assertTrue(seen.isEmpty());
    }

    // Job 4: create returns the payload, kind 6 as a component instance.
    @Test
    public void createReturnsPayload() {
        ComponentInstance instance = new ComponentInstance() {};
        // Kind 6 returns its payload as given, kind 2 also returns its payload, and a kind 6
        // payload that is not a ComponentInstance fails the cast.
        assertSame(instance, new TaskHandler(6, instance).create(null));
        assertSame(store, new TaskHandler(2, store).create(null));
        assertThrows(ClassCastException.class, () -> new TaskHandler(6, "x").create(null));
    }
}

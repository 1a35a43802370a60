/*
 * One class plays several callback roles, and the int kind picked at construction decides how the
 * untyped payload is cast and used. Depending on the caller it acts as a component factory
 * returning the payload, an activity-result callback that resyncs the settings screen's GPS
 * switch, guarded work that purges old events or reschedules stored ones, a success listener
 * forwarding to a settings or location callback, and an HTTP sender that uploads a gzip JSON log
 * batch. A payload of the wrong type for the chosen role fails with ClassCastException.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.util.Log;

import databinding.ActivitySettingBinding;
import cctlog.LogBatch;
import cctlog.LogResponses;
import components.Container;
import components.InstanceFactory;
import encoders.EncodingFailure;
import encoding.ComponentInstance;
import encoding.EncoderWrapper;
import eventstore.EventDatabaseStore;
import eventstore.EventStoreApi;
import jsonenc.EncoderConfig;
import jsonenc.JsonStreamEncoder;
import result.ResultCallback;
import result.ResultData;
import scheduling.WorkStarter;
import storeops.StoreQuery;
import sync.GuardedWork;
import tasks.SuccessListener;
import transport.CctBackend;
import transport.UploadRequest;
import transportctx.EventContext;
import util.Utils;

import com.google.android.gms.internal.measurement.s1_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.ActivitySetting;

import kotlin.jvm.internal.Intrinsics;

// One class serving several callback roles, selected by kind
public final class TaskHandler implements SuccessListener, ResultCallback, GuardedWork, InstanceFactory {
    public final int kind;
    public final Object payload;

    public TaskHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object create(Container container) {
        switch (this.kind) {
            case 6:
                return (ComponentInstance) this.payload;
            default:
                return this.payload;
        }
    }

    @Override
    public void onResult(Object result) {
        // The payload must be the ActivitySetting; the result itself is only checked for null.
        ResultData activityResult = (ResultData) result;
        int i = ActivitySetting.DEFAULT;
        ActivitySetting activity = (ActivitySetting) this.payload;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(activityResult, "result");
        Log.e("TAG", "ActivityResult");
        ActivitySettingBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // The listener is removed before setChecked and restored after, so syncing the switch to
        // the GPS provider state does not fire the user-change handler.
        binding.switchGps.setOnCheckedChangeListener(null);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        LocationManager locationManager = activity.locationManager;
        if (locationManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationManager");
            throw null;
        }

        boolean isEnabled = locationManager.isProviderEnabled("gps");
        binding.switchGps.setChecked(isEnabled);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.switchGps.setOnCheckedChangeListener(activity.loadCallback);
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 4: {
                EventDatabaseStore store = (EventDatabaseStore) (EventStoreApi) this.payload;
                // The cutoff is now minus the configured age: with now at 1,000,000 ms and
                // cleanUpAgeMs 600,000 it is 400,000, and rows with timestamp_ms below that are
                // deleted.
                long cutoff = store.clock.now() - store.config.cleanUpAgeMs;
                SQLiteDatabase db = store.getDatabase();
                // The delete commits only if setTransactionSuccessful runs; an exception ends the
                // transaction without it and the rows stay.
                db.beginTransaction();
                int deleted;
                try {
                    deleted = db.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                // Returns the number of rows removed, boxed as an Integer.
                return deleted;
            }
            default: {
                WorkStarter starter = (WorkStarter) this.payload;
                // Loads the stored events inside a store transaction and hands each to the
                // scheduler with the same arguments 1 and false.
                Iterable events = (Iterable) ((EventDatabaseStore) starter.store).inTransaction(new StoreQuery(7));

                for (Object eventObj : events) {
                    EventContext event = (EventContext) eventObj;
                    starter.scheduler.schedule(event, 1, false);
                }

                return null;
            }
        }
    }

    public s1_2 sendRequest(Object request) throws IOException {
        UploadRequest upload = (UploadRequest) request;
        CctBackend backend = (CctBackend) this.payload;
        Utils.logFormat("CctTransportBackend", "Making request to: %s", upload.url);
        HttpURLConnection conn = (HttpURLConnection) upload.url.openConnection();
        // The connect timeout is fixed at 30 s while the read timeout comes from the backend;
        // redirects are not followed, so 301, 302 and 307 reach the code below.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(backend.readTimeout);
        conn.setDoOutput(true);
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", "datatransport/3.0.0 android/");
        conn.setRequestProperty("Content-Encoding", "gzip");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = upload.apiKey;
        // The API key header is sent only when the request carries one.
        if (apiKey != null) {
            conn.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // Closing the gzip stream at the end of this block writes its trailer, so the body is
        // complete before getResponseCode is read.
        try (OutputStream outputStream = conn.getOutputStream();
             GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream)) {
            EncoderWrapper dataEncoder = backend.encoder;
            LogBatch batch = upload.batch;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
            EncoderConfig config = (EncoderConfig) dataEncoder.config;
            JsonStreamEncoder encoder = new JsonStreamEncoder(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNullValues);
            encoder.encode(batch);
            encoder.finish();
            encoder.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
            return new s1_2(500, null, 0L);
        } catch (EncodingFailure | IOException e) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
            return new s1_2(400, null, 0L);
        }

        int responseCode = conn.getResponseCode();
        String statusLine = "Status Code: " + responseCode;
        Log.i("TransportRuntime.".concat("CctTransportBackend"), statusLine);
        String contentType = "Content-Type: " + conn.getHeaderField("Content-Type");
        Log.i("TransportRuntime.".concat("CctTransportBackend"), contentType);
        String contentEncoding = "Content-Encoding: " + conn.getHeaderField("Content-Encoding");
        Log.i("TransportRuntime.".concat("CctTransportBackend"), contentEncoding);
        // A redirect returns its Location as the new URL; a missing or malformed Location throws
        // MalformedURLException out of this method.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = conn.getHeaderField("Location");
            return new s1_2(responseCode, new URL(location), 0L);
        } else if (responseCode != 200) {
            return new s1_2(responseCode, null, 0L);
        } else {
            // Only a 200 body is read, gunzipped when the server marks it gzip, and its
            // nextRequestWaitMillis becomes the wait in the result.
            try (InputStream inputStream = conn.getInputStream();
                 InputStream bodyStream = "gzip".equals(conn.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream)
                         : inputStream) {
                long nextRequestMillis =
                        LogResponses.parse(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestWaitMillis;
                return new s1_2(responseCode, null, nextRequestMillis);
            }
        }
    }

    @Override
    public void onSuccess(Object value) {
        Object target = this.payload;
        switch (this.kind) {
            case 0: {
                int defaultValue = ActivityMain.DEFAULT_VALUE;
                ((SettingsCallback) target).invoke(value);
                return;
            }
            default: {
                ((LocationReporter) target).invoke(value);
                return;
            }
        }
    }
}

/*
 * A single callback class with two behaviours chosen by kind. Kind 0 takes a Location and hands
 * its latitude and longitude to the web bridge, ignoring null. Any other kind takes a
 * PlayerOption, turns its speed text into a playback rate, serializes the option to JSON and
 * launches a PlayerOptionScript on the main dispatcher so the page receives it. The option object
 * is changed in place before it is serialized.
 */
package app.core;

import android.location.Location;

import java.io.IOException;
import java.io.StringWriter;

import debug.DebugLog;
import app.model.PlayerOption;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LocationReporter extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke: 0 for location updates, any other value for player options.
     */
    public final int kind;
    public final WebBridge bridge;

    public LocationReporter(WebBridge webBridge, int i) {
        super(1);
        this.kind = i;
        this.bridge = webBridge;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Location location = (Location) obj;
                // A null location is dropped without touching the bridge, and Unit is still
                // returned.
                if (location == null) {
                    return Unit.INSTANCE;
                }
                this.bridge.WEB_SetGPSData(location.getLatitude(), location.getLongitude());
                return Unit.INSTANCE;
            default:
                PlayerOption option = (PlayerOption) obj;
                // For the player-option branch the argument must be non-null; a null option throws
                // here before any change.
                Intrinsics.checkNotNullParameter(option, "it");
                // Removes the suffix " 배속" and every lowercase x, so "2 배속" and "2x" both become
                // "2"; the stripped text is stored back on the option at once.
                String step = StringsKt.replace(StringsKt.replace(option.speed, " 배속", "", false), "x", "", false);
                option.speed = step;
                // Map the speed step to the playback rate passed to the player
                switch (step.hashCode()) {
                    // A one-character string's hashCode is its char code, so cases 48 to 55 are
                    // "0" to "7", and equals guards against longer strings with the same hash. The
                    // mapping is 0 to 0.25, 1 to 0.5, 2 to 0.75, 3 to 1, 4 to 1.25, 5 to 1.5, 6 to
                    // 1.75 and 7 to 2. Anything else, including "", "10" or "1.5", falls through
                    // to 1.
                    case 48:
                        if (step.equals("0")) {
                            step = "0.25";
                            break;
                        }
                        step = "1";
                        break;
                    case 49:
                        if (step.equals("1")) {
                            step = "0.5";
                            break;
                        }
                        step = "1";
                        break;
                    case 50:
                        if (step.equals("2")) {
                            step = "0.75";
                            break;
                        }
                        step = "1";
                        break;
                    case 51:
                        step.equals("3");
                        step = "1";
                        break;
                    case 52:
                        if (step.equals("4")) {
                            step = "1.25";
                            break;
                        }
                        step = "1";
                        break;
                    case 53:
                        if (step.equals("5")) {
                            step = "1.5";
                            break;
                        }
                        step = "1";
                        break;
                    case 54:
                        if (step.equals("6")) {
                            step = "1.75";
                            break;
                        }
                        step = "1";
                        break;
                    case 55:
                        if (step.equals("7")) {
                            step = "2";
                            break;
                        }
                        step = "1";
                        break;
                    default:
                        step = "1";
                        break;
                }
                // The option now carries the mapped rate, and that rate is what gets serialized,
                // not the digit.
                option.speed = step;
                R1.k_2 serializer = new R1.k_2();
                StringWriter stringWriter = new StringWriter();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    Y1.b_2 writer = new Y1.b_2(stringWriter);
                    writer.p = false;
                    serializer.c(option, PlayerOption.class, writer);
                    // JSON text of the option after its speed was replaced.
                    String json = stringWriter.toString();
                    DebugLog.log();
                    Intrinsics.checkNotNull(json);
                    WebBridge webBridge = this.bridge;
                    webBridge.getClass();
                    // The web view is reached from a new main-thread scope, because a WebView must
                    // be used on the UI thread. The script targets the bridge's own activity.
                    BuildersKt.launch(
                            CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new PlayerOptionScript(null, json, webBridge.activity));
                    return Unit.INSTANCE;
                } catch (IOException e) {
                    throw new R1.n_2(e);
                }
        }
    }
}

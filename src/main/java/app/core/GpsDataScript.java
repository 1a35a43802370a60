/*
 * Sends a latitude and longitude pair to the page in the main activity's web view as one coroutine
 * step. invoke makes a fresh copy through create and runs invokeSuspend once, which returns Unit
 * after a single loadUrl call.
 */
package app.core;

import app.settings.ActivityMainBinding;
import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.webview.SemaWebView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class GpsDataScript extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityMain activity;
    public final double latitude;
    public final double longitude;

    public GpsDataScript(ActivityMain activityMain, double d, double d3, Continuation continuation) {
        super(2, continuation);
        this.activity = activityMain;
        this.latitude = d;
        this.longitude = d3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GpsDataScript gpsDataScript = (GpsDataScript) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        gpsDataScript.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance with the same activity and coordinates for the given continuation;
        // the scope argument is ignored.
        return new GpsDataScript(this.activity, this.latitude, this.longitude, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before anything touches the web view.
        ResultKt.throwOnFailure(obj);
        ActivityMainBinding activityMainBinding = this.activity.binding;
        // Doubles are appended with Java's default double formatting, so 37.5 and 126.9 give
        // javascript:WEB_SetGPSData(37.5, 126.9), while values below 0.001 in magnitude come out
        // in exponent form such as 1.0E-4.
        if (activityMainBinding != null) {
            ((SemaWebView) activityMainBinding.webView).loadUrl("javascript:WEB_SetGPSData(" + this.latitude + ", " + this.longitude + ')');
            return Unit.INSTANCE;
        }
        // A binding that was never set throws here instead of silently dropping the coordinates.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}

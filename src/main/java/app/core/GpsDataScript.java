package app.core;

import app.settings.ActivityMainBinding;
import seoul.museum.art.act.ActivityMain;
import seoul.museum.art.act.webview.SemaWebView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Passes latitude and longitude to WEB_SetGPSData as two numeric arguments.
 */
public final class GpsDataScript extends H2.f_2 implements M2.p_2 {
    public final ActivityMain activity;
    public final double latitude;
    public final double longitude;

    public GpsDataScript(ActivityMain activityMain, double d, double d3, F2.d_2 continuation) {
        super(continuation);
        this.activity = activityMain;
        this.latitude = d;
        this.longitude = d3;
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        GpsDataScript gpsDataScript = (GpsDataScript) b((CoroutineScope) obj, (F2.d_2) obj2);
        Unit unit = Unit.INSTANCE;
        gpsDataScript.c(unit);
        return unit;
    }

    @Override
    public final F2.d_2 b(Object obj, F2.d_2 continuation) {
        return new GpsDataScript(this.activity, this.latitude, this.longitude, continuation);
    }

    @Override
    public final Object c(Object obj) {
        ResultKt.throwOnFailure(obj);
        ActivityMainBinding activityMainBinding = this.activity.binding;
        if (activityMainBinding != null) {
            ((SemaWebView) activityMainBinding.webView).loadUrl("javascript:WEB_SetGPSData(" + this.latitude + ", " + this.longitude + ')');
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}

/*
 * Pushes one beacon reading (major, minor and distance) into the page shown in the main activity's
 * web view, as a single coroutine step. invoke builds a fresh copy through create with the same
 * captured values and runs invokeSuspend on it once. invokeSuspend never suspends and returns Unit
 * after one loadUrl call.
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

public final class BeaconDataScript extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityMain activity;
    public final int major;
    public final int minor;
    public final int distance;

    public BeaconDataScript(ActivityMain activityMain, int i, int i2, int i3, Continuation continuation) {
        super(2, continuation);
        this.activity = activityMain;
        this.major = i;
        this.minor = i2;
        this.distance = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BeaconDataScript beaconDataScript = (BeaconDataScript) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        beaconDataScript.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured activity and the three readings into a new instance bound to the
        // given continuation; the scope argument is not used.
        return new BeaconDataScript(this.activity, this.major, this.minor, this.distance, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, so the script is never sent
        // in that case.
        ResultKt.throwOnFailure(obj);
        ActivityMainBinding activityMainBinding = this.activity.binding;
        // Each int is appended in decimal, so major 1, minor 2 and distance 3 give
        // javascript:WEB_SetBeaconData(1, 2, 3).
        if (activityMainBinding != null) {
            ((SemaWebView) activityMainBinding.webView).loadUrl("javascript:WEB_SetBeaconData(" + this.major + ", " + this.minor + ", " + this.distance + ")");
            return Unit.INSTANCE;
        }
        // Reached only when the activity's binding was never set; this call throws, and the throw
        // null after it cannot run.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}

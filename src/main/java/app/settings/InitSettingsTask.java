/*
 * Coroutine body that starts settings loading without waiting for it. It wraps the given reporter
 * in a SettingsCallback and launches a LoadSettingsTask on the IO dispatcher, so the load and its
 * callback run on an IO worker after invokeSuspend has already returned.
 */
package app.settings;

import android.content.Context;

import app.core.LocationReporter;
import app.core.SettingsCallback;

import services.AppServices;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class InitSettingsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final LocationReporter dataSource;

    public InitSettingsTask(Context context, LocationReporter dataSource, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs its body at once with
        // Unit as the resume value.
        return ((InitSettingsTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitSettingsTask(context, dataSource, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppServices.checkResult(obj);
        SettingsCallback safeDataSource = new SettingsCallback(2, dataSource);
        Context context = this.context;
        Function2 task = new LoadSettingsTask(context, safeDataSource, null);
        // A new CoroutineScope is made for each launch, so the job belongs to no caller scope and
        // is not cancelled along with one.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                task);

        return Unit.INSTANCE;
    }
}

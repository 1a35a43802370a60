/*
 * Coroutine body, launched at the end of the settings-screen setup, that starts a settings load.
 * It gives a LoadSettingsTask the application context and a SettingsCallback of kind 1 bound to
 * the activity. It launches that task on the IO dispatcher and returns without waiting for it.
 */
package app.core;

import android.content.Context;

import app.settings.LoadSettingsTask;
import seoul.museum.art.act.ActivitySetting;

import kotlin.ResultKt;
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

public final class ServiceStartAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivitySetting activity;

    public ServiceStartAction(ActivitySetting activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        ServiceStartAction action = (ServiceStartAction) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object o, Continuation completion) {
        return new ServiceStartAction(this.activity, completion);
    }

    @Override
    public Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);

        Context context = this.activity;
        // The task gets the application context rather than the activity, although the callback it
        // receives still refers to the activity.
        Context applicationContext = context.getApplicationContext();

        LoadSettingsTask loadTask = new LoadSettingsTask(applicationContext,
                new SettingsCallback(1, this.activity), null);

        // The load runs in a fresh IO scope that is not cancelled with the activity, so its
        // callback can arrive after the screen is gone.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                loadTask);


        return Unit.INSTANCE;
    }
}

package app.core;

import android.content.Context;

import app.settings.LoadSettingsTask;
import seoul.museum.art.act.ActivitySetting;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Starts loading stored settings for the settings screen, with results reported through
 * SettingsCallback kind 1.
 */
public final class ServiceStartAction extends H2.f_2 implements M2.p_2 {
    public final ActivitySetting activity;

    public ServiceStartAction(ActivitySetting activity, F2.d_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public Object a(Object p1, Object p2) {
        ServiceStartAction action = (ServiceStartAction) this.b((CoroutineScope) p1, (F2.d_2) p2);
        Unit unit = Unit.INSTANCE;
        action.c(unit);
        return unit;
    }

    @Override
    public F2.d_2 b(Object o, F2.d_2 completion) {
        return new ServiceStartAction(this.activity, completion);
    }

    @Override
    public Object c(Object o) {
        ResultKt.throwOnFailure(o);

        Context context = this.activity;
        Context applicationContext = context.getApplicationContext();

        // The task gets the application context, but the callback still holds the activity itself.
        LoadSettingsTask loadTask = new LoadSettingsTask(applicationContext,
                new SettingsCallback(1, this.activity), null);

        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                loadTask);


        return Unit.INSTANCE;
    }
}

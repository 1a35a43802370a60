/*
 * Coroutine body that seeds the push preference for the splash screen. When no stored setting was
 * found, it saves a new "Push" entry with the value "true" through the splash activity. When a
 * setting exists, it leaves it untouched, whatever its value. Its invoke runs the body once
 * immediately and returns Unit.
 */
package app.core;

import model.Setting;
import seoul.museum.art.act.ActivitySplash;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PushSettingAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Setting setting;
    public final ActivitySplash splash;

    public PushSettingAction(Setting setting, ActivitySplash splash, Continuation mapper) {
        super(2, mapper);
        this.setting = setting;
        this.splash = splash;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        PushSettingAction action = (PushSettingAction) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Object o, Continuation mapper) {
        return new PushSettingAction(this.setting, this.splash, mapper);
    }

    @Override
    public Object invokeSuspend(Object o) {
        // A failure result is rethrown before anything is saved.
        ResultKt.throwOnFailure(o);
        // Push is on by default when no value is stored yet
        if (this.setting == null) {
            Setting pushSetting = new Setting("Push", "true");
            this.splash.saveSetting(pushSetting);
        }

        return Unit.INSTANCE;
    }
}

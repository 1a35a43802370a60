package app.core;

import model.Setting;
import seoul.museum.art.act.ActivitySplash;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs for the splash screen and only writes when the Push item is missing. A stored "false" is
 * left untouched.
 */
public final class PushSettingAction extends H2.f_2 implements M2.p_2 {
    public final Setting setting;
    public final ActivitySplash splash;

    public PushSettingAction(Setting setting, ActivitySplash splash, F2.d_2 mapper) {
        super(mapper);
        this.setting = setting;
        this.splash = splash;
    }

    @Override
    public Object a(Object p1, Object p2) {
        PushSettingAction action = (PushSettingAction) b((CoroutineScope) p1, (F2.d_2) p2);
        Unit unit = Unit.INSTANCE;
        action.c(unit);
        return unit;
    }

    @Override
    public F2.d_2 b(Object o, F2.d_2 mapper) {
        return new PushSettingAction(this.setting, this.splash, mapper);
    }

    @Override
    public Object c(Object o) {
        ResultKt.throwOnFailure(o);
        // Push is on by default when no value is stored yet
        if (this.setting == null) {
            Setting pushSetting = new Setting("Push", "true");
            this.splash.saveSetting(pushSetting);
        }

        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that writes one Setting through the settings DAO's update call and then runs the
 * onDone callback. SettingsHelper.saveSetting invokes it with null arguments, so create builds a
 * copy with no continuation and the body runs on the caller's thread.
 */
package app.settings;

import android.content.Context;

import model.Setting;

import services.AppServices;

import util.Utils;

import seoul.museum.art.act.room.database.AppDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

public final class SaveSettingTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Setting setting;
    public final Lambda onDone;

    public SaveSettingTask(Context context, Setting setting, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.setting = setting;
        this.onDone = (Lambda) action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveSettingTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Context context = this.context;
        Setting setting = this.setting;
        Function0 action = (Function0) onDone;

        return new SaveSettingTask(context, setting, action, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppServices.checkResult(obj);
        Context context = this.context;
        AppDatabase appDatabase = AppDatabase.instance;
        // Looks up the shared database, creating it from the context under the class lock when
        // none is set.
        if (appDatabase == null) {
            synchronized (AppDatabase.class) {
                appDatabase = Utils.createDatabase(context);
            }
        }
        // onDone runs only after update returns. If the write throws, the callback is skipped and
        // the exception reaches the caller.
        appDatabase.getSettingDao().update(setting);

        ((Function0) onDone).invoke();

        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that passes one Setting to the settings DAO's update call and then runs onDone,
 * using the same database lookup as SaveSettingTask. invoke makes a fresh copy through create and
 * runs its body at once with Unit.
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

public final class UpdateSettingTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Setting setting;
    public final Lambda onDone;

    public UpdateSettingTask(Context context, Setting setting, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.setting = setting;
        this.onDone = (Lambda) action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateSettingTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateSettingTask(context, setting, (Function0) onDone, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppServices.checkResult(obj);
        Context context = this.context;
        AppDatabase appDatabase = AppDatabase.instance;
        // When no shared database is set, one is built from the context while the AppDatabase
        // class lock is held.
        if (appDatabase == null) {
            synchronized (AppDatabase.class) {
                appDatabase = Utils.createDatabase(context);
            }
        }
        // The callback follows the write, so anything it does happens after update has returned.
        // An exception from update skips the callback.
        appDatabase.getSettingDao().update(setting);

        ((Function0) onDone).invoke();

        return Unit.INSTANCE;
    }
}

package app.settings;

import android.content.Context;

import continuations.Resumable;

import coroutines.SuspendTask;

import functions.Action;
import functions.BinaryAction;

import model.Setting;

import runtime.LambdaBase;

import services.AppServices;

import util.Utils;

import seoul.museum.art.act.room.database.AppDatabase;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

/**
 * Same flow as SaveSettingTask: update one setting through SettingDao, then run onDone.
 */
public final class UpdateSettingTask extends SuspendTask implements BinaryAction {
    public final Context context;
    public final Setting setting;
    public final LambdaBase onDone;

    public UpdateSettingTask(Context context, Setting setting, Action action, Resumable continuation) {
        super(continuation);
        this.context = context;
        this.setting = setting;
        this.onDone = (LambdaBase) action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateSettingTask) create((CoroutineScope) obj, (Resumable) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new UpdateSettingTask(context, setting, (Action) onDone, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppServices.checkResult(obj);
        Context context = this.context;
        AppDatabase appDatabase = AppDatabase.instance;
        // When no shared instance exists yet, one is built while holding the AppDatabase class
        // lock.
        if (appDatabase == null) {
            synchronized (AppDatabase.class) {
                appDatabase = Utils.createDatabase(context);
            }
        }
        // onDone runs only after update returns. An exception here skips it.
        appDatabase.getSettingDao().update(setting);

        ((Action) onDone).invoke();

        return Unit.INSTANCE;
    }
}

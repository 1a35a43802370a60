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
 * Writes one setting through SettingDao.update on the current worker, then runs onDone.
 */
public final class SaveSettingTask extends SuspendTask implements BinaryAction {
    public final Context context;
    public final Setting setting;
    public final LambdaBase onDone;

    public SaveSettingTask(Context context, Setting setting, Action action, Resumable continuation) {
        super(continuation);
        this.context = context;
        this.setting = setting;
        this.onDone = (LambdaBase) action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveSettingTask) create((CoroutineScope) obj, (Resumable) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        // Copies the captured fields, so every run works on the same setting and callback.
        Context context = this.context;
        Setting setting = this.setting;
        Action action = (Action) onDone;

        return new SaveSettingTask(context, setting, action, continuation);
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
        // onDone runs only after update returns. If update throws, the callback is skipped, and
        // for a new default the list never gains the entry.
        appDatabase.getSettingDao().update(setting);

        ((Action) onDone).invoke();

        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that reads one row of the Setting table by its key and passes the result to a
 * CursorResultHandler. invoke copies the job through create and runs invokeSuspend directly, which
 * queries the owner activity's settingDao database on the calling thread. The handler receives a
 * Setting built from the first matching row, or null when no row matches.
 */
package app.core;

import android.database.Cursor;

import dao.SettingDao;

import model.Setting;
import sql.BoundQuery;
import support.CursorResultHandler;

import seoul.museum.art.act.room.database.AppDatabase_Impl;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class SettingLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CursorResultHandler settingsStore;
   public final BaseActivity owner;
   public final String settingKey;

   public SettingLoadJob(final CursorResultHandler settingsStore, final BaseActivity owner, final String settingKey, final Continuation continuation) {
      super(2, continuation);
      this.settingsStore = settingsStore;
      this.owner = owner;
      this.settingKey = settingKey;
   }

   @Override
   public final Object invoke(final Object scope, final Object continuation) {
      SettingLoadJob job = (SettingLoadJob)this.create((CoroutineScope) scope, (Continuation)continuation);
      Unit done = Unit.INSTANCE;
      job.invokeSuspend(done);
      return done;
   }

   @Override
   public final Continuation create(final Object value, final Continuation continuation) {
      CursorResultHandler store = this.settingsStore;
      BaseActivity activity = this.owner;
      String key = this.settingKey;
      return new SettingLoadJob(store, activity, key, continuation);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      ResultKt.throwOnFailure(result);
      CursorResultHandler handler = this.settingsStore;
      SettingDao settingDao = this.owner.settingDao;
      // settingDao is assigned in BaseActivity.onCreate; running earlier throws
      // UninitializedPropertyAccessException.
      if (settingDao != null) {
         String value = null;
         Setting entity = null;
         // The query is acquired for one argument, and the key is bound at 1-based index 1.
         BoundQuery query = BoundQuery.acquire("SELECT * FROM Setting WHERE setting = ?", 1);
         query.bindString(this.settingKey, 1);
         AppDatabase_Impl database = (AppDatabase_Impl)settingDao.database;
         // Room throws here if this blocking query is made inside a suspending transaction.
         database.assertNotSuspendingTransaction();
         Cursor cursor = database.query(query);

         try {
            int settingIndex = CursorResultHandler.columnIndexOrThrow(cursor, "setting");
            int valueIndex = CursorResultHandler.columnIndexOrThrow(cursor, "value");
            // Only the first row is read; a NULL setting or value column makes
            // checkNotNullParameter throw before the handler is called.
            if (cursor.moveToFirst()) {
               entity = new Setting();
               String name;
               if (cursor.isNull(settingIndex)) {
                  name = null;
               } else {
                  name = cursor.getString(settingIndex);
               }

               Intrinsics.checkNotNullParameter(name, "<set-?>");
               entity.setting = name;
               if (!cursor.isNull(valueIndex)) {
                  value = cursor.getString(valueIndex);
               }

               Intrinsics.checkNotNullParameter(value, "<set-?>");
               entity.value = value;
            }
         } finally {
            // The cursor is closed and the query released even when reading a row throws.
            cursor.close();
            query.release();
         }

         // Runs after the cursor is closed, so the handler gets null when the table has no row for
         // the key.
         handler.onResult(entity);
         return Unit.INSTANCE;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("settingDao");
         throw null;
      }
   }
}

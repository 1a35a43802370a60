/*
 * Coroutine body that writes one Setting through the owner activity's settingDao; invoke copies it
 * via create and runs invokeSuspend directly, so the write happens on the thread that invokes it.
 */
package app.core;

import dao.SettingDao;

import model.Setting;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class SettingSaveJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BaseActivity owner;
   public final Setting setting;

   /**
    * Arity 2 matches the scope and continuation that invoke receives.
    */
   public SettingSaveJob(final BaseActivity owner, final Setting setting, final Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.setting = setting;
   }

   @Override
   public final Object invoke(final Object scope, final Object continuation) {
      SettingSaveJob job = (SettingSaveJob)this.create((CoroutineScope) scope, (Continuation)continuation);
      Unit done = Unit.INSTANCE;
      job.invokeSuspend(done);
      return done;
   }

   @Override
   public final Continuation create(final Object value, final Continuation continuation) {
      BaseActivity activity = this.owner;
      Setting entity = this.setting;
      return new SettingSaveJob(activity, entity, continuation);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      ResultKt.throwOnFailure(result);
      SettingDao settingDao = this.owner.settingDao;
      // settingDao exists only after BaseActivity.onCreate; before that the job throws
      // UninitializedPropertyAccessException instead of saving.
      if (settingDao != null) {
         settingDao.save(this.setting);
         return Unit.INSTANCE;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("settingDao");
         throw null;
      }
   }
}

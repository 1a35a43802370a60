/*
 * Coroutine body that takes an audio-guide URL, pulls its exNo, audioGuideNo and menuDiv query
 * parameters, and hands them to the main activity as one query string for its web view. The
 * launcher calls invoke, which makes a fresh copy through create and runs invokeSuspend on it at
 * once, so each run works on its own instance holding the same URL and activity.
 */
package app.core;

import android.net.Uri;

import debug.DebugLog;

import seoul.museum.art.act.ActivityMain;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AudioGuideUriJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String guideUrl;
   public final ActivityMain activity;

   public AudioGuideUriJob(final Continuation continuation, final String guideUrl, final ActivityMain activity) {
      super(2, continuation);
      this.guideUrl = guideUrl;
      this.activity = activity;
   }

   @Override
   public final Object invoke(final Object scope, final Object continuation) {
      AudioGuideUriJob job = (AudioGuideUriJob)this.create((CoroutineScope) scope, (Continuation)continuation);
      Unit done = Unit.INSTANCE;
      job.invokeSuspend(done);
      return done;
   }

   @Override
   public final Continuation create(final Object value, final Continuation continuation) {
      String url = this.guideUrl;
      ActivityMain owner = this.activity;
      return new AudioGuideUriJob(continuation, url, owner);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      ResultKt.throwOnFailure(result);
      String url = this.guideUrl;
      DebugLog.mark();
      Uri uri = Uri.parse(url);
      // getQueryParameter returns the decoded value, or null when the key is absent; a null is
      // appended as the text "null", so "?exNo=5&menuDiv=A" gives
      // "exNo=5&audioGuideNo=null&menuDiv=A".
      String exNo = uri.getQueryParameter("exNo");
      String audioGuideNo = uri.getQueryParameter("audioGuideNo");
      String menuDiv = uri.getQueryParameter("menuDiv");
      StringBuilder query = new StringBuilder("exNo=");
      query.append(exNo);
      query.append("&audioGuideNo=");
      query.append(audioGuideNo);
      query.append("&menuDiv=");
      query.append(menuDiv);
      this.activity.runQueryInWebView(query.toString());
      return Unit.INSTANCE;
   }
}

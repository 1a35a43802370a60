/*
 * Runs as a Kotlin coroutine body. invoke gets a fresh copy bound to the given continuation from
 * create and runs invokeSuspend once, and invokeSuspend never suspends. For each map in params, in
 * order, it copies title, message and url into the JobLauncher held by the LaunchHandler, then
 * posts a notification whose tap opens the splash screen with that url. Every notification uses id
 * 1 and request code 0, so a later map replaces the earlier notification, and after the loop the
 * JobLauncher holds the last map's values.
 */
package task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import handler.LaunchHandler;
import jobs.JobLauncher;
import seoul.museum.art.R;
import seoul.museum.art.act.ActivitySplash;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Handles the first push message of a process: keeps its title, message and url in the
 * JobLauncher and posts a notification that opens the splash screen with the url as "link".
 */
public final class InitialLaunchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * target must be a JobLauncher whose application is a Context, or the casts in invokeSuspend
     * throw ClassCastException.
     */
    public final LaunchHandler handler;
    public final Map<String, String>[] params;

    public InitialLaunchTask(LaunchHandler handler, Map<String, String>[] params, Continuation continuation) {
        super(2, continuation);
        this.handler = handler;
        this.params = params;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create returns a new instance that shares handler and params, so each invocation runs
        // against its own continuation.
        InitialLaunchTask task = (InitialLaunchTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitialLaunchTask(handler, params, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure carried by the resumed result before any work is done.
        ResultKt.throwOnFailure(obj);
        JobLauncher launcher = (JobLauncher) handler.target;
        Context context = (Context) launcher.application;
        // An empty params array posts nothing and leaves the launcher unchanged; a key missing
        // from a map sets that field to null.
        for (Map<String, String> param : params) {
            launcher.title = param.get("title");
            launcher.message = param.get("message");
            launcher.url = param.get("url");
            Intent intent = new Intent(context, ActivitySplash.class);
            intent.putExtra("link", launcher.url);
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
            // brings an existing splash to the front instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent and replaces
            // its extras with the newest link.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not add a second one, so this call
            // can run for every message.
            manager.createNotificationChannel(new NotificationChannel("seoul.museum.art.act", "Northwind Gallery",
                    NotificationManager.IMPORTANCE_DEFAULT));
            Notification notification = new Notification.Builder(context, "seoul.museum.art.act")
                    .setSmallIcon(R.drawable.ic_stat_notif)
                    .setContentTitle(launcher.title)
                    .setContentText(launcher.message)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
            // Fixed id 1 means each message replaces the shown notification instead of adding
            // another.
            manager.notify(1, notification);
        }
        return Unit.INSTANCE;
    }
}

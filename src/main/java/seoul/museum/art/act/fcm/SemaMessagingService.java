/*
 * Receives push messages from Firebase Cloud Messaging. A message with a non-empty data payload
 * has that payload passed to the application's scheduleJob, and the sender, the payload and any
 * notification body are logged. When the raw bundle describes a notification but none is attached
 * yet, a notification object is built from the bundle. A new registration token is only
 * acknowledged in the log.
 */
package seoul.museum.art.act.fcm;

import services.AppServices;

import messaging.MessageNotification;
import messaging.RemoteMessage;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;

import seoul.museum.art.act.SemaApplication;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class SemaMessagingService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle bundle = remoteMessage.bundle;
        Logger.log("onMessageReceived From: " + bundle.getString("from"));
        // An empty data map skips scheduling, so a message carrying only a notification leads to
        // logging alone.
        Map data = remoteMessage.getData();
        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
        if (!data.isEmpty()) {
            Logger.log("Message Data :: " + remoteMessage.getData());
            SemaApplication application = SemaApplication.instance;
            SemaApplication application2 = AppServices.getApplication();
            Map data2 = remoteMessage.getData();
            Intrinsics.checkNotNullExpressionValue(data2, "getData(...)");
            application2.scheduleJob(data2);
        }
        // The built notification is stored back on the message, so the read below and any later
        // reader see it without parsing the bundle again.
        if (remoteMessage.notification == null && MessageNotification.isNotificationMessage(bundle)) {
            remoteMessage.notification = new MessageNotification(new MessageNotification(bundle));
        }
        MessageNotification messageNotification = remoteMessage.notification;
        if (messageNotification != null) {
            Logger.log("Message Notification Body: " + (String) messageNotification.body);
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public final void onNewToken(String str) {
        Intrinsics.checkNotNullParameter(str, "token");
        // The token itself is not written to the log.
        Logger.log("onNewToken :: received");
        Logger.log("tokenRegistration()");
    }
}

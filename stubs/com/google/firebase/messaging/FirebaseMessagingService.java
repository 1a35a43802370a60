// Stand-in for Firebase's FirebaseMessagingService: a plain Service that subclasses receive messages through.
package com.google.firebase.messaging;

public class FirebaseMessagingService extends android.app.Service {
    public void onMessageReceived(messaging.RemoteMessage message) { }
    public void onNewToken(String token) { }
    @Override public android.os.IBinder onBind(android.content.Intent intent) { return null; }
}

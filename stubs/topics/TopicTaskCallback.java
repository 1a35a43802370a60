// Stand-in for Firebase Messaging's topic continuation: kind 3 subscribes to the app's topic, 4 unsubscribes.
package topics;

import com.google.firebase.messaging.FirebaseMessaging;

public class TopicTaskCallback implements tasks.SuccessListener {
    public static final String TOPIC = "notice";
    public final int kind;

    public TopicTaskCallback(int kind) { this.kind = kind; }

    // The task's result is the messaging instance that keeps the subscriptions.
    @Override
    public void onSuccess(Object subscriber) {
        if (kind == 3) ((FirebaseMessaging) subscriber).topics.add(TOPIC);
        else ((FirebaseMessaging) subscriber).topics.remove(TOPIC);
    }
}

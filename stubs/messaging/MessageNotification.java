// Stand-in for Firebase's RemoteMessage.Notification: title and body of a notification message.
package messaging;

import android.os.Bundle;

public final class MessageNotification {
    public final Object title;
    public final Object body;

    /**
     * Only the title and body are read; the other fields of RemoteMessage.Notification are not
     * kept.
     */
    public MessageNotification(Bundle bundle) {
        title = bundle.getString("gcm.n.title");
        body = bundle.getString("gcm.n.body");
    }

    public MessageNotification(MessageNotification other) {
        title = other.title;
        body = other.body;
    }

    public static boolean isNotificationMessage(Bundle bundle) {
        if ("1".equals(bundle.getString("gcm.n.e"))) return true;
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) return true;
        }
        return false;
    }
}

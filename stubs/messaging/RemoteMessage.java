// Stand-in for Firebase's RemoteMessage: a received message bundle.
package messaging;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    public final Bundle bundle;
    public MessageNotification notification;

    public RemoteMessage(Bundle bundle) { this.bundle = bundle; }

    // The data payload: every string entry except the reserved keys.
    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (value != null && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, value);
            }
        }
        return data;
    }
}

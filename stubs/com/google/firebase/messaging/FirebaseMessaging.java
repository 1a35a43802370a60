// Stand-in for Firebase Cloud Messaging's entry point: keeps the topics this app instance is subscribed to.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());
    // The topics subscriber task; its result is this instance.
    public final Z0.p_2 g = new Z0.p_2();

    private FirebaseMessaging() { g.finish(this, null); }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public static FirebaseMessaging c() { return getInstance(); }
}

// Stand-in for Firebase Messaging's topic continuation (obfuscated name O1.f_2): 3 subscribes, 4 unsubscribes.
package O1;

public final class f_2 extends topics.TopicTaskCallback {
    public f_2(int kind) { super(kind); }
}

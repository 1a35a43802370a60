/*
 * Holds one static helper. It alternates running the main looper's queued work with 5 ms sleeps
 * until the condition holds or 10 s of wall time pass. Work that background threads post back to
 * the main thread is applied this way.
 */
package seoul.museum.art;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while background coroutines finish, until a condition holds. */
public final class Waits {
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before each check applies any results already posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which also ends the loop.
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than ignored.
                throw new AssertionError(e);
            }
        }
    }
}

// Stand-in for AndroidX ActivityCompat (obfuscated name): c is requestPermissions.
package y;

import android.app.Activity;
import androidx.core.app.ActivityCompat;

public final class b_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}

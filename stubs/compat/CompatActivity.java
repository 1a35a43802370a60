// Stand-in for AppCompat's activity base with the helper names the app calls (invented name).
package compat;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.A_2;
import result.ResultCallback;
import result.ResultData;
import results.ResultLauncher;

/**
 * Forwards to getOnBackPressedDispatcher and registerForActivityResult; k wraps each
 * ActivityResult in a ResultData first.
 */
public abstract class CompatActivity extends AppCompatActivity {
    public final OnBackPressedDispatcher getBackDispatcher() {
        return getOnBackPressedDispatcher();
    }

    public final ResultLauncher registerForResult(A_2 contract, ActivityResultCallback<ActivityResult> callback) {
        return new ResultLauncher(registerForActivityResult(contract, callback));
    }

    public final ResultLauncher k(A_2 contract, ResultCallback callback) {
        return registerForResult(contract, result -> callback.onResult(new ResultData(result)));
    }
}

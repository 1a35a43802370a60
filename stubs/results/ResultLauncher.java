// Stand-in for AndroidX's ActivityResultLauncher (invented name): p0 is launch.
package results;

import androidx.activity.result.ActivityResultLauncher;

public final class ResultLauncher {
    public final ActivityResultLauncher inner;

    public ResultLauncher(ActivityResultLauncher inner) {
        this.inner = inner;
    }

    public void launch(Object input) {
        inner.launch(input);
    }

    public void p0(Object input) {
        inner.launch(input);
    }
}

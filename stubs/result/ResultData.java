// Stand-in for AndroidX's ActivityResult as the app's result callbacks receive it (invented name).
package result;

import androidx.activity.result.ActivityResult;

public final class ResultData {
    public final ActivityResult result;

    public ResultData(ActivityResult result) {
        this.result = result;
    }
}

// Stand-in for AndroidX's activity result contracts (obfuscated name): 2 starts an activity, 3 an intent sender.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class A_2 extends ActivityResultContract<Object, ActivityResult> {
    public final ActivityResultContract inner;

    public A_2(int kind) {
        inner = kind == 3 ? new ActivityResultContracts.StartIntentSenderForResult()
                : new ActivityResultContracts.StartActivityForResult();
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return inner.createIntent(context, input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return (ActivityResult) inner.parseResult(resultCode, intent);
    }
}

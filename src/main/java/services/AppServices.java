package services;

import android.view.View;

import seoul.museum.art.act.SemaApplication;

public final class AppServices {

    /** The view with this id inside root, or null. */
    public static <T extends View> T findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static SemaApplication getInstance() {
        return SemaApplication.instance;
    }

    public static SemaApplication getApplication() {
        return SemaApplication.instance;
    }

    /** Rethrows the failure a resumed coroutine result carries. */
    public static void checkResult(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}

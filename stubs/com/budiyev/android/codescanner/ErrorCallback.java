// Stand-in for the code-scanner library's error callback.
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable error);
}

// Stand-in for the code-scanner library's decode callback.
package com.budiyev.android.codescanner;

public interface DecodeCallback {
    void onDecoded(Z1.l_2 result);
}

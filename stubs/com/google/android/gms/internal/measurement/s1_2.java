// Stand-in for datatransport's CCT HttpResponse (obfuscated name s1_2): code, redirect, wait.
package com.google.android.gms.internal.measurement;

import java.net.URL;

public final class s1_2 {
    public final int code;
    public final URL redirect;
    public final long nextRequestMillis;

    public s1_2(int code, URL redirect, long nextRequestMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestMillis = nextRequestMillis;
    }
}

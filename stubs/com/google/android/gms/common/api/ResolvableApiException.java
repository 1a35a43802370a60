// Stand-in for Play services' ResolvableApiException: a failure the user can resolve through a PendingIntent.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class ResolvableApiException extends Exception {
    private final PendingIntent resolution;

    public ResolvableApiException(PendingIntent resolution) { super("RESOLUTION_REQUIRED"); this.resolution = resolution; }
    public PendingIntent getResolution() { return resolution; }
}

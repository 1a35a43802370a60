// Stand-in for Play services' location SettingsClient, over the framework's LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import com.google.android.gms.common.api.ResolvableApiException;
import tasks.PendingTask;

public final class SettingsClient {
    public final Context context;

    public SettingsClient(Context context) { this.context = context; }

    // Answers later on the main looper, as Play services does: passes when the GPS provider is on then;
    // otherwise fails with a resolution that opens the location settings.
    public PendingTask checkLocationSettings(LocationSettingsRequest request) {
        PendingTask task = new PendingTask();
        new Handler(Looper.getMainLooper()).post(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                task.finish(new S0.d_2(), null);
            } else {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                task.finish(null, new ResolvableApiException(
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)));
            }
        });
        return task;
    }
}

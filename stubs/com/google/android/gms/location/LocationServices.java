// Stand-in for Play services' LocationServices: hands out the location settings client.
package com.google.android.gms.location;

public final class LocationServices {
    public static SettingsClient getSettingsClient(android.content.Context context) {
        return new SettingsClient(context);
    }
}

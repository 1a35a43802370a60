// Stand-in for the fused location client's getLastLocation call, over the framework's LocationManager.
package app.call;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import analytics.AnalyticsHelper;

public final class LocationCall {
    public final AnalyticsHelper client;

    public LocationCall(int kind, AnalyticsHelper client) { this.client = client; }

    // The newer of the GPS and network last known locations, or null.
    public Location run() {
        LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null) return network;
        if (network == null) return gps;
        return network.getTime() > gps.getTime() ? network : gps;
    }
}

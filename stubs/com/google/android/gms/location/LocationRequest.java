// Stand-in for Play services' LocationRequest: the wanted quality and rate of location updates.
package com.google.android.gms.location;

/**
 * Setters check nothing; Play services rejects negative intervals and unknown priorities.
 */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public boolean waitForAccurateLocation;
    public long interval;
    public long fastestInterval;
    public int priority;

    public LocationRequest setWaitForAccurateLocation(boolean wait) { waitForAccurateLocation = wait; return this; }
    public LocationRequest setInterval(long millis) { interval = millis; return this; }
    public LocationRequest setFastestInterval(long millis) { fastestInterval = millis; return this; }
    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }
}

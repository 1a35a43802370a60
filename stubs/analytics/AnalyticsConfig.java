// Stand-in for Play services' LocationServices.API descriptor.
package analytics;

public final class AnalyticsConfig {
    public static final AnalyticsConfig api = new AnalyticsConfig();
}

package app.model;

/**
 * A statistics entry sent by the page: value is the tracked path.
 */
public final class AnalyticsData {
    public String value;
}

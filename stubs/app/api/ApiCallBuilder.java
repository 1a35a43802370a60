// Stand-in for Play services' TaskApiCall builder.
package app.api;

import app.call.LocationCall;

/**
 * Unlike Play services, build ignores autoResolve and methodKey.
 */
public final class ApiCallBuilder {
    public boolean autoResolve;
    public LocationCall call;
    public int methodKey;

    public LocationCall build() { return checks.ArgumentChecks.checkNotNull("execute parameter required", call); }
}

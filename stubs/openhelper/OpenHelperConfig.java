// Stand-in for AndroidX SupportSQLiteOpenHelper.Configuration (invented name).
package openhelper;

import roomconfig.DatabaseConfiguration;

public final class OpenHelperConfig {
    public int kind;
    public DatabaseConfiguration configuration;
    public Object delegate;
}

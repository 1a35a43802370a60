// Stand-in for Play services' LocationSettingsResponse (obfuscated name S0.d_2): the settings check passed.
package S0;

public final class d_2 {
}

package webclient;

/**
 * Page load events of the web view and the WEB_ calls that answer the page.
 */
public interface WebViewCallbacks {
    void onPageFinished();

    void WEB_SetQRData(String query);

    void WEB_SetBeaconData(int major, int minor, int rssi);

    void WEB_SetGPSData(double latitude, double longitude);

    void WEB_CurrentLanguage(String language);

    void shouldOverrideUrlLoading(String url);
}

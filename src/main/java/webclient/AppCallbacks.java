package webclient;

/**
 * Calls the page makes through the "android" JavaScript interface.
 */
public interface AppCallbacks {
    void APP_CurrentLanguage();

    void APP_GetGPSData();

    void APP_GetPlayOptions();

    void APP_GoNativeActivity();

    void APP_GoNativeSetting();

    void APP_SendAnalytics(String data);

    void APP_LauhchQrReader();
}

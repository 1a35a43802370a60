package app.callback;

import model.Setting;
import support.CursorResultHandler;

/**
 * Setting callback whose onAction receives the loaded row, or null.
 */
public abstract class SettingCallback extends CursorResultHandler {
    public SettingCallback(int kind) {
    }

    public abstract void onAction(Setting setting);

    @Override
    public final void onResult(Object result) {
        onAction((Setting) result);
    }
}

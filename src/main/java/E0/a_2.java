package E0;

import model.Setting;
import support.CursorResultHandler;

/**
 * Setting callback whose O receives the loaded row, or null.
 */
public abstract class a_2 extends CursorResultHandler {
    public a_2(int kind) {
    }

    public abstract void O(Setting setting);

    @Override
    public final void onResult(Object result) {
        O((Setting) result);
    }
}

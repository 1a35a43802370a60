package webclient;

import android.view.View;

/**
 * Consumes long presses, so the page shows no text selection or context menu.
 */
public final class LongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}

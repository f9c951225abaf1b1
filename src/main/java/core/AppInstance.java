package core;

import android.content.Context;

/**
 * The app handle the installation id work runs for.
 */
public final class AppInstance {
    public final Context context;

    public AppInstance(Context context) {
        this.context = context;
    }

    /**
     * Called before the handle is used. Nothing can close it here, so it always passes.
     */
    public void ensureActive() {
    }
}

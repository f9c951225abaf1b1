/*
 * A dialog button listener that does nothing, with one shared INSTANCE so callers need not create
 * new ones.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class IgnoreClickListener implements DialogInterface.OnClickListener {
    public static final IgnoreClickListener INSTANCE = new IgnoreClickListener();

    public IgnoreClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}

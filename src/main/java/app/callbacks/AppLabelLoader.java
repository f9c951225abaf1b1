/*
 * Maps a ResolveInfo to its user-visible label string, so it can serve wherever a raw Function is
 * expected, such as when mapping a list of resolved activities to names.
 */
package app.callbacks;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.function.Function;

public final class AppLabelLoader implements Function {
    public final PackageManager packageManager;

    public AppLabelLoader(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public final Object apply(Object obj) {
        ResolveInfo resolveInfo = (ResolveInfo) obj;
        // The cast throws ClassCastException for any input that isn't a ResolveInfo.
        return resolveInfo.loadLabel(this.packageManager).toString();
    }
}

/*
 * Same mapping as AppLabelLoader: casts the input to ResolveInfo and returns its label, loaded
 * through the held PackageManager, as a String.
 */
package app.callbacks;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.function.Function;

public final class AppLabelLoaderAlt implements Function {
    public final PackageManager packageManager;

    public AppLabelLoaderAlt(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public final Object apply(Object obj) {
        return ((ResolveInfo) obj).loadLabel(this.packageManager).toString();
    }
}

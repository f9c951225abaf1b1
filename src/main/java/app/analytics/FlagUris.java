/*
 * Builds the content URI that flags are read from.
 */
package app.analytics;

import android.net.Uri;

public final class FlagUris {
    /**
     * Content URI of the flag provider for the given package.
     */
    public static Uri build(String packageName) {
        // Uri.encode escapes the package name so it forms a single path segment. For example, a
        // space becomes "%20".
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}

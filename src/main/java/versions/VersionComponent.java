/*
 * Holds only the Extractor callback, which turns a context object into a version string.
 */
package versions;

/**
 * Library version reported from a value found in the app, such as its target SDK.
 */
public final class VersionComponent {
    public interface Extractor {
        String extract(Object context);
    }
}

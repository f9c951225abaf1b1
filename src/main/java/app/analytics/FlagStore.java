/*
 * Looks up a raw flag value by key. The caller casts the result.
 */
package app.analytics;

public interface FlagStore {
    Object getFlag(String key);
}

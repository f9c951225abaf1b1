/*
 * Looks up a TypeAdapter by Class and reports whether a class is supported.
 */
package app.analytics;

public interface TypeRegistry {
    TypeAdapter getAdapter(Class<?> type);
    boolean supports(Class<?> type);
}

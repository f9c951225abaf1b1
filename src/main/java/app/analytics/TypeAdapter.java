package app.analytics;

/**
 * Adapter that TypeRegistry hands out for a class.
 */
public interface TypeAdapter {
}

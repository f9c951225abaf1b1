package app.analytics;

/**
 * Result of a failed evaluation.
 */
public final class ErrorValue implements Value {
}

package app.analytics;

/**
 * Marker for the measurement messages and their builders.
 */
public interface ProtoMessage {
}

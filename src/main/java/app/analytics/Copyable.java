/*
 * Marker combining Cloneable with ProtoMessage; it declares no methods of its own.
 */
package app.analytics;

public interface Copyable extends Cloneable, ProtoMessage {
}

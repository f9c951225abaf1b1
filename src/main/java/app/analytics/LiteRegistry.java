/*
 * Final subclass of RegistryBase that adds no members or behavior of its own.
 */
package app.analytics;

public final class LiteRegistry extends RegistryBase {
}

package app.analytics;

/**
 * Base of the extension registries.
 */
public class RegistryBase {
}

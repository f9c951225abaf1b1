package common;

/**
 * Marker argument of ConfigBuilder(BuilderTag); carries nothing.
 */
public final class BuilderTag {
}

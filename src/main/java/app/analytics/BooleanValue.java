/*
 * Holds a script boolean whose truth is read through asBoolean.
 */
package app.analytics;

/**
 * A script boolean. The held Boolean may be null for an unset boolean, which reads as false.
 */
public final class BooleanValue implements Value {
    public final Boolean value;

    public BooleanValue(Boolean value) {
        this.value = value;
    }

    @Override
    public Boolean asBoolean() {
        // Boolean.TRUE.equals avoids unboxing, so a null value gives false instead of throwing.
        return Boolean.TRUE.equals(this.value);
    }
}

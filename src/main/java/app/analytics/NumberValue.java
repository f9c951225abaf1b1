/*
 * Holds a script number, which may be unset.
 */
package app.analytics;

/**
 * A script number. The held Double may be null for an unset number.
 */
public final class NumberValue implements Value {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    @Override
    public Double toNumber() {
        // Can return null for an unset number, unlike the NaN default in Value.
        return this.value;
    }

    @Override
    public Boolean asBoolean() {
        // Null, 0, -0.0 and NaN read as false. The comparison unboxes, and -0.0 equals 0, so it is
        // false as well.
        return this.value != null && this.value != 0 && !this.value.isNaN();
    }
}

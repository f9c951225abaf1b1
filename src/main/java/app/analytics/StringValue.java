/*
 * Holds a script string.
 */
package app.analytics;

public final class StringValue implements Value {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public Boolean asBoolean() {
        // Only the empty string reads as false.
        return !this.value.isEmpty();
    }
}

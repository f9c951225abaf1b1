package app.analytics;

public final class StringValue implements Value {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    /**
     * An empty or blank string is 0; text that is not a number is NaN.
     */
    @Override
    public Double toNumber() {
        if (this.value.trim().isEmpty()) {
            return 0.0;
        }
        try {
            return Double.valueOf(this.value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public Boolean asBoolean() {
        return !this.value.isEmpty();
    }
}

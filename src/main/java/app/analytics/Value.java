/*
 * Common contract for script values, with defaults for numeric and boolean conversion and shared
 * constants.
 */
package app.analytics;

/**
 * A script value. Only numbers are read as numbers, so only NumberValue overrides toNumber.
 * Objects, arrays and functions read as true; the constants below and the primitive values
 * override asBoolean.
 */
public interface Value {
    /**
     * UNDEFINED and NULL are two separate instances that both read as false and as NaN.
     */
    Value UNDEFINED = new Value() {
        @Override
        public Boolean asBoolean() {
            return false;
        }
    };

    Value NULL = new Value() {
        @Override
        public Boolean asBoolean() {
            return false;
        }
    };

    /**
     * A shared empty StringValue that reads as false.
     */
    Value EMPTY_STRING = new StringValue("");

    default Double toNumber() {
        // Any value that does not override this reads as NaN, and so counts as not a number.
        return Double.NaN;
    }

    default Boolean asBoolean() {
        return true;
    }
}

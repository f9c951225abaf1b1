package app.analytics;

/**
 * A script value. Objects, arrays and functions read as NaN and true; the constants below and the
 * primitive values override that.
 */
public interface Value {
    Value UNDEFINED = new Value() {
        @Override
        public Double toNumber() {
            return Double.NaN;
        }

        @Override
        public Boolean asBoolean() {
            return false;
        }
    };

    Value NULL = new Value() {
        @Override
        public Double toNumber() {
            return 0.0;
        }

        @Override
        public Boolean asBoolean() {
            return false;
        }
    };

    Value EMPTY_STRING = new StringValue("");

    default Double toNumber() {
        return Double.NaN;
    }

    default Boolean asBoolean() {
        return true;
    }
}

package app.analytics;

import text.MessageFormatter;

public final class SurrogateException extends IllegalArgumentException {
    /**
     * The message reports index i out of i2.
     */
    public SurrogateException(int i, int i2) {
        super(MessageFormatter.join("Unpaired surrogate at index ", i, " of ", i2));
    }
}

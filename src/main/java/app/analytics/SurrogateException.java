package app.analytics;

import text.MessageFormatter;

public final class SurrogateException extends IllegalArgumentException {
    /**
     * The message reports index out of length.
     */
    public SurrogateException(int index, int length) {
        super(MessageFormatter.join("Unpaired surrogate at index ", index, " of ", length));
    }
}

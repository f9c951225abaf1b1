// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.logger.IronSourceError).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    /**
     * Public fields in this stub; the SDK class gives getErrorCode and getErrorMessage instead.
     */
    public final int code;
    public final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

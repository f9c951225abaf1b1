/*
 * A call whose result is returned as a plain Object for the caller to cast.
 */
package app.analytics;

/**
 * A read that may need the caller's binder identity cleared (see CommonUtils.runWithCallingIdentity).
 */
public interface BinderCall {
    Object call();
}

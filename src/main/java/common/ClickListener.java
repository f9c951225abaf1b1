/*
 * An abstract class rather than an interface: callers subclass it and implement onClick.
 */
package common;

/**
 * A tap on the floating bar: a touch that neither moved past the touch slop nor turned into a
 * long press. Set with FloatingIconView.setOnClickListener.
 */
public abstract class ClickListener {

    public abstract void onClick();
}

/*
 * Has no fields or methods; an instance only exists to be held.
 */
package common;

/**
 * Held by the position and size screen. Nothing reads the size, so it is not kept.
 */
public class ObjectPool {

    public ObjectPool(int size) {
    }
}

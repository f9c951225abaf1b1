package common;

/**
 * A pool of the given size, held by the position and size screen.
 */
public class ObjectPool {
    private final int size;

    public ObjectPool(int size) {
        this.size = size;
    }
}

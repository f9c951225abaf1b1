package worker;

/**
 * A pool of the given size, held by the main screen.
 */
public class WorkerPool {
    private final int size;

    public WorkerPool(int size) {
        this.size = size;
    }
}

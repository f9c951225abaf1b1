/*
 * Takes an int in its constructor and keeps no state or behaviour.
 */
package worker;

/**
 * Held by the main screen. Nothing reads the size, so it is not kept.
 */
public class WorkerPool {

    public WorkerPool(int size) {
    }
}

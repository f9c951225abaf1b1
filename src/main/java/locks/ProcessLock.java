package locks;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * A lock shared between the app's processes: an exclusive lock on a file in the files dir.
 */
public final class ProcessLock {
    public final FileChannel channel;
    public final FileLock lock;

    public ProcessLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /**
     * Blocks until the lock is held. Returns null when the lock file cannot be locked.
     */
    public static ProcessLock acquire(Context context, String name) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            channel = new RandomAccessFile(new File(context.getFilesDir(), name), "rw").getChannel();
            lock = channel.lock();
            return new ProcessLock(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("ProcessLock", "Could not lock " + name, e);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public void release() {
        try {
            this.lock.release();
            this.channel.close();
        } catch (IOException e) {
            Log.e("ProcessLock", "Could not release the lock", e);
        }
    }
}

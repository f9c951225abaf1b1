package fidstore;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The installation entry, kept in a file in the files dir so every process of the app sees the
 * same id. A missing file reads as a NOT_GENERATED entry.
 */
public final class InstallationStore {
    public enum Status {
        NOT_GENERATED,
        UNREGISTERED
    }

    public final File file;

    public InstallationStore(Context context) {
        this.file = new File(context.getFilesDir(), "installation.properties");
    }

    public InstallationEntry read() {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(this.file)) {
            properties.load(in);
        } catch (IOException e) {
            // No entry stored yet.
        }
        String status = properties.getProperty("status", Status.NOT_GENERATED.name());
        return new EntryValue(properties.getProperty("fid"), Status.valueOf(status));
    }

    public void write(InstallationEntry entry) {
        Properties properties = new Properties();
        if (entry.fid != null) {
            properties.setProperty("fid", entry.fid);
        }
        properties.setProperty("status", entry.status.name());
        try (FileOutputStream out = new FileOutputStream(this.file)) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot store the installation entry", e);
        }
    }
}

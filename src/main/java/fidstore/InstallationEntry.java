package fidstore;

/**
 * An installation id and its status.
 */
public abstract class InstallationEntry {
    public final String fid;
    public final InstallationStore.Status status;

    InstallationEntry(String fid, InstallationStore.Status status) {
        this.fid = fid;
        this.status = status;
    }

    /**
     * True while no id was generated for this installation.
     */
    public boolean isNotGenerated() {
        return this.status == InstallationStore.Status.NOT_GENERATED;
    }

    public EntryValue.Builder toBuilder() {
        return new EntryValue.Builder(this);
    }
}

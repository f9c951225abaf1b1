package fidstore;

public final class EntryValue extends InstallationEntry {
    EntryValue(String fid, InstallationStore.Status status) {
        super(fid, status);
    }

    /**
     * Starts from an entry's values; build() makes a new entry.
     */
    public static final class Builder {
        public String fid;
        public InstallationStore.Status status;

        Builder(InstallationEntry entry) {
            this.fid = entry.fid;
            this.status = entry.status;
        }

        public Builder setStatus(InstallationStore.Status status) {
            this.status = status;
            return this;
        }

        public InstallationEntry build() {
            return new EntryValue(this.fid, this.status);
        }
    }
}

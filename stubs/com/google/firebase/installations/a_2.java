// Stand-in for the renamed bundled installations client; only what com/applovin/exoplayer2/a/u_2.java uses.
package com.google.firebase.installations;

import core.AppInstance;
import fidstore.InstallationEntry;
import fidstore.InstallationStore;

import java.util.UUID;
import java.util.concurrent.Executor;

public class a_2 {
    public static final Object m = new Object();

    public AppInstance a;
    public InstallationStore c;
    public Executor i;
    public InstallationEntry entry;

    public String g(InstallationEntry entry) {
        return UUID.randomUUID().toString();
    }

    public void j(InstallationEntry entry) {
        this.entry = entry;
    }
}

/*
 * Wraps one of six deferred tasks in a Runnable. Each constructor sets the tag b together with the
 * single target c. run() branches on b to call a static helper, start a MediaCodec, create and
 * persist an installation id under locks, or move the splash screen forward.
 */
package com.applovin.exoplayer2.a;

import android.media.MediaCodec;

import com.applovin.exoplayer2.b.i0_2;
import com.applovin.exoplayer2.m.a.i_2;
import com.privedex.activity.SplashActivity;

import core.AppInstance;
import fidstore.EntryValue;
import fidstore.InstallationEntry;
import fidstore.InstallationStore;
import locks.ProcessLock;

// One Runnable for several tasks; b selects which one an instance runs.
public final class u_2 implements Runnable {

    /**
     * The constructors set 0 to 5. Tag 5 and any value above 4 reach the splash branch.
     */
    public final int b;
    public final Object c;

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                a_2.b0(((a_2) this.c));
                return;
            case 1:
                ((MediaCodec) this.c).start();
                return;
            case 2:
                i_2.a(((i_2) this.c));
                return;
            case 3:
                com.applovin.exoplayer2.ui.f_2.u(((com.applovin.exoplayer2.ui.f_2) this.c));
                return;
            case 4:
                com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) this.c;
                InstallationEntry entry;
                // Generate the id under a cross-process lock so only one process creates it.
                synchronized (com.google.firebase.installations.a_2.m) {
                    AppInstance app = installations.a;
                    app.ensureActive();
                    ProcessLock lock = ProcessLock.acquire(app.context, "generatefid.lock");
                    try {
                        entry = installations.c.read();
                        // An entry that already has an id is kept as read. Only an ungenerated
                        // entry gets a new fid from g and the UNREGISTERED status before being
                        // written back.
                        if (entry.isNotGenerated()) {
                            String fid = installations.g(entry);
                            InstallationStore store = installations.c;
                            EntryValue.Builder builder = (EntryValue.Builder) entry.toBuilder();
                            builder.fid = fid;
                            builder.setStatus(InstallationStore.Status.UNREGISTERED);
                            entry = builder.build();
                            store.write(entry);
                        }
                    } finally {
                        // acquire may return null, so the release is guarded. It runs even if the
                        // read or the write throws.
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                // Once both locks are released, the entry, new or existing, goes to j. A further
                // task is then queued on executor i with false.
                installations.j(entry);
                installations.i.execute(new i0_2(installations, false));
                return;
            default:
                SplashActivity splashActivity = (SplashActivity) this.c;
                // Moves to the next screen only if no ad has been shown and the activity is
                // neither destroyed nor finishing.
                if (!SplashActivity.adShown && !splashActivity.isDestroyed() && !splashActivity.isFinishing()) {
                    splashActivity.goToNextScreen();
                }
        }
    }

    public u_2(a_2 target) {
        this.b = 0;
        this.c = target;
    }

    public u_2(MediaCodec mediaCodec) {
        this.b = 1;
        this.c = mediaCodec;
    }

    public u_2(i_2 target) {
        this.b = 2;
        this.c = target;
    }

    public u_2(com.applovin.exoplayer2.ui.f_2 target) {
        this.b = 3;
        this.c = target;
    }

    public u_2(com.google.firebase.installations.a_2 installations) {
        this.b = 4;
        this.c = installations;
    }

    public u_2(SplashActivity splashActivity) {
        this.b = 5;
        this.c = splashActivity;
    }
}

/*
 * Runs u_2 twice against an a_2 wired to a real InstallationStore and a recording executor. The
 * first run must persist an UNREGISTERED id and queue an i0_2 task. The second must keep that id
 * and queue one more. Afterwards, the generatefid.lock file lock must be free.
 */
package com.applovin.exoplayer2.a;

import static org.junit.Assert.*;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.applovin.exoplayer2.b.i0_2;
import core.AppInstance;
import fidstore.InstallationEntry;
import fidstore.InstallationStore;
import java.util.ArrayList;
import java.util.List;
import locks.ProcessLock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallationIdTest {
    @Test
    public void tag4GeneratesAndStoresTheIdOnceUnderItsLock() {
        Context context = RuntimeEnvironment.getApplication();
        List<Runnable> tasks = new ArrayList<>();
        com.google.firebase.installations.a_2 installations = new com.google.firebase.installations.a_2();
        installations.a = new AppInstance(context);
        installations.c = new InstallationStore(context);
        // Collects every Runnable handed to i instead of running it, so follow-up work stays
        // queued and countable.
        installations.i = tasks::add;
        // Precondition: the store starts with nothing generated.
        assertTrue(installations.c.read().isNotGenerated());

        new u_2(installations).run();

        InstallationEntry stored = installations.c.read();
        assertNotNull(stored.fid);
        assertEquals(InstallationStore.Status.UNREGISTERED, stored.status);
        // The in-memory entry carries the same id that was persisted.
        assertEquals(stored.fid, installations.entry.fid);
        assertTrue(tasks.get(0) instanceof i0_2);

        new u_2(installations).run();
        // A fresh store reading the same data sees the first id, so the second run did not
        // generate a new one.
        assertEquals(stored.fid, new InstallationStore(context).read().fid);
        assertEquals(2, tasks.size());

        // A non-null lock shows neither run left the lock held.
        ProcessLock lock = ProcessLock.acquire(context, "generatefid.lock");
        assertNotNull(lock);
        lock.release();
    }
}

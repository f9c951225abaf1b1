// Stand-in for a renamed bundled player internal (task run after the installation id is stored); only what com/applovin/exoplayer2/a/*_2.java uses.
package com.applovin.exoplayer2.b;

public class i0_2 implements Runnable {
    public final com.google.firebase.installations.a_2 a;
    public final boolean b;

    public i0_2(com.google.firebase.installations.a_2 installations, boolean flag) {
        this.a = installations;
        this.b = flag;
    }

    /**
     * The work after the id is stored; there is no network here, so it does nothing.
     */
    @Override
    public void run() {
    }
}

/*
 * Binds a b_2.a_2 target and a String so that invoke passes both, together with the event object
 * cast to b_2, to a_2.c.
 */
package com.applovin.exoplayer2.a;

import com.privedex.activity.SplashActivity;

public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2, SplashActivity.SplashCallback {

    public final Object c;
    public final Object d;

    @Override
    public void invoke(Object obj) {
        a_2.c((b_2.a_2) this.c, (String) this.d, (b_2) obj);
    }

    public p_2(b_2.a_2 target, String argument) {
        this.c = target;
        this.d = argument;
    }
}

/*
 * Binds a b_2.a_2 target and a tag. invoke forwards the target and the event object, cast to b_2,
 * to a_2.q for tag 0, a_2.m for tag 1 and a_2.c0 for any other tag.
 */
package com.applovin.exoplayer2.a;

public final class v_2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final int c;
    public final b_2.a_2 d;

    @Override
    public final void invoke(Object obj) {
        switch (this.c) {
            case 0:
                a_2.q(this.d, (b_2) obj);
                return;
            case 1:
                a_2.m(this.d, (b_2) obj);
                return;
            default:
                a_2.c0(this.d, (b_2) obj);
        }

    }

    public v_2(b_2.a_2 target, int i) {
        this.c = i;
        // Both branches store the same target, so the tag matters only in invoke.
        switch (this.c) {
            case 1:
                this.d = target;
                return;
            default:
                this.d = target;
        }
    }
}

/*
 * Binds a b_2.a_2 target and a tag. invoke passes the target and the event object, cast to b_2, to
 * a_2.p for tag 0 and to a_2.h for any other tag.
 */
package com.applovin.exoplayer2.a;

public final class w_2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final int c;
    public final b_2.a_2 d;

    @Override
    public final void invoke(Object obj) {
        switch (this.c) {
            case 0:
                a_2.p(this.d, (b_2) obj);
                return;
            default:
                a_2.h(this.d, (b_2) obj);
        }

    }

    public w_2(b_2.a_2 target, int i) {
        this.c = i;
        switch (this.c) {
            default:
                this.d = target;
        }
    }
}

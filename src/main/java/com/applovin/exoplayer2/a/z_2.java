/*
 * Binds a b_2.a_2 target, an int and a long, with the tag fixed by which constructor is used.
 * invoke forwards them with the event object cast to b_2.
 */
package com.applovin.exoplayer2.a;

public final class z_2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final int c;
    public final b_2.a_2 d;

    public final int e;
    public final long f;

    @Override
    public final void invoke(Object obj) {
        switch (this.c) {
            case 0:
                a_2.U(this.d, this.e, this.f, (b_2) obj);
                return;
            default:
                // Tag 1 passes the long before the int, so new z_2(t, 5L, 3) calls a_2.C(t, 5, 3,
                // event).
                a_2.C(this.d, this.f, this.e, (b_2) obj);
        }
    }

    public z_2(b_2.a_2 target, long time, int count) {
        this.c = 1;
        this.d = target;
        this.f = time;
        this.e = count;
    }

    /**
     * Argument order picks the tag: int then long gives tag 0, which invoke sends to a_2.U.
     */
    public z_2(b_2.a_2 target, int count, long time) {
        this.c = 0;
        this.d = target;
        this.e = count;
        this.f = time;
    }
}

/*
 * Binds a b_2.a_2 target, an int value and a tag. invoke forwards the target, the value and the
 * event object cast to b_2 to a static method of a_2: n, Z, X or w for tags 0 to 3, and S for any
 * other tag.
 */
package com.applovin.exoplayer2.a;

public final class y_2 implements com.applovin.exoplayer2.l.p_2.a_2 {

    public final int c;
    public final b_2.a_2 d;
    public final int e;

    @Override
    public final void invoke(Object obj) {
        switch (this.c) {
            case 0:
                a_2.n(this.d, this.e, (b_2) obj);
                return;
            case 1:
                a_2.Z(this.d, this.e, (b_2) obj);
                return;
            case 2:
                a_2.X(this.d, this.e, (b_2) obj);
                return;
            case 3:
                a_2.w(this.d, this.e, (b_2) obj);
                return;
            default:
                a_2.S(this.d, this.e, (b_2) obj);
        }

    }

    /**
     * The third argument is the tag and the second is the stored value. Every branch stores the
     * same fields, so new y_2(t, 7, 2) later calls a_2.X(t, 7, event).
     */
    public y_2(b_2.a_2 target, int count, int i2) {
        this.c = i2;
        switch (this.c) {
            case 1:
                this.d = target;
                this.e = count;
                return;
            case 2:
                this.d = target;
                this.e = count;
                return;
            case 3:
                this.d = target;
                this.e = count;
                return;
            default:
                this.d = target;
                this.e = count;
        }
    }
}

// Stand-in for a renamed bundled player internal (analytics collector); only what com/applovin/exoplayer2/a/*_2.java uses, all empty.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.j.h_2;
import com.applovin.exoplayer2.l.m_2;

public class a_2 {
    public static void M(a_2 target, an payload, b_2 listener, m_2 flags) {
    }

    public static void i0(b_2 listener, m_2 flags) {
    }

    public static void b0(a_2 target) {
    }

    public static void d0(b_2.a_2 time, com.applovin.exoplayer2.g.a_2 payload, b_2 listener) {
    }

    public static void K(b_2.a_2 time, Exception payload, b_2 listener) {
    }

    public static void V(b_2.a_2 time, ac payload, b_2 listener) {
    }

    public static void c(b_2.a_2 time, String payload, b_2 listener) {
    }

    public static void N(b_2.a_2 time, ad payload, h_2 extra, b_2 listener) {
    }

    public static void R(b_2.a_2 time, com.applovin.exoplayer2.c.e_2 payload, b_2 listener) {
    }

    public static void E(b_2.a_2 time, String payload, b_2 listener) {
    }

    public static void T(b_2.a_2 time, Exception payload, b_2 listener) {
    }

    public static void v(b_2.a_2 time, com.applovin.exoplayer2.m.o_2 payload, b_2 listener) {
    }

    public static void u(b_2.a_2 time, an.a_2 payload, b_2 listener) {
    }

    public static void h0(b_2.a_2 time, com.applovin.exoplayer2.h.m_2 payload, b_2 listener) {
    }

    public static void j0(b_2.a_2 time, com.applovin.exoplayer2.c.e_2 payload, b_2 listener) {
    }

    public static void k(b_2.a_2 time, am payload, b_2 listener) {
    }

    public static void q(b_2.a_2 time, b_2 listener) {
    }

    public static void m(b_2.a_2 time, b_2 listener) {
    }

    public static void c0(b_2.a_2 time, b_2 listener) {
    }

    public static void p(b_2.a_2 time, b_2 listener) {
    }

    public static void h(b_2.a_2 time, b_2 listener) {
    }

    public static void P(b_2.a_2 time, b_2 listener) {
    }

    public static void I(b_2.a_2 time, b_2 listener) {
    }

    public static void n(b_2.a_2 time, int value, b_2 listener) {
    }

    public static void Z(b_2.a_2 time, int value, b_2 listener) {
    }

    public static void X(b_2.a_2 time, int value, b_2 listener) {
    }

    public static void w(b_2.a_2 time, int value, b_2 listener) {
    }

    public static void S(b_2.a_2 time, int value, b_2 listener) {
    }

    public static void U(b_2.a_2 time, int count, long value, b_2 listener) {
    }

    public static void C(b_2.a_2 time, long value, int count, b_2 listener) {
    }
}

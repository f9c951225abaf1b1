// Stand-in for a renamed bundled player internal (task type); only what com/applovin/exoplayer2/a/*_2.java uses.
package com.applovin.exoplayer2.m.a;

public class i_2 {
    public static void a(i_2 target) {
    }
}

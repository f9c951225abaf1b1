// Stand-in for a renamed bundled player internal (task type); only what com/applovin/exoplayer2/a/*_2.java uses.
package com.applovin.exoplayer2.ui;

public class f_2 {
    public static void u(f_2 target) {
    }
}

// Stand-in for a renamed bundled player internal (listener type and its nested event-time type); only what com/applovin/exoplayer2/a/*_2.java uses.
package com.applovin.exoplayer2.a;

public class b_2 {
    public static class a_2 {
    }
}

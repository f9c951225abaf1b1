// Stand-in for a renamed bundled player internal (type with a nested type); only what com/applovin/exoplayer2/a/*_2.java uses.
package com.applovin.exoplayer2;

public class an {
    public static class a_2 {
    }
}

// Stand-in for a renamed bundled player internal (type only); only what com/applovin/exoplayer2/a/*_2.java uses.
package com.applovin.exoplayer2.c;

public class e_2 {
}

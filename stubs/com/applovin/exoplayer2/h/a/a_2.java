// Stand-in for a renamed bundled player internal (restorable type); only what com/applovin/exoplayer2/a/*_2.java uses.
package com.applovin.exoplayer2.h.a;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

public class a_2 {
    public static class a_3 implements g_2 {
        public static g_2 b(Bundle bundle) {
            return new a_3();
        }
    }
}

// Stand-in for a renamed bundled player internal (restorable type); only what com/applovin/exoplayer2/a/*_2.java uses.
package com.applovin.exoplayer2;

import android.os.Bundle;

public class ba {
    public static class a_2 implements g_2 {
        public static g_2 b(Bundle bundle) {
            return new ba.a_2();
        }
    }
}

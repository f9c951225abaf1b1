// Stand-in for a renamed bundled player internal (bundle-restorable type and its creator); only what com/applovin/exoplayer2/a/*_2.java uses.
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface g_2 {
    interface a_2 {
        g_2 fromBundle(Bundle bundle);
    }
}

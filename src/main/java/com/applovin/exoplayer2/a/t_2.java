/*
 * Serves as a flag-listener callback, a bundle restorer and a version extractor, with four preset
 * instances tagged 0 to 3. invoke(Object, m_2) passes the event to a_2.i0 whatever the tag.
 * fromBundle picks one of two static bundle readers by tag. extract reads the target SDK version
 * from a Context.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.l.m_2;

import versions.VersionComponent;

public final class t_2 implements
        com.applovin.exoplayer2.l.p_2.b_2,
        com.applovin.exoplayer2.g_2.a_2,
        VersionComponent.Extractor {
    public final int c;

    /**
     * Shared preset instances tagged 0 to 3. e, tagged 1, is the preset whose fromBundle reads
     * through ba.a_2.b.
     */
    public static final t_2 d;
    public static final t_2 e;
    public static final t_2 f;
    public static final t_2 g;

    static {
        d = new t_2(0);
        e = new t_2(1);
        f = new t_2(2);
        g = new t_2(3);
    }

    @Override
    public void invoke(Object obj, m_2 flags) {
        a_2.i0((b_2) obj, flags);
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Tag 1 restores through ba.a_2.b. Tags 0, 2 and 3 and any other value use the reader in
        // the h.a package.
        switch (this.c) {
            case 1:
                return ba.a_2.b(bundle);
            default:
                return com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle);
        }
    }

    // Target SDK version of the given Context's application, or "" if unavailable.
    @Override
    public String extract(Object obj) {
        // obj must be a Context, or the cast throws ClassCastException.
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    public t_2(int i) {
        this.c = i;
    }
}

/*
 * Holds three values for one of two uses. The first constructor stores a target, an ad and an h_2,
 * which invoke casts and passes with the event object to a_2.N. The second constructor stores a
 * ViewNative, an Activity and a list, for use through the load-failed callback interface.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.j.h_2;
import com.privedex.meme.NativeAdHelper;
import com.privedex.meme.ViewNative;

import java.util.ArrayList;

public final class q_2 implements com.applovin.exoplayer2.l.p_2.a_2,
        NativeAdHelper.LoadFailedCallback {

    public final Object c;
    public final Object d;
    public final Object e;

    @Override
    public void invoke(Object obj) {
        // The casts match the types the first constructor stores.
        a_2.N((b_2.a_2) this.c, (ad) this.d, (h_2) this.e, (b_2) obj);
    }

    public q_2(b_2.a_2 target, ad argument, h_2 extra) {
        this.c = target;
        this.d = argument;
        this.e = extra;
    }

    public q_2(ViewNative viewNative, Activity activity,
               ArrayList arrayList) {
        this.c = viewNative;
        this.d = activity;
        this.e = arrayList;
    }
}

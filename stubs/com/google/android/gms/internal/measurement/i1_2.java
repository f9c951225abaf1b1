// Stand-in for a renamed Google measurement internal (fixed supplier); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

import app.analytics.ValueSupplier;

public class i1_2 implements ValueSupplier {
    public final Object a;

    public i1_2(Object value) {
        this.a = value;
    }

    @Override
    public Object getConfig() {
        return this.a;
    }
}

// Stand-in for a renamed Google measurement internal (event parameters); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public class a_2 implements Cloneable {
    public final Map<String, Object> c = new HashMap<>();

    @Override
    public a_2 clone() {
        a_2 copy = new a_2();
        copy.c.putAll(this.c);
        return copy;
    }
}

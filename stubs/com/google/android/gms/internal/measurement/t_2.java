// Stand-in for a renamed Google measurement internal (config message); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

public class t_2 {
    public static Object v() {
        return new t_2();
    }
}

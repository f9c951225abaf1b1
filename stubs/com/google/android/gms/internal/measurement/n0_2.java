// Stand-in for a renamed Google measurement internal (service message); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

public class n0_2 {
    public static Object s() {
        return new n0_2();
    }
}

// Stand-in for a renamed Google measurement internal (event); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

public class b_2 {
    public a_2 b;
}

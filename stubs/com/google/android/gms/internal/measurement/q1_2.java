// Stand-in for a renamed Google measurement internal (message defaults); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

public class q1_2 {
    public static int d;
}

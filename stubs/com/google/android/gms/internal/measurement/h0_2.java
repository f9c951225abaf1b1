// Stand-in for a renamed Google measurement internal (event parameter message); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

public class h0_2 {
}

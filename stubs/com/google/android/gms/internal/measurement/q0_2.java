// Stand-in for a renamed Google measurement internal (event item message); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

public class q0_2 {
}

// Stand-in for a renamed Google measurement internal (message base class); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

public class t1_2 {
}

// Stand-in for a renamed Google measurement internal (message builder base); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

public class s1_2 {
    public Object c;
    public boolean d;

    public s1_2(Object message) {
        this.c = message;
    }

    public void k() {
    }

    public Object i() {
        this.d = true;
        return this.c;
    }
}

// Stand-in for a renamed Google measurement internal (served flag); no flag service here, so it reads as its default.
package com.google.android.gms.internal.measurement;

public class d1_2 {
    public final String a;
    public final Object c;

    public d1_2(String name, Object defaultValue) {
        this.a = name;
        this.c = defaultValue;
    }

    public Object b() {
        return this.c;
    }
}

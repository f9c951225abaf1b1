// Stand-in for a renamed Google measurement internal (script array); only what app.analytics and ParcelUtils use.
package com.google.android.gms.internal.measurement;

import app.analytics.Value;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * A sparse array: g() is the highest stored index plus one, unset indices read as UNDEFINED.
 */
public class c_2 implements Value {
    public final TreeMap<Integer, Value> a = new TreeMap<>();

    public int g() {
        return this.a.isEmpty() ? 0 : this.a.lastKey() + 1;
    }

    public void n(int index, Value value) {
        this.a.put(index, value);
    }

    public Value h(int index) {
        Value value = this.a.get(index);
        return value == null ? Value.UNDEFINED : value;
    }

    public boolean o(int index) {
        return this.a.containsKey(index);
    }

    public Iterator<Integer> j() {
        return this.a.keySet().iterator();
    }
}

// Stand-in for a renamed Google measurement internal (script value message); only what app.analytics uses.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class u0_2 {
    public int type;
    public boolean hasBoolean;
    public boolean booleanValue;
    public boolean hasNumber;
    public double number;
    public boolean hasString;
    public String string = "";
    public String function = "";
    public List<u0_2> args = new ArrayList<>();

    public int B() {
        return this.type;
    }

    public boolean y() {
        return this.hasBoolean;
    }

    public boolean x() {
        return this.booleanValue;
    }

    public boolean z() {
        return this.hasNumber;
    }

    public double s() {
        return this.number;
    }

    public boolean A() {
        return this.hasString;
    }

    public String v() {
        return this.string;
    }

    public String u() {
        return this.function;
    }

    public List<u0_2> w() {
        return this.args;
    }
}

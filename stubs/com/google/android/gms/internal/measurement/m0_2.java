// Stand-in for a renamed Google measurement internal (event bundle message); only what EventBuilder uses.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields hold what the statics write; names follow the EventBuilder calls.
 */
public class m0_2 {
    public static int zza;

    public final List<h0_2> params = new ArrayList<>();
    public final List<q0_2> events = new ArrayList<>();
    public final List<String> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();
    public long timestamp, durationMillis, firstTimestamp, sequence, startTime, endTime, expiry, size, bytes, micros;
    public int level, priority, count, flags;
    public boolean enabled, verified;
    public String name = "", origin = "", appId = "", source = "", label = "", detail = "", host = "", unit = "",
            alias = "", title = "", description = "", message = "", category = "";

    public static m0_2 C1() {
        return new m0_2();
    }

    public static void N(m0_2 m, long v) { m.timestamp = v; }
    public static void D0(m0_2 m, long v) { m.durationMillis = v; }
    public static void J(m0_2 m, int i, h0_2 v) { m.params.set(i, v); }
    public static void M(m0_2 m, h0_2 v) { m.params.add(v); }
    public static void Q(m0_2 m, Iterable v) { for (Object o : v) m.params.add((h0_2) o); }
    public static void a0(m0_2 m) { m.params.clear(); }
    public static void y0(m0_2 m, int i, q0_2 v) { m.events.set(i, v); }
    public static void z0(m0_2 m, q0_2 v) { m.events.add(v); }
    public static void A0(m0_2 m, int i) { m.events.remove(i); }
    public static void K(m0_2 m, String v) { m.tags.add(v); }
    public static void h0(m0_2 m, Iterable v) { for (Object o : v) m.tags.add((String) o); }
    public static void x0(m0_2 m, int i) { m.tags.remove(i); }
    public static void I0(m0_2 m) { m.tags.clear(); }
    public static void L(m0_2 m, Iterable v) { for (Object o : v) m.values.add(o); }
    public static void F0(m0_2 m) { m.values.clear(); }
    public static void j0(m0_2 m, String v) { m.name = v; }
    public static void l0(m0_2 m) { m.name = ""; }
    public static void f0(m0_2 m, String v) { m.origin = v; }
    public static void T(m0_2 m, long v) { m.firstTimestamp = v; }
    public static void d0(m0_2 m, String v) { m.appId = v; }
    public static void X(m0_2 m, boolean v) { m.enabled = v; }
    public static void e0(m0_2 m) { m.enabled = false; }
    public static void J0(m0_2 m, String v) { m.source = v; }
    public static void G0(m0_2 m, long v) { m.sequence = v; }
    public static void H0(m0_2 m) { m.sequence = 0; }
    public static void E0(m0_2 m, long v) { m.startTime = v; }
    public static void H(m0_2 m) { m.startTime = 0; }
    public static void V(m0_2 m, String v) { m.label = v; }
    public static void Z(m0_2 m, String v) { m.label = v; }
    public static void U(m0_2 m) { m.label = ""; }
    public static void I(m0_2 m, int v) { m.level = v; }
    public static void m0(m0_2 m) { m.level = 0; }
    public static void g0(m0_2 m, boolean v) { m.verified = v; }
    public static void v0(m0_2 m) { m.verified = false; }
    public static void s0(m0_2 m, String v) { m.detail = v; }
    public static void C0(m0_2 m, long v) { m.endTime = v; }
    public static void Y(m0_2 m) { m.endTime = 0; }
    public static void O0(m0_2 m, int v) { m.priority = v; }
    public static void i0(m0_2 m) { m.priority = 0; }
    public static void B0(m0_2 m, long v) { m.expiry = v; }
    public static void N0(m0_2 m, String v) { m.host = v; }
    public static void W(m0_2 m) { m.host = ""; }
    public static void Q0(m0_2 m, String v) { m.unit = v; }
    public static void P0(m0_2 m, String v) { m.alias = v; }
    public static void S(m0_2 m, String v) { m.title = v; }
    public static void k0(m0_2 m, int v) { m.count = v; }
    public static void c0(m0_2 m, int v) { m.flags = v; }
    public static void O(m0_2 m, long v) { m.size = v; }
    public static void n0(m0_2 m, long v) { m.bytes = v; }
    public static void P(m0_2 m, String v) { m.description = v; }
    public static void t0(m0_2 m) { m.message = ""; }
    public static void b0(m0_2 m, long v) { m.micros = v; }
    public static void L0(m0_2 m, String v) { m.category = v; }

    public int l1() { return this.events.size(); }
    public q0_2 D1(int i) { return this.events.get(i); }
    public h0_2 A1(int i) { return this.params.get(i); }
    public String F1() { return this.message; }
    public String x() { return this.appId; }
    public List F() { return this.tags; }
    public List G() { return this.events; }
    public int p1() { return (int) this.sequence; }
    public long t1() { return this.startTime; }
    public long x1() { return this.endTime; }
}

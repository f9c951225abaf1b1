/*
 * Fluent builder for one message held in the inherited field c as an m0_2. Each mutator runs the
 * same guard on d and k(), forwards its argument to a static m0_2 method together with c, and
 * returns this so calls chain. Reads call instance methods on c without the guard. Nested items
 * arrive either as ParamBuilder or EventItemBuilder, whose i() result is cast and stored, or as
 * ready q0_2 values. Both constructors seed the superclass with m0_2.C1().
 */
package app.analytics;

import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.s1_2;
import java.util.Collections;
import java.util.List;
import util.SupplierUtils;

public final class EventBuilder extends s1_2 implements ProtoMessage {
    public EventBuilder() {
        super(m0_2.C1());
    }

    public final EventBuilder setTimestamp(long timestamp) {
        // Every mutator below repeats this guard. When d is true, k() is called and d is reset
        // before c is written. In a chain such as setName(a).setTimestamp(5L), only the first call
        // can trigger k(). Moving the write above the guard would let c change before k() runs.
        // Each mutator casts c to m0_2 on every call, so c must hold an m0_2 from construction
        // onward.
        if (this.d) {
            k();
            this.d = false;
        }
        // The long is forwarded unchanged; no range or sign check happens here, so zero or
        // negative values reach N as given.
        m0_2.N((m0_2) this.c, timestamp);
        return this;
    }

    public final EventBuilder setDurationMillis(long durationMillis) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.D0((m0_2) this.c, durationMillis);
        return this;
    }

    /**
     * Writes at position i the message built by builder: i() is called and its result cast to
     * h0_2, so a builder producing another type fails here with ClassCastException. Compare
     * addEvent, which passes the same built h0_2 without an index.
     */
    public final EventBuilder setEventAt(int i, ParamBuilder builder) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.J((m0_2) this.c, i, (h0_2) builder.i());
        return this;
    }

    /**
     * Strings are passed straight to the static setter with no null or empty check at this level.
     */
    public final EventBuilder setName(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.j0((m0_2) this.c, str);
        return this;
    }

    public final EventBuilder setOrigin(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.f0((m0_2) this.c, str);
        return this;
    }

    public final EventBuilder setFirstTimestamp(long firstTimestamp) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.T((m0_2) this.c, firstTimestamp);
        return this;
    }

    public final EventBuilder setAppId(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.d0((m0_2) this.c, str);
        return this;
    }

    /**
     * Boolean setters such as this and setVerified pair with clearEnabled and clearVerified, which
     * call their own static methods rather than writing false.
     */
    public final EventBuilder setEnabled(boolean enabled) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.X((m0_2) this.c, enabled);
        return this;
    }

    public final EventBuilder setSource(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.J0((m0_2) this.c, str);
        return this;
    }

    /**
     * Clearers take no argument but still run the guard, because they change c just as setters do.
     */
    public final EventBuilder clearTags() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.I0((m0_2) this.c);
        return this;
    }

    /**
     * Read-only accessors such as this skip the d/k() guard and query c directly, so reading never
     * triggers k().
     */
    public final int getEventCount() {
        return ((m0_2) this.c).l1();
    }

    public final EventBuilder setSequence(long sequence) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.G0((m0_2) this.c, sequence);
        return this;
    }

    public final EventBuilder setStartTime(long startTime) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.E0((m0_2) this.c, startTime);
        return this;
    }

    public final EventBuilder clearName() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.l0((m0_2) this.c);
        return this;
    }

    public final EventBuilder setLabel(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.V((m0_2) this.c, str);
        return this;
    }

    public final EventBuilder setLevel(int level) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.I((m0_2) this.c, level);
        return this;
    }

    public final EventBuilder setVerified(boolean verified) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.g0((m0_2) this.c, verified);
        return this;
    }

    public final EventBuilder setDetail(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.s0((m0_2) this.c, str);
        return this;
    }

    /**
     * Start and end times are written independently, and nothing here compares them:
     * setStartTime(10).setEndTime(5) is accepted as given.
     */
    public final EventBuilder setEndTime(long endTime) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.C0((m0_2) this.c, endTime);
        return this;
    }

    public final EventBuilder setPriority(int priority) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.O0((m0_2) this.c, priority);
        return this;
    }

    public final EventBuilder setExpiry(long expiry) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.B0((m0_2) this.c, expiry);
        return this;
    }

    public final EventBuilder clearLabel() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.U((m0_2) this.c);
        return this;
    }

    /**
     * Puts an already built q0_2 at index i through y0. setValue and setValueProto also take a
     * q0_2 but pass no index.
     */
    public final EventBuilder replaceEvent(int i, q0_2 event) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.y0((m0_2) this.c, i, event);
        return this;
    }

    public final EventBuilder setHost(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.N0((m0_2) this.c, str);
        return this;
    }

    /**
     * Index i is handed to D1 unchecked. Elements read here are q0_2, while getParamAt reads h0_2
     * elements through A1.
     */
    public final q0_2 getEventAt(int i) {
        return ((m0_2) this.c).D1(i);
    }

    public final String getMessage() {
        return ((m0_2) this.c).F1();
    }

    public final String getAppId() {
        return ((m0_2) this.c).x();
    }

    /**
     * Callers get an unmodifiable view, so add or remove on it throws
     * UnsupportedOperationException. Changes must go through the builder's mutators so the guard
     * runs.
     */
    public final List getTagsList() {
        return Collections.unmodifiableList(((m0_2) this.c).F());
    }

    public final List getEventsList() {
        return Collections.unmodifiableList(((m0_2) this.c).G());
    }

    public final int getSequenceCount() {
        return ((m0_2) this.c).p1();
    }

    public final long getStartTime() {
        return ((m0_2) this.c).t1();
    }

    public final long getEndTime() {
        return ((m0_2) this.c).x1();
    }

    public final h0_2 getParamAt(int i) {
        return ((m0_2) this.c).A1(i);
    }

    /**
     * The raw Iterable is forwarded as is, so element types are not checked at compile time.
     * addAllEvents and addAllValues have the same shape and call Q and L.
     */
    public final EventBuilder addAllTags(Iterable iterable) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.h0((m0_2) this.c, iterable);
        return this;
    }

    public final EventBuilder addAllEvents(Iterable iterable) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.Q((m0_2) this.c, iterable);
        return this;
    }

    public final EventBuilder addAllValues(Iterable iterable) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.L((m0_2) this.c, iterable);
        return this;
    }

    /**
     * Differs from setEventAt only in passing no index; the builder's i() result is still cast to
     * h0_2 first.
     */
    public final EventBuilder addEvent(ParamBuilder builder) {
        if (d) {
            k();
            d = false;
        }
        m0_2.M((m0_2)c, (h0_2) builder.i());
        return this;
    }

    /**
     * removeTag and removeAt both take only an index and forward it unchecked, to x0 and A0
     * respectively.
     */
    public final EventBuilder removeTag(int i) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.x0((m0_2) this.c, i);
        return this;
    }

    /**
     * Same static target z0 as setValueProto: this variant builds the q0_2 from an
     * EventItemBuilder through i() and a cast, while the other takes the q0_2 directly.
     */
    public final EventBuilder setValue(EventItemBuilder builder) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.z0((m0_2) this.c, (q0_2) builder.i());
        return this;
    }

    public final EventBuilder removeAt(int i) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.A0((m0_2) this.c, i);
        return this;
    }

    public final EventBuilder setValueProto(q0_2 event) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.z0((m0_2) this.c, event);
        return this;
    }

    public final EventBuilder addTag(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.K((m0_2) this.c, str);
        return this;
    }

    public final EventBuilder clearEvents() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.a0((m0_2) this.c);
        return this;
    }

    public final EventBuilder setUnit(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.Q0((m0_2) this.c, str);
        return this;
    }

    public final EventBuilder clearPriority() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.i0((m0_2) this.c);
        return this;
    }

    public final EventBuilder addLabel(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.Z((m0_2) this.c, str);
        return this;
    }

    public final EventBuilder clearStartTime() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.H((m0_2) this.c);
        return this;
    }

    public final EventBuilder setAlias(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.P0((m0_2) this.c, str);
        return this;
    }

    public final EventBuilder clearVerified() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.v0((m0_2) this.c);
        return this;
    }

    public final EventBuilder setTitle(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.S((m0_2) this.c, str);
        return this;
    }

    public final EventBuilder clearEnabled() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.e0((m0_2) this.c);
        return this;
    }

    /**
     * int setters such as setCount, setLevel, setPriority and setFlags forward the value without
     * range checks, so zero or negative ints pass through unchanged.
     */
    public final EventBuilder setCount(int count) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.k0((m0_2) this.c, count);
        return this;
    }

    public final EventBuilder clearEndTime() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.Y((m0_2) this.c);
        return this;
    }

    public final EventBuilder setFlags(int flags) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.c0((m0_2) this.c, flags);
        return this;
    }

    public final EventBuilder clearSequence() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.H0((m0_2) this.c);
        return this;
    }

    public final EventBuilder setSize(long size) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.O((m0_2) this.c, size);
        return this;
    }

    public final EventBuilder clearValue() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.F0((m0_2) this.c);
        return this;
    }

    public final EventBuilder setBytes(long bytes) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.n0((m0_2) this.c, bytes);
        return this;
    }

    public final EventBuilder clearHost() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.W((m0_2) this.c);
        return this;
    }

    public final EventBuilder setDescription(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.P((m0_2) this.c, str);
        return this;
    }

    public final EventBuilder clearMessage() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.t0((m0_2) this.c);
        return this;
    }

    public final EventBuilder setMicros(long micros) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.b0((m0_2) this.c, micros);
        return this;
    }

    public final EventBuilder clearLevel() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.m0((m0_2) this.c);
        return this;
    }

    public final EventBuilder setCategory(String str) {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2.L0((m0_2) this.c, str);
        return this;
    }

    public final EventBuilder clearPayload() {
        if (this.d) {
            k();
            this.d = false;
        }
        m0_2 unused = (m0_2) this.c;
        int value = m0_2.zza;
        throw null;
    }

    /**
     * The SupplierUtils argument is never read; this constructor seeds the superclass exactly as
     * the no-argument one does.
     */
    public EventBuilder(SupplierUtils marker) {
        super(m0_2.C1());
    }
}

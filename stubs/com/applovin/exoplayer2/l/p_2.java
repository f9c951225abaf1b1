// Stand-in for a renamed bundled player internal (listener set and its event interfaces); only what com/applovin/exoplayer2/a/*_2.java uses.
package com.applovin.exoplayer2.l;

public class p_2 {
    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void invoke(Object listener, m_2 flags);
    }
}

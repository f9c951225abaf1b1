/*
 * Checks, under Robolectric, that both flags report enabled by default and that ConfigProvider is
 * ready and hands out one enabled config.
 */
package app.analytics;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {
    @Test
    public void flagsReadTheirDefaultsAndConfigIsBuiltOnce() {
        assertTrue(new LogEventBundleFlag().isEnabled());
        RolloutFlag rollout = new RolloutFlag();
        assertTrue(rollout.isEnabled());
        assertTrue(rollout.isActive());

        assertTrue(ConfigProvider.isReady());
        // assertSame proves the config object is built once and then reused, not rebuilt on each
        // call.
        assertSame(ConfigProvider.INSTANCE.getConfig(), ConfigProvider.INSTANCE.getConfig());
        assertTrue(ConfigProvider.INSTANCE.getConfig().isEnabled());
    }
}

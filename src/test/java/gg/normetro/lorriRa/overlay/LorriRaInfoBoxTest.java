/*
 * Checks the overlay's per-hour rate: the count scaled to one hour of the time since the plugin
 * started, read from getStarted. It also checks that a zero count gives zero.
 */
package gg.normetro.lorriRa.overlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.lorriRa.LorriRaPlugin;
import gg.normetro.lorriRa.TestGame;

import java.time.Duration;
import java.time.Instant;

import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class LorriRaInfoBoxTest {
    private static final long HOUR = Duration.ofHours(1).toMillis();

    @Test
    void perHourRateScalesTheCountToAnHourOfTheTimeSinceStart() throws Exception {
        TestGame game = new TestGame().start("claimBankTomes=true");
        LorriRaPlugin plugin = game.plugin();
        LorriRaInfoBox infoBox = (LorriRaInfoBox) game.injector.getInstance(OverlayManager.class).overlays.get(0);
        // Waiting 50 ms keeps the elapsed time above zero, so the bounds below never divide by
        // zero.
        Thread.sleep(50);

        // The rate is taken between two clock readings, so it must lie between count × hour /
        // after and count × hour / before. For example, 1000 over 60 ms gives 60,000,000.
        long before = Duration.between(plugin.getStarted(), Instant.now()).toMillis();
        long rate = infoBox.perHourRate(1000);
        long after = Duration.between(plugin.getStarted(), Instant.now()).toMillis();

        assertTrue(rate >= 1000 * HOUR / after && rate <= 1000 * HOUR / before, "rate " + rate);
        assertEquals(0, infoBox.perHourRate(0));
    }
}

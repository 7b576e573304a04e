/*
 * Checks the plugin's start and restart through TestGame: the requirement check, the overlay, the
 * reset of the reward count, the inventory setup and its rebuild, and the logout on the message
 * flag. Each test boots a fresh launcher-backed game, drives it by posting events, ticks or config
 * changes, and reads the actions the client recorded.
 */
package gg.normetro.lorriRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import java.util.List;

import lorrira.tasks.RewardTracker;

import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.api.events.InventoryChanged.ChangeType;

import org.junit.jupiter.api.Test;

class LorriRaPluginTest {
    @Test
    void startWithoutTheRequiredItemsStopsThePlugin() throws Exception {
        TestGame game = new TestGame();
        // A tick that ran would toggle run here: moving outside both areas with run off
        game.client.localPlayer.location = TestGame.ELSEWHERE;
        game.client.localPlayer.moving = true;
        game.client.runEnergy = 100;

        // Claim mode off, with an empty inventory and an empty bank, fails the requirement check.
        // No overlay is added, and the next tick sends nothing, not even a run toggle.
        game.start("claimBankTomes=false");

        assertTrue(game.injector.getInstance(OverlayManager.class).overlays.isEmpty());
        assertEquals(List.of(), game.tick());
    }

    @Test
    void startInTomeModeAddsTheOverlayResetsTheCountAndFillsTheSetup() throws Exception {
        TestGame game = new TestGame().start("claimBankTomes=true", "stamina=3");
        LorriRaPlugin plugin = game.plugin();
        RewardTracker tracker = game.injector.getInstance(RewardTracker.class);

        List<?> overlays = game.injector.getInstance(OverlayManager.class).overlays;
        assertEquals(1, overlays.size());
        assertTrue(overlays.get(0) instanceof LorriRaInfoBox);

        // 7782 is in the default XP_TOME list, so this stack of 4 sets the count to 4. A shutdown
        // and startup then clears the count to 0.
        game.post(new InventoryChanged(ChangeType.ITEM_ADDED, 7782, 4));
        assertEquals(4, tracker.getRewardCount());
        plugin.shutDown();
        plugin.startUp();
        assertEquals(0, tracker.getRewardCount());

        // Only what is missing is asked for. Nothing is held, so the plugin asks for 3 potions
        // (stamina=3) and then 1 knife, in the order the setup was built.
        game.client.bank.add(TestGame.stamina());
        game.client.bank.add(TestGame.knife());
        plugin.getInventorySetup().withdraw();
        assertEquals(List.of("bank withdraw 12625 x3", "bank withdraw 946 x1"), game.client.actions);
    }

    @Test
    void rewardTrackerCountsAddedStacksOfTheChosenReward() throws Exception {
        TestGame game = new TestGame().start("claimBankTomes=true", "reward=ORES");
        RewardTracker tracker = game.injector.getInstance(RewardTracker.class);

        game.post(new InventoryChanged(ChangeType.ITEM_ADDED, 454, 2));
        game.post(new InventoryChanged(ChangeType.ITEM_ADDED, 441, 3));
        assertEquals(5, tracker.getRewardCount());

        // An id outside the ORES list and a removal are both ignored, so the count stays at 2 + 3
        // = 5.
        game.post(new InventoryChanged(ChangeType.ITEM_ADDED, 7782, 1));
        game.post(new InventoryChanged(ChangeType.ITEM_REMOVED, 441, 3));
        assertEquals(5, tracker.getRewardCount());
    }

    @Test
    void aNewStaminaCountRebuildsTheInventorySetup() throws Exception {
        TestGame game = new TestGame().start("claimBankTomes=true", "stamina=2");
        game.client.bank.add(TestGame.stamina());
        // The knife is already held, so after the rebuild only the stamina potions are missing.
        game.client.inventory.add(TestGame.knife());

        // The new value reaches the plugin through the config manager. The withdraw below then
        // asks for 5 rather than the 2 it started with.
        game.set("stamina", 5);

        game.plugin().getInventorySetup().withdraw();
        assertEquals(List.of("bank withdraw 12625 x5"), game.client.actions);
    }

    @Test
    void logsOutOnTheMessageFlagInTheTrekOrStartAreaOnly() throws Exception {
        // The game starts in claim mode, so the requirement check passes, and is then switched off
        // so the trek logic runs. The player starts in the trek area.
        TestGame game = new TestGame().startAndStopClaiming();
        game.plugin().setMessageFlag(true);

        assertTrue(game.tick().contains("logout"));
        game.client.localPlayer.location = TestGame.IN_START_AREA;
        assertTrue(game.tick().contains("logout"));
        // With the flag set, outside both areas there is no logout. With the flag cleared, even
        // the trek area gives none.
        game.client.localPlayer.location = TestGame.ELSEWHERE;
        assertFalse(game.tick().contains("logout"));
        game.plugin().setMessageFlag(false);
        game.client.localPlayer.location = TestGame.IN_TREK_AREA;
        assertFalse(game.tick().contains("logout"));
    }
}

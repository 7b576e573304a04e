/*
 * Drives the plugin's tasks tick by tick through TestGame and checks the exact actions each tick
 * records. It covers tome claiming, each banking step, the route click and the run toggle, and the
 * rules that decide when a trek task may act. Banking cases each boot a fresh game through
 * bankingTick, so they share no state.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.lorriRa.LorriRaPlugin;
import gg.normetro.lorriRa.TestGame;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.Test;

class TasksTest {
    /**
     * Trek tasks read the stage and the score from these varbits; the last test sets them to
     * choose when a task may act.
     */
    private static final int STAGE_VARBIT = 1957;
    private static final int SCORE_VARBIT = 6719;
    private static final int SHARK = 385;

    private static List<String> interactions(List<String> actions, String target) {
        // Recorded interactions read like "interact Shark [Eat]", so a prefix match picks out one
        // item's uses.
        return actions.stream().filter(action -> action.startsWith("interact " + target)).collect(Collectors.toList());
    }

    @Test
    void claimsTomesFromTheBankReadsAtMostPerTickOfThemAndGivesWayWhenNoneAreLeft() throws Exception {
        TestGame game = new TestGame();
        game.client.bank.add(new Item(7785, "Tome of experience", "Read"));
        game.start("claimBankTomes=true", "perTick=2");

        // With tomes in a closed bank, the first tick only opens it. Once it is open, the next
        // tick withdraws a full inventory of 28.
        assertEquals(List.of("bank open"), game.tick());
        game.client.bankOpen = true;
        assertEquals(List.of("bank withdraw 7785 x28"), game.tick());

        for (int i = 0; i < 3; i++) {
            game.client.inventory.add(new Item(7785, "Tome of experience", "Read"));
        }
        // Three tomes are held but perTick=2, so there are two reads. Removing items 1 and 2
        // leaves one tome, so there is one read.
        assertEquals(2, interactions(game.tick(), "Tome of experience").size());
        game.client.inventory.subList(1, 3).clear();
        assertEquals(1, interactions(game.tick(), "Tome of experience").size());

        game.client.inventory.clear();
        game.client.bank.clear();
        game.plugin().setMessageFlag(true);
        // With no tomes anywhere the claim task gives way. The set message flag then makes logout
        // the tick's only action.
        assertEquals(List.of("logout"), game.tick());
    }

    /** Boots the plug-in, readies it for banking in the state given, and runs one tick. */
    private static List<String> bankingTick(Consumer<TestGame> state, Consumer<LorriRaPlugin> then) throws Exception {
        TestGame game = new TestGame().startAndStopClaiming();
        game.client.bank.add(new Item(SHARK, "Shark", "Eat"));
        game.client.bank.add(TestGame.stamina());
        game.client.bank.add(TestGame.knife());
        state.accept(game);
        // Ready puts the plugin in its banking phase, in which trek tasks do not act (see the last
        // test).
        game.plugin().setReady(true);
        List<String> actions = game.tick();
        then.accept(game.plugin());
        return actions;
    }

    private static List<String> bankingTick(Consumer<TestGame> state) throws Exception {
        return bankingTick(state, plugin -> { });
    }

    private static void holdTheSetup(TestGame game) {
        game.client.inventory.add(TestGame.stamina());
        game.client.inventory.add(TestGame.stamina());
        game.client.inventory.add(TestGame.knife());
    }

    @Test
    void bankingHealsWithdrawsTheSetupAndWalksBack() throws Exception {
        // Hurt to 50 of 99 with a shark held and the bank closed, the only action is eating it.
        List<String> eat = bankingTick(game -> {
            game.client.boostedLevels.put(Skill.HITPOINTS, 50);
            game.client.inventory.add(new Item(SHARK, "Shark", "Eat"));
        });
        assertEquals(1, eat.size());
        assertEquals(1, interactions(eat, "Shark").size());

        // 49 hitpoints missing at 20 a shark
        assertEquals(List.of("bank withdraw 385 x3"), bankingTick(game -> {
            game.client.boostedLevels.put(Skill.HITPOINTS, 50);
            game.client.bankOpen = true;
        }));

        // At full hitpoints with the bank open, the setup is withdrawn: two potions from the
        // default stamina=2, then the knife.
        assertEquals(List.of("bank withdraw 12625 x2", "bank withdraw 946 x1"),
                bankingTick(game -> game.client.bankOpen = true));

        // With the whole setup held and the bank open, the next step is closing the bank.
        assertEquals(List.of("bank close"), bankingTick(game -> {
            holdTheSetup(game);
            game.client.bankOpen = true;
        }));

        // With the setup held and the bank closed away from the trek area, the player walks to
        // that area, shown in WorldArea's text form.
        assertEquals(List.of("walk to (3472, 3232)-(3488, 3245, 0)"), bankingTick(game -> {
            holdTheSetup(game);
            game.client.localPlayer.location = TestGame.ELSEWHERE;
        }));

        // With the setup held inside the trek area, banking ends by clearing ready.
        bankingTick(TasksTest::holdTheSetup, plugin -> assertFalse(plugin.isReady()));

        // With nothing held, the bank closed and the player in the trek area, the first step is
        // walking to the bank.
        assertEquals(List.of("walk to BURGH_DE_ROTT_BANK"), bankingTick(game -> { }));
    }

    @Test
    void startingRouteClicksTheRouteWidgetAndTogglesRunPastTheThreshold() throws Exception {
        TestGame game = new TestGame().startAndStopClaiming();
        // Packs group 329 and child 21 the way the client's widget map keys them: 329 × 65536 + 21
        // = 21561365.
        int routeWidget = 329 << 16 | 21;
        game.client.widgets.put(routeWidget, new Widget(routeWidget, true));

        // With the route widget present, the tick's only action is this interaction on it.
        assertEquals(List.of("interact widget " + routeWidget + " 1, 57, -1, " + routeWidget), game.tick());

        // After setActive(false), moving outside both areas with run off toggles run only past an
        // energy threshold. The threshold lies above 20 and at most 30, and a player standing
        // still gets no toggle.
        game.plugin().setActive(false);
        game.client.localPlayer.location = TestGame.ELSEWHERE;
        game.client.localPlayer.moving = true;
        game.client.runEnergy = 20;
        assertEquals(List.of(), game.tick());
        game.client.runEnergy = 30;
        assertEquals(List.of("toggle run"), game.tick());
        game.client.localPlayer.moving = false;
        assertEquals(List.of(), game.tick());
    }

    @Test
    void trekTasksHandleOnlyTheStagesTheyListWhileNotReady() throws Exception {
        TestGame game = new TestGame().startAndStopClaiming();
        LorriRaPlugin plugin = game.plugin();
        int[] handled = new int[1];
        // An anonymous task that lists stages 7 and 9 counts its handleEvent calls, so the test
        // sees when run lets it through.
        LorriRaTask task = new LorriRaTask(plugin, 7, 9) {
            @Override
            public boolean handleEvent() {
                handled[0]++;
                return true;
            }
        };

        plugin.setReady(true);
        game.client.varbits.put(STAGE_VARBIT, 7);
        // Stage 7 is listed, but while ready the task refuses.
        assertFalse(task.run());
        plugin.setReady(false);
        game.client.varbits.put(SCORE_VARBIT, 2);
        // Not ready, but a score of 2 still refuses.
        assertFalse(task.run());
        game.client.varbits.put(SCORE_VARBIT, 1);
        game.client.varbits.put(STAGE_VARBIT, 8);
        // Score 1 with stage 8, which is not listed, refuses as well. handleEvent has not run yet.
        assertFalse(task.run());
        assertEquals(0, handled[0]);

        game.client.varbits.put(STAGE_VARBIT, 9);
        // Stage 9 with score 1 while not ready lets handleEvent run once, and run copies the stage
        // and score into the plugin.
        assertTrue(task.run());
        assertEquals(1, handled[0]);
        assertEquals(9, plugin.getStage());
        assertEquals(1, plugin.getScore());
    }
}

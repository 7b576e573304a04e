/*
 * Builds one test's game: a stub client with the player in the trek area at 99 hitpoints, then the
 * plugin booted through the launcher with key=value settings. Tests change game state by writing
 * the client's public fields, change config through the ConfigManager, and post events on the
 * EventBus. All of these come from the injector that start sets, so start must run before plugin,
 * set, post or tick.
 */
package gg.normetro.lorriRa;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.Launcher;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;

/**
 * A game state for one test, and the plug-in booted into it through the launcher.
 */
public class TestGame {
    /**
     * Three test positions: inside the trek area, inside the start area, and outside both. The
     * trek point lies inside the walk target (3472, 3232)-(3488, 3245) that the banking test
     * expects.
     */
    public static final WorldPoint IN_TREK_AREA = new WorldPoint(3480, 3238, 0);
    public static final WorldPoint IN_START_AREA = new WorldPoint(3436, 3484, 0);
    public static final WorldPoint ELSEWHERE = new WorldPoint(3460, 3350, 0);
    public static final int STAMINA = 12625;
    public static final int KNIFE = 946;

    public final Client client = new Client();
    public Injector injector;

    public TestGame() {
        // Only the base hitpoints level is set here. Tests that need damage put a lower boosted
        // level.
        client.localPlayer = new Player(IN_TREK_AREA);
        client.levels.put(Skill.HITPOINTS, 99);
    }

    public static Item stamina() {
        return new Item(STAMINA, "Stamina potion(4)", "Drink");
    }

    public static Item knife() {
        return new Item(KNIFE, "Knife");
    }

    public TestGame start(String... settings) throws Exception {
        // Launcher.load wires the plugin to this client with the parsed settings. It returns the
        // injector that every later helper reads from.
        injector = Launcher.load(client, Launcher.settings(settings));
        return this;
    }

    /** Starts in tome-claiming mode, the start that passes the requirement check, then turns it off. */
    public TestGame startAndStopClaiming() throws Exception {
        start("claimBankTomes=true");
        set("claimBankTomes", false);
        return this;
    }

    public LorriRaPlugin plugin() {
        return injector.getInstance(LorriRaPlugin.class);
    }

    public void set(String key, Object value) {
        // Writes under "lorrira", the group LorriRaConfig declares, so the plugin reads the change
        // as its own setting.
        injector.getInstance(ConfigManager.class).setConfiguration("lorrira", key, value);
    }

    public void post(Object event) {
        injector.getInstance(EventBus.class).post(event);
    }

    /** Posts a game tick and returns the actions the plug-in sent during it. */
    public List<String> tick() {
        // Noting the size before the tick lets the result hold only this tick's actions. The copy
        // detaches the result from the growing list, which a plain subList view would not survive.
        int seen = client.actions.size();
        post(new GameTick());
        return new ArrayList<>(client.actions.subList(seen, client.actions.size()));
    }
}

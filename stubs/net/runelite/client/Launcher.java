// Stand-in for RuneLite's client: its start. Loads and starts the plug-in as the client's
// plug-in manager does, posts game ticks, renders the overlays after each, and prints what the
// client recorded. The game state it starts from is written out in main.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.client.util.Log;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

public class Launcher
{
	/** Loads the plug-in into the client, applies the settings and starts it; returns its injector. */
	public static Injector load(Client client, Map<String, String> settings) throws Exception
	{
		EventBus eventBus = new EventBus();
		ConfigManager configManager = new ConfigManager(eventBus);
		OverlayManager overlayManager = new OverlayManager();
		Static.setClient(client);
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});

		LorriRaPlugin plugin = new LorriRaPlugin();
		Injector pluginInjector = injector.createChildInjector(
			binder -> binder.bind(LorriRaPlugin.class).toInstance(plugin), plugin);

		String group = LorriRaConfig.class.getAnnotation(ConfigGroup.class).value();
		settings.forEach((key, value) -> configManager.setConfiguration(group, key, value));

		eventBus.register(plugin);
		plugin.startUp();
		return pluginInjector;
	}

	/** Reads settings written as key=value, in order. */
	public static Map<String, String> settings(String... args)
	{
		Map<String, String> settings = new LinkedHashMap<>();
		for (String arg : args)
		{
			String[] pair = arg.split("=", 2);
			settings.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
		return settings;
	}

	public static void main(String[] args) throws Exception
	{
		Map<String, String> settings = settings(args);
		int ticks = Integer.parseInt(settings.getOrDefault("ticks", "1"));
		settings.remove("ticks");

		Client client = new Client();
		client.localPlayer = new Player(new WorldPoint(3480, 3238, 0));
		client.levels.put(Skill.HITPOINTS, 99);
		client.runEnergy = 100;
		client.runEnabled = true;
		client.inventory.add(new Item(946, "Knife"));
		client.inventory.add(new Item(12625, "Stamina potion(4)", "Drink"));
		client.inventory.add(new Item(12625, "Stamina potion(4)", "Drink"));
		client.equipment.add(new Item(1351, "Bronze axe"));
		client.bank.add(new Item(7782, "Tome of experience", "Read"));
		client.bank.add(new Item(12625, "Stamina potion(4)", "Drink"));
		client.bank.add(new Item(946, "Knife"));

		Injector injector = load(client, settings);
		EventBus eventBus = injector.getInstance(EventBus.class);
		OverlayManager overlayManager = injector.getInstance(OverlayManager.class);
		Graphics2D graphics = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB).createGraphics();

		// The overlays are rendered once after each tick here, while RuneLite draws them on every
		// frame, many times between ticks.
		for (int tick = 1; tick <= ticks; tick++)
		{
			int seen = client.actions.size();
			eventBus.post(new GameTick());
			System.out.println("tick " + tick + ":");
			client.actions.subList(seen, client.actions.size()).forEach(action -> System.out.println("  action: " + action));
			for (OverlayPanel overlay : overlayManager.overlays)
			{
				try
				{
					overlay.render(graphics);
					overlay.lines.forEach(line -> System.out.println("  overlay: " + line));
				}
				catch (RuntimeException e)
				{
					Log.error("Overlay " + overlay.getClass().getSimpleName() + " failed to render: " + e);
				}
			}
		}
	}
}

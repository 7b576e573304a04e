// Stand-in for RuneLite's client API: the game client. It holds the game state that the game
// server would send (set by the launcher and the tests) and records each action that the
// plug-in sends, in order, as a line of text. The game and its server are not rebuilt.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.widgets.Widget;

public class Client
{
	public static final int INVENTORY_SIZE = 28;

	public Player localPlayer;
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Skill, Integer> levels = new HashMap<>();
	public final Map<Skill, Integer> boostedLevels = new HashMap<>();
	public int runEnergy;
	public boolean runEnabled;
	public boolean staminaBoosted;
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> equipment = new ArrayList<>();
	public final List<Item> bank = new ArrayList<>();
	public boolean bankOpen;
	public final List<TileObject> objects = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public boolean dialogOpen;
	public String dialogText = "";
	public boolean enterInputOpen;
	/** Widgets by packed id (group << 16 | child). */
	public final Map<Integer, Widget> widgets = new HashMap<>();
	public final List<String> actions = new ArrayList<>();

	public void record(String action)
	{
		actions.add(action);
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public Widget getWidget(int packedId)
	{
		return widgets.get(packedId);
	}
}

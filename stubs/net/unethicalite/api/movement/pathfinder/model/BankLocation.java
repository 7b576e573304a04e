// Stand-in for the unethicalite API: the banks of the game world that a walk can lead to, here
// the two nearest the plug-in's areas.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public enum BankLocation
{
	BURGH_DE_ROTT_BANK(new WorldArea(new WorldPoint(3492, 3208, 0), new WorldPoint(3499, 3213, 0))),
	CANIFIS_BANK(new WorldArea(new WorldPoint(3509, 3474, 0), new WorldPoint(3516, 3483, 0)));

	private final WorldArea area;

	BankLocation(WorldArea area)
	{
		this.area = area;
	}

	public WorldArea getArea()
	{
		return area;
	}

	public static BankLocation getNearest()
	{
		WorldArea here = Players.getLocal().getWorldArea();
		return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.area.distanceTo2D(here))).orElseThrow();
	}
}

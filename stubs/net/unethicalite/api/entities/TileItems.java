// Stand-in for the unethicalite API: queries on the items lying on the ground.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems
{
	public static TileItem getNearest(String... names)
	{
		return Players.nearest(Static.getClient().groundItems, item -> Arrays.asList(names).contains(item.getName()));
	}
}

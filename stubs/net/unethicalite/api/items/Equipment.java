// Stand-in for the unethicalite API: queries on the worn equipment.
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment
{
	public static boolean contains(Predicate<Item> filter)
	{
		return Static.getClient().equipment.stream().anyMatch(filter);
	}
}

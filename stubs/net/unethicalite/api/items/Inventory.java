// Stand-in for the unethicalite API: queries on the 28-slot inventory, one item a slot.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	private static Predicate<Item> named(String... names)
	{
		return item -> Arrays.asList(names).contains(item.getName());
	}

	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static List<Item> getAll(String... names)
	{
		return getAll(named(names));
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
	}

	public static Item getFirst(String... names)
	{
		return getFirst(named(names));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(String... names)
	{
		return contains(named(names));
	}

	public static int getCount(String... names)
	{
		return getAll(names).size();
	}

	public static int getFreeSlots()
	{
		return Client.INVENTORY_SIZE - Static.getClient().inventory.size();
	}

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}

	/** Drops each item of those names; true when there was one to drop. */
	public static boolean dropAll(String... names)
	{
		// The items stay in the inventory; only the drop actions are recorded.
		List<Item> items = getAll(names);
		items.forEach(item -> Static.getClient().record("drop " + item.getName()));
		return !items.isEmpty();
	}
}

// Stand-in for the unethicalite API: the bank, answered from the client's bank contents. Opening,
// closing and withdrawing are recorded as the actions the client would send; a withdraw names the
// first bank item that matches.
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Bank
{
	public enum WithdrawMode
	{
		ITEM
	}

	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}

	public static void open()
	{
		Static.getClient().record("bank open");
	}

	public static void close()
	{
		Static.getClient().record("bank close");
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return Static.getClient().bank.stream().anyMatch(filter);
	}

	/**
	 * The mode is ignored, and neither open nor close changes isOpen.
	 */
	public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
	{
		Static.getClient().bank.stream().filter(filter).findFirst().ifPresent(item ->
			Static.getClient().record("bank withdraw " + item.getId() + " x" + amount));
	}

	public static void withdraw(int id, int amount, WithdrawMode mode)
	{
		withdraw(item -> item.getId() == id, amount, mode);
	}
}

// Stand-in for the gg.normetro task framework: the items, by id and amount, that an inventory
// is to hold.
package gg.normetro.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

public class InventorySetup
{
	private final Map<Integer, Integer> amounts = new LinkedHashMap<>();

	public void add(int itemId, int amount)
	{
		amounts.put(itemId, amount);
	}

	private static int held(int itemId)
	{
		return Inventory.getAll(item -> item.getId() == itemId).size();
	}

	public boolean matchesInventory()
	{
		return amounts.entrySet().stream().allMatch(entry -> held(entry.getKey()) >= entry.getValue());
	}

	/** Asks the bank for what the inventory is missing. */
	public void withdraw()
	{
		amounts.forEach((id, amount) ->
		{
			int missing = amount - held(id);
			if (missing > 0)
			{
				Bank.withdraw(id, missing, Bank.WithdrawMode.ITEM);
			}
		});
	}
}

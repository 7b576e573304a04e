// Stand-in for the unethicalite API: posted when an item stack enters or leaves the inventory.
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class InventoryChanged
{
	public enum ChangeType
	{
		ITEM_ADDED,
		ITEM_REMOVED
	}

	ChangeType changeType;
	int itemId;
	int amount;
}

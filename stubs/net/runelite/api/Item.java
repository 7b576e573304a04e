// Stand-in for RuneLite's client API (with the unethicalite additions): an item in the
// inventory, the equipment or the bank.
package net.runelite.api;

import net.unethicalite.client.Static;

/**
 * Unlike RuneLite's Item, this stub has no quantity, so each entry counts as one item.
 */
public class Item extends Interactable
{
	private final int id;

	public Item(int id, String name, String... actions)
	{
		super(name, null, actions);
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	/** Uses this item on an object of the scene or on another item. */
	public void useOn(Interactable target)
	{
		Static.getClient().record("use " + getName() + " on " + target.getName());
	}
}

// Stand-in for RuneLite's client API: an item lying on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileItem extends Interactable
{
	public TileItem(String name, WorldPoint location, String... actions)
	{
		super(name, location, actions);
	}
}

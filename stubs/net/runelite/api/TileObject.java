// Stand-in for RuneLite's client API: an object on a tile of the scene.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileObject extends Interactable
{
	private final int id;

	public TileObject(int id, String name, WorldPoint location, String... actions)
	{
		super(name, location, actions);
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public int distanceTo(Player player)
	{
		return player.distanceTo(this);
	}
}

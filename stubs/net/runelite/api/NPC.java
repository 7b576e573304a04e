// Stand-in for RuneLite's client API: a non-player character in the scene.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Interactable
{
	private final int id;
	private final int animation;

	public NPC(int id, String name, int animation, WorldPoint location, String... actions)
	{
		super(name, location, actions);
		this.id = id;
		this.animation = animation;
	}

	public int getId()
	{
		return id;
	}

	public int getAnimation()
	{
		return animation;
	}
}

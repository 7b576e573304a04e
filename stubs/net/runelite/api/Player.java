// Stand-in for RuneLite's client API: the local player.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class Player extends Interactable
{
	public boolean moving;
	public boolean animating;
	public NPC interacting;

	public Player(WorldPoint location)
	{
		// The name is always "Player" in this stub, unlike RuneLite, where getName gives the
		// player's own name.
		super("Player", location);
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(getWorldLocation(), getWorldLocation());
	}

	public boolean isMoving()
	{
		return moving;
	}

	public boolean isAnimating()
	{
		return animating;
	}

	public NPC getInteracting()
	{
		return interacting;
	}

	public int distanceTo(Interactable target)
	{
		return getWorldLocation().distanceTo(target.getWorldLocation());
	}
}

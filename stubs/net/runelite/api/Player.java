// Stand-in for RuneLite's client API: the local player.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public class Player
{
	public WorldPoint location;
	public boolean moving;
	public boolean animating;
	public NPC interacting;

	public Player(WorldPoint location)
	{
		this.location = location;
	}

	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public int getWorldX()
	{
		return location.getX();
	}

	public int getWorldY()
	{
		return location.getY();
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(location, location);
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
		return location.distanceTo(target.getWorldLocation());
	}
}

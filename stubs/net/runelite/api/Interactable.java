// Stand-in for RuneLite's client API: what the entities share. A name, a place (null for items
// in a container) and the menu actions; interact records the action that the client would send.
package net.runelite.api;

import java.util.Arrays;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public abstract class Interactable
{
	private final String name;
	private final String[] actions;
	public WorldPoint location;

	protected Interactable(String name, WorldPoint location, String... actions)
	{
		this.name = name;
		this.location = location;
		this.actions = actions;
	}

	public String getName()
	{
		return name;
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

	public boolean hasAction(String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(Arrays.asList(actions)::contains);
	}

	public void interact(String... chosen)
	{
		Static.getClient().record("interact " + name + " " + Arrays.toString(chosen));
	}
}

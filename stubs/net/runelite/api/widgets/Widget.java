// Stand-in for RuneLite's client API: an interface component. Its dynamic children are held by
// index; a click records the action that the client would send.
package net.runelite.api.widgets;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.unethicalite.client.Static;

public class Widget
{
	private final int id;
	private final boolean visible;
	public final Map<Integer, Widget> children = new HashMap<>();

	public Widget(int id, boolean visible)
	{
		this.id = id;
		this.visible = visible;
	}

	public int getId()
	{
		return id;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void interact(String... chosen)
	{
		Static.getClient().record("interact widget " + id + " " + Arrays.toString(chosen));
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Static.getClient().record("interact widget " + id + " " + identifier + ", " + opcode + ", " + param0 + ", " + param1);
	}
}

// Stand-in for the unethicalite API: walking and running. A walk is recorded as the action the
// client would send; the player's place changes only when the launcher or a test sets it.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldArea area)
	{
		Static.getClient().record("walk to " + area);
	}

	public static void walkTo(BankLocation bank)
	{
		Static.getClient().record("walk to " + bank);
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	/**
	 * runEnabled keeps its value; only the toggle is recorded.
	 */
	public static void toggleRun()
	{
		Static.getClient().record("toggle run");
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().staminaBoosted;
	}
}

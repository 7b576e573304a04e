// Stand-in for the unethicalite API: the game session.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Game
{
	public static void logout()
	{
		// The logout is recorded only.
		Static.getClient().record("logout");
	}
}

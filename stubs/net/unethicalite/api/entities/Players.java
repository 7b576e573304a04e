// Stand-in for the unethicalite API: the players in the scene, and the nearest-first search the
// other entity queries share.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Interactable;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().localPlayer;
	}

	static <T extends Interactable> T nearest(List<T> entities, Predicate<T> filter)
	{
		return entities.stream().filter(filter)
			.min(Comparator.comparingInt(entity -> getLocal().distanceTo(entity)))
			.orElse(null);
	}
}

// Stand-in for RuneLite's client API (with the unethicalite additions): a rectangle of tiles
// between two corners, both inclusive, on one plane.
package net.runelite.api.coords;

import net.runelite.api.Player;

public class WorldArea
{
	private final int minX;
	private final int minY;
	private final int maxX;
	private final int maxY;
	private final int plane;

	public WorldArea(WorldPoint first, WorldPoint second)
	{
		minX = Math.min(first.getX(), second.getX());
		minY = Math.min(first.getY(), second.getY());
		maxX = Math.max(first.getX(), second.getX());
		maxY = Math.max(first.getY(), second.getY());
		plane = first.getPlane();
	}

	public boolean contains(Player player)
	{
		WorldPoint point = player.getWorldLocation();
		return point.getPlane() == plane && point.getX() >= minX && point.getX() <= maxX
			&& point.getY() >= minY && point.getY() <= maxY;
	}

	/** Tiles between the nearest edges of the two areas, 0 where they overlap. */
	public int distanceTo2D(WorldArea other)
	{
		int dx = Math.max(0, Math.max(other.minX - maxX, minX - other.maxX));
		int dy = Math.max(0, Math.max(other.minY - maxY, minY - other.maxY));
		return Math.max(dx, dy);
	}

	@Override
	public String toString()
	{
		return "(" + minX + ", " + minY + ")-(" + maxX + ", " + maxY + ", " + plane + ")";
	}
}

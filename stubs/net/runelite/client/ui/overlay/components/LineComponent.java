// Stand-in for RuneLite's client API: a panel line with a left and a right text.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;

@Builder
public class LineComponent
{
	private final String left;
	private final String right;

	@Override
	public String toString()
	{
		return left + " " + right;
	}
}

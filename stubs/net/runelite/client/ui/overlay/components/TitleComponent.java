// Stand-in for RuneLite's client API: a panel's title line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;

@Builder
public class TitleComponent
{
	private final String text;
	private final Color color;

	@Override
	public String toString()
	{
		return text;
	}
}

// Stand-in for RuneLite's client API: an overlay drawn as a panel of lines. No pixels are drawn:
// render keeps the text of each child of the panel as the lines drawn, and empties the panel for
// the next frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	/**
	 * Stored but never read, where RuneLite places the overlay by it.
	 */
	private OverlayPosition position;
	public final List<String> lines = new ArrayList<>();

	public void setPosition(OverlayPosition position)
	{
		this.position = position;
	}

	public Dimension render(Graphics2D graphics)
	{
		lines.clear();
		for (Object child : panelComponent.getChildren())
		{
			lines.add(child.toString());
		}
		panelComponent.getChildren().clear();
		return panelComponent.getPreferredSize();
	}
}

// Stand-in for RuneLite's client API: where an overlay is drawn.
package net.runelite.client.ui.overlay;

/**
 * RuneLite has many more positions.
 */
public enum OverlayPosition
{
	BOTTOM_LEFT
}

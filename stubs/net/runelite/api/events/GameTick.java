// Stand-in for RuneLite's client API: the event the client posts once each game tick.
package net.runelite.api.events;

public class GameTick
{
}

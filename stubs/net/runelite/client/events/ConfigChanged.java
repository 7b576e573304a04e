// Stand-in for RuneLite's client API: posted when a setting changes.
package net.runelite.client.events;

/**
 * Carries no group, key or values.
 */
public class ConfigChanged
{
}

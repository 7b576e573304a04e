// Stand-in for RuneLite's client API: the skills the plug-in reads.
package net.runelite.api;

/**
 * RuneLite's Skill lists every skill; this stub has only HITPOINTS.
 */
public enum Skill
{
	HITPOINTS
}

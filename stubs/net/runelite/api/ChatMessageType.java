// Stand-in for RuneLite's client API: the chat message types the plug-in reads.
package net.runelite.api;

/**
 * RuneLite's enum has many more message types than these three.
 */
public enum ChatMessageType
{
	GAMEMESSAGE,
	WELCOME,
	SPAM
}

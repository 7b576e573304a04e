// Stand-in for RuneLite's client API: a chat message the client received.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ChatMessageType;

/**
 * RuneLite's ChatMessage also carries the name, sender and timestamp.
 */
@Value
public class ChatMessage
{
	ChatMessageType type;
	String message;
}

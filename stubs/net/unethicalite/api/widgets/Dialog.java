// Stand-in for the unethicalite API: the chat dialog and its amount input.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean isOpen()
	{
		return Static.getClient().dialogOpen;
	}

	public static String getText()
	{
		return Static.getClient().dialogText;
	}

	public static boolean isEnterInputOpen()
	{
		return Static.getClient().enterInputOpen;
	}

	/**
	 * Recorded only; isEnterInputOpen does not change.
	 */
	public static void enterAmount(int amount)
	{
		Static.getClient().record("enter amount " + amount);
	}
}

// Stand-in for the gg.normetro task framework: the client's log.
package gg.normetro.client.util;

public class Log
{
	public static void error(String message)
	{
		System.err.println("[ERROR] " + message);
	}
}

// Stand-in for RuneLite's client API: the base of every plug-in. The client installs it as a
// Guice module in the plug-in's own injector, then starts and stops it.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}
}

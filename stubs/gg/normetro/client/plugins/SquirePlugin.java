// Stand-in for the gg.normetro task framework: the base of a task plug-in. startUp stamps the
// start, builds the TaskManager from tasks() through the plug-in's own injector (a task that
// cannot be created is logged and left out) and calls onStart; each GameTick runs one tick of
// the manager until forceStop, which calls onStop.
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.client.util.Log;

import java.time.Instant;

import javax.inject.Inject;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;

	private TaskManager manager = new TaskManager();
	private Instant started;
	private boolean running;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void startUp()
	{
		started = Instant.now();
		manager = new TaskManager();
		for (Class<?> type : tasks())
		{
			try
			{
				manager.add((Task) injector.getInstance(type));
			}
			catch (RuntimeException e)
			{
				Log.error("Could not create task " + type.getSimpleName() + ": " + (e.getCause() == null ? e : e.getCause()));
			}
		}
		running = true;
		onStart();
	}

	@Override
	public void shutDown()
	{
		forceStop();
	}

	public void forceStop()
	{
		running = false;
		onStop();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		if (running)
		{
			manager.tick();
		}
	}

	public Instant getStarted()
	{
		return started;
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public boolean isPaintDisabled()
	{
		return false;
	}
}

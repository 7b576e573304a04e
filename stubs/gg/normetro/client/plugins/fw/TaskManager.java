// Stand-in for the gg.normetro task framework: runs the tasks each tick from the highest
// priority down. A blocking task that returns true ends that tick; a task that throws is logged
// and the tick goes on; a task's sleep(n) makes the manager skip n ticks.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import gg.normetro.client.util.Log;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private int skipTicks;

	public void add(Task task)
	{
		tasks.add(task);
		tasks.sort(Comparator.comparingInt(t -> -describe(t).priority()));
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}

	public void tick()
	{
		if (skipTicks > 0)
		{
			skipTicks--;
			return;
		}
		for (Task task : tasks)
		{
			boolean acted;
			try
			{
				acted = task.run();
			}
			catch (RuntimeException e)
			{
				Log.error(describe(task).name() + " failed: " + e);
				continue;
			}
			skipTicks += task.sleepTicks;
			task.sleepTicks = 0;
			if (acted && describe(task).blocking())
			{
				return;
			}
		}
	}
}

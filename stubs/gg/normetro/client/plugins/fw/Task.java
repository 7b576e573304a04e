// Stand-in for the gg.normetro task framework: one job that the TaskManager runs each tick.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	int sleepTicks;

	/** Returns true when the task acted this tick. */
	public abstract boolean run();

	/** Makes the manager skip the next ticks. */
	protected void sleep(int ticks)
	{
		sleepTicks = ticks;
	}
}

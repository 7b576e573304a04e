package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.util.Random;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Starting route"
)
public class StartingRouteTask extends Task {
	private final LorriRaPlugin plugin;
	private final Random random;
	private int runEnergyThreshold;
	private static final int widgetId;
	private final Client client;
	private static int[] constants;

	static {
		initConstants();
	}

	static {
		widgetId = StartingRouteTask.constants[2];
	}

	@Inject
	public StartingRouteTask(final LorriRaPlugin plugin, final Client client) {
		this.random = new Random();
		this.runEnergyThreshold = this.random.nextInt(StartingRouteTask.constants[0]) + StartingRouteTask.constants[1];
		this.plugin = plugin;
		this.client = client;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isGreaterThan(final int n, final int n2) {
		return n > n2;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}

	@Override
	public boolean run() {
		if (isNonZero(this.plugin.isActive() ? 1 : 0)) {
			final Widget widget = this.client.getWidget(widgetId);
			if (isNotNull(widget)) {
				widget.interact(StartingRouteTask.constants[3], StartingRouteTask.constants[4], StartingRouteTask.constants[5], widget.getId());
				return StartingRouteTask.constants[3] != 0;
			}
		}
		final Player local;
		if (isNull(local = Players.getLocal())) {
			return StartingRouteTask.constants[6] != 0;
		}
		if (isZero(this.plugin.getStartArea().contains(local) ? 1 : 0) && !isNonZero(this.plugin.getTrekArea().contains(local) ? 1 : 0)) {
			if (isZero(local.isMoving() ? 1 : 0) && !isNonZero(local.isAnimating() ? 1 : 0)) {
				return StartingRouteTask.constants[6] != 0;
			}
			// Re-enable run once energy exceeds a randomized threshold
			if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), this.runEnergyThreshold)) {
				Movement.toggleRun();
				this.runEnergyThreshold = this.random.nextInt(StartingRouteTask.constants[0]) + StartingRouteTask.constants[1];
				return StartingRouteTask.constants[3] != 0;
			}
			return StartingRouteTask.constants[6] != 0;
		} else {
			return StartingRouteTask.constants[6] != 0;
		}
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static void initConstants() {
		(constants = new int[7])[0] = (0x8e ^ 0x84);
		StartingRouteTask.constants[1] = (5 ^ 0x47 ^ (0x56 ^ 0));
		StartingRouteTask.constants[2] = (-(~0x3c92 & 0x7ff3) & (~0x3480 & 0x14977f5));
		StartingRouteTask.constants[3] = " ".length();
		StartingRouteTask.constants[4] = (0x11 ^ 0x3d ^ (0x32 ^ 0x27));
		StartingRouteTask.constants[5] = -" ".length();
		StartingRouteTask.constants[6] = ((0xa7 ^ 0x99) & ~(0xbd ^ 0x83));
	}
}

/*
 * Counts the reward items the player receives. The event bus calls onInventoryChanged, which adds
 * the amount of each added item whose id is in config.reward().getItemIds() to rewardCount.
 * resetRewardCount sets that count back to zero. As a Guice singleton, one instance holds the
 * count for every caller, and the other int fields are exposed through getters.
 */
package lorrira.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.events.InventoryChanged;

@Singleton
public class RewardTracker
{
    private final LorriRaPlugin plugin;

    private final LorriRaConfig config;

    private static int[] constants;

    private int targetId;

    private int rewardTotal;

    private int rowIndex;

    private int colIndex;

    private int startRow;

    private int rewardCount;

    private int lastPath;

    private int lastScore;

    public int getRowIndex()
    {
        return rowIndex;
    }

    public int getTargetId()
    {
        return targetId;
    }

    public int getLastScore()
    {
        return lastScore;
    }

    private static boolean isSameRef(Object o, Object o2)
    {
        return o == o2;
    }

    public int getRewardCount()
    {
        return rewardCount;
    }

    @Subscribe
    public void onInventoryChanged(final InventoryChanged event)
    {
        // Only ITEM_ADDED events with a matching id count, so removals and other change types
        // leave rewardCount unchanged; for example, adding 3 matching items raises the count by 3.
        if (isSameRef(event.getChangeType(), InventoryChanged.ChangeType.ITEM_ADDED) && isNonZero(config.reward().getItemIds().contains(event.getItemId()) ? 1 : 0))
        {
            rewardCount += event.getAmount();
        }
    }

    public int getRewardTotal()
    {
        return rewardTotal;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    public void resetRewardCount()
    {
        // constants[0] is set to 0 in the static initializer, so this resets the count to zero.
        rewardCount = constants[0];
    }

    public int getLastPath()
    {
        return lastPath;
    }

    public int getColIndex()
    {
        return colIndex;
    }

    /**
     * Guice supplies the config and the plugin. config.reward() is read again on each inventory
     * event, so a change to the configured reward affects only later counts.
     */
    @Inject
    RewardTracker(final LorriRaConfig config, final LorriRaPlugin plugin)
    {
        this.plugin = plugin;
        this.config = config;
    }

    public int getStartRow()
    {
        return startRow;
    }

    private static void initConstants()
    {
        RewardTracker.constants = new int[1];
        RewardTracker.constants[0] = 0;
    }

    static
    {
        initConstants();
    }
}

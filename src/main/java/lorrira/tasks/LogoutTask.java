/*
 * Logs the player out once the plugin's message flag is set and the player stands in either the
 * trek area or the start area. After calling Game.logout, it prints its single stored message. Its
 * priority sits one below Integer.MAX_VALUE, and run returns false on every path, including after
 * logging out. The message text is decoded once in the static initializer through Base64 and a
 * repeating-key XOR.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;

@TaskDesc(
        name = "Logging out",
        priority = Integer.MAX_VALUE - 1,
        blocking = true
)
public class LogoutTask extends Task
{
    private final RewardTracker rewardTracker;
    private final LorriRaConfig config;
    private final LorriRaPlugin plugin;
	private static int[] intConstants;
	private static String[] stringConstants;

    private Player localPlayer;


    @Inject
    public LogoutTask(
            LorriRaPlugin plugin,

			LorriRaConfig config,
			RewardTracker rewardTracker)
    {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

    @Override
    public boolean run()
    {

        // Nothing happens until the plugin raises its message flag.
        if (isZero(plugin.isMessageFlag() ? 1 : 0))
        {
            return false;
        }

        Player player = Players.getLocal();

        // Logging out happens only inside one of the two areas. Outside both, run skips and is
        // tried again on a later call.
        if (isZero(plugin.getTrekArea().contains(player) ? 1 : 0)
                && isZero(plugin.getStartArea().contains(player) ? 1 : 0))
        {
            return false;
        }

        // Prints stringConstants[0] after requesting the logout.
        Game.logout();
        System.out.println(stringConstants[0]);

        return false;
    }

    /**
     * initInts must run before initStrings, which reads intConstants[1] for the array size and
     * intConstants[0] and intConstants[1] inside decodeXor.
     */
    static
    {
        initInts();
        initStrings();
    }

    private static boolean isLess(int left, int right)
	{
		return left < right;
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	/**
	 * Decodes Base64 to UTF-8 text, then XORs each character with the key character at position
	 * modulo key length. With a 2-character key, characters 0, 1, 2 and 3 use key indices 0, 1, 0
	 * and 1.
	 */
	private static String decodeXor(String value, String key)
	{
		value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] values = key.toCharArray();
		int position = intConstants[0];
		char[] characters = value.toCharArray();
		int count = characters.length;
		int index = intConstants[0];
		while (isLess(index, count))
		{
			char character = characters[index];
			stringBuilder.append((char) (character ^ values[position % values.length]));
			position += intConstants[1];
			index += intConstants[1];
		}
		return String.valueOf(stringBuilder);
	}

	/**
	 * Only two values are held: 0 for start positions and 1 for steps and the string count.
	 */
	private static void initInts()
	{
		int[] values = new int[2];
		values[0] = 0;
		values[1] = 1;
		intConstants = values;
	}

	private static void initStrings()
	{
		String[] values = new String[intConstants[1]];
		values[0] = decodeXor("", "");
		stringConstants = values;
	}
}

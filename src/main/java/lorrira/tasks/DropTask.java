/*
 * Drops every inventory item matching the single stored name, but only once the inventory is full.
 * When it is not full, run returns false and does nothing. The name is decoded once in the static
 * initializer.
 */
package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(
		name = "Drop task"
)
public class DropTask extends Task
{
	private final LorriRaPlugin plugin;
	private static String[] stringConstants;
	private static int[] intConstants;

	@Inject
	public DropTask(LorriRaPlugin plugin)
	{
		this.plugin = plugin;
	}


	@Override
	public boolean run()
	{
		if (isZero(Inventory.isFull() ? 1 : 0))
		{
			return false;
		}

		// Returns whatever Inventory.dropAll reports.
		return Inventory.dropAll(stringConstants[0]);
	}

	/**
	 * Ints come first because initStrings sizes its array from intConstants[1].
	 */
	static
	{
		initInts();
		initStrings();
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isLess(int left, int right)
	{
		return left < right;
	}

	/**
	 * Base64-decodes the value to UTF-8 text and XORs each character with a key character, cycling
	 * through the key. With a 3-character key, the fourth character (position 3) uses key index 3
	 * % 3 = 0.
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

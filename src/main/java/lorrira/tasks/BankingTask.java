/*
 * Readies the player for a trip, and acts only while the plugin's ready flag is set. Each call of
 * run does at most one step, tried in this order: eat food if hurt, withdraw food to heal while
 * the bank is open, finish once the inventory matches the setup, withdraw the setup, and open or
 * walk to the nearest bank. Finishing means closing the bank, walking into the trek area and then
 * clearing the ready flag, which turns later calls into no-ops. run returns true after it acts and
 * false when there is nothing to do. The static initializer fills the shared int and string tables
 * before any instance exists.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
        name = "Banking",
        priority = 15,
        blocking = true
)
public class BankingTask extends Task
{
    private final LorriRaConfig config;
    private final RewardTracker rewardTracker;
    private final LorriRaPlugin plugin;
	/**
	 * Both tables are filled once by the static initializer, and run reads them only by index.
	 */
	private static int[] intConstants;
	private static String[] stringConstants;

    /**
     * Refreshed at the start of every run and used for the area, distance and movement checks.
     */
    private Player localPlayer;

    @Inject
    public BankingTask(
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
        localPlayer = Players.getLocal();

        // With no local player nothing can be checked, so run returns false.
        if (isNull(localPlayer))
        {
            return false;
        }

        // Only bank while the plugin is flagged ready
        if (isZero(plugin.isReady() ? 1 : 0))
        {
            return false;
        }

        {
            // Eats when a food item is present and the boosted hitpoints differ from the base
            // level in either direction; intConstants[3] is 3.
            Item food = Inventory.getFirst(config.food().getId());
            if (isNotNull(food) && isNotEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))
            {
                food.interact(stringConstants[0], stringConstants[1]);
                sleep(intConstants[3]);
                return true;
            }

            // Withdraw enough food to heal up while the bank is open
            if (isNonZero(config.healInBank() ? 1 : 0) && isNonZero(Bank.isOpen() ? 1 : 0)
                    && isNotEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))
            )
            {
                // Worked example: base 99 and boosted 70 give neededHp 29, and a heal amount of 20
                // gives 1.45, which Math.ceil rounds up to 2 items. Dividing as doubles keeps that
                // fraction, so the result rounds up instead of truncating.
                double neededHp = Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS);
                double amountOfFood = neededHp / config.food().getHealAmount();
                int foodNeeded = (int) Math.ceil(amountOfFood);

                Bank.withdraw(config.food().getId(), foodNeeded, Bank.WithdrawMode.ITEM);
                sleep(intConstants[1]);
                return true;
            }
        }


        // Runs when the inventory matches the setup and either healInBank is off or hitpoints are
        // at or above the base level.
        if (isNonZero(plugin.getInventorySetup().matchesInventory() ? 1 : 0)
            && (!isNonZero(config.healInBank() ? 1 : 0) || isGreaterOrEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))
        )
        {
            // If inventory matches and we're healed up then close bank if it's open
            // or walk in trek area and clear the ready flag.
            if (isNonZero(Bank.isOpen() ? 1 : 0))
            {
                Bank.close();
                sleep(intConstants[1]);
                return true;
            }

            if (isZero(Bank.isOpen() ? 1 : 0))
            {
                // Walks toward the trek area until the player is inside it. Once inside, the ready
                // flag is cleared, so every later run stops at the ready check.
                if (isZero(plugin.getTrekArea().contains(localPlayer) ? 1 : 0))
                {
                    Movement.walkTo(plugin.getTrekArea());
                    return true;
                }
                else
                {
                    plugin.setReady(false);
                    return false;
                }
            }

        }

        {
            // If Bank is open, just withdraw the inventory setup
            if (isNonZero(Bank.isOpen() ? 1 : 0))
            {
                // Reached while the bank is open and the setup still needs withdrawing;
                // intConstants[4] is 4.
                plugin.getInventorySetup().withdraw();
                sleep(intConstants[4]);
                return true;
            }

            // Bank is closed: open the nearest bank or walk to it
            BankLocation nearestBank = BankLocation.getNearest();
            // intConstants[5] is 8, so the bank object is used only within 8 tiles of 2D distance
            // of the nearest bank area. Beyond that, the player walks to the bank.
            if (isLess(nearestBank.getArea().distanceTo2D(localPlayer.getWorldArea()), intConstants[5]))
            {
                // A candidate's name must contain stringConstants[4] and it must offer the action
                // stringConstants[5].
                TileObject bankObject = TileObjects.getNearest(object ->
                        {
                            if (isNonZero(object.getName().contains(stringConstants[4]) ? 1 : 0))
                            {
                                return isNonZero(object.hasAction(stringConstants[5]) ? 1 : 0);
                            }
                            return false;
                        }
                );


                // With no matching object, run prints stringConstants[2], force-stops the plugin
                // and falls through to return false.
                if (isNull(bankObject))
                {
                    System.out.print(stringConstants[2]);
                    plugin.forceStop();
                }

                // While the player is moving nothing is clicked, and run returns false.
                if (isNotNull(bankObject) && isZero(localPlayer.isMoving() ? 1 : 0))
                {
                    bankObject.interact(stringConstants[3]);
                    return true;
                }


            }
            else
            {
                Movement.walkTo(nearestBank);
                return true;
            }
        }


        return false;
    }

    /**
     * initInts must run first, because initStrings sizes its array from intConstants[7] and both
     * cipher helpers read intConstants[2] and intConstants[5].
     */
    static
    {
        initInts();
        initStrings();
    }

    /**
     * Each helper is a single comparison. Boolean calls reach these helpers as 1 or 0 through the
     * ternaries in run.
     */
    private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static boolean isNotNull(Object object)
	{
		return object != null;
	}

	private static boolean isNonZero(int value)
	{
		return value != 0;
	}

	private static boolean isZero(int value)
	{
		return value == 0;
	}

	private static boolean isGreaterOrEqual(int left, int right)
	{
		return left >= right;
	}

	private static boolean isLess(int left, int right)
	{
		return left < right;
	}

	private static boolean isNotEqual(int left, int right)
	{
		return left != right;
	}

	/**
	 * Hashes the key's UTF-8 bytes, keeps the first intConstants[5] (8) bytes as a DES key and
	 * initializes the cipher with mode 2, Cipher.DECRYPT_MODE. It then Base64-decodes the value,
	 * runs it through the cipher and reads the result as UTF-8. Any exception is printed and null
	 * is returned, so a table slot can end up null.
	 */
	private static String decryptDes(String value, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Follows the same steps as decryptDes, but uses the whole digest as the key with no
	 * truncation.
	 */
	private static String decryptAes(String value, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Indices 0 to 4 hold their own index, but indices 5, 6 and 7 hold 8, 5 and 6, so each index
	 * must be read by its value.
	 */
	private static void initInts()
	{
		int[] values = new int[8];
		values[0] = 0;
		values[1] = 1;
		values[2] = 2;
		values[3] = 3;
		values[4] = 4;
		values[5] = 8;
		values[6] = 5;
		values[7] = 6;
		intConstants = values;
	}

	/**
	 * Builds six slots, with slots 0 to 3 filled through DES and slots 4 and 5 through AES. Slots
	 * 0 and 1 serve eating, 2 the missing-bank message, 3 the bank interaction, and 4 and 5 the
	 * bank object filter.
	 */
	private static void initStrings()
	{
		String[] values = new String[intConstants[7]];
		values[0] = decryptDes("", "");
		values[1] = decryptDes("", "");
		values[2] = decryptDes("", "");
		values[3] = decryptDes("", "");
		values[4] = decryptAes("", "");
		values[5] = decryptAes("", "");
		stringConstants = values;
	}
}

/*
 * Settings stored under the lorrira group. Each default method supplies the value used until the
 * user changes it, and TestGame.set writes to this same group while the plugin runs. The tests
 * show how several of them steer the plugin: claim mode, reads per tick, the reward counted, the
 * stamina count in the inventory setup, and healing at the bank.
 */
package gg.normetro.lorriRa;

import lorrira.tasks.TomeType;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("lorrira")
public interface LorriRaConfig extends Config {
    @ConfigItem(
            keyName = "claimBankTomes",
            name = "Claim bank tomes",
            description = "Withdraw the experience tomes from the bank and read them"
    )
    default boolean claimBankTomes() {
        // When on, the tests show this sequence: the plugin opens the bank, withdraws the tomes 28
        // at a time, and reads them; once none are left it gives way. Starting with this off and
        // without the needed items stops the plugin at once.
        return false;
    }

    @ConfigItem(
            keyName = "perTick",
            name = "Tomes per tick",
            description = "How many tomes to read each tick"
    )
    default int perTick() {
        // Caps the reads in one tick. With 2 set and 3 tomes held, two are read; with 1 left, only
        // one is.
        return 1;
    }

    @ConfigItem(
            keyName = "reward",
            name = "Reward",
            description = "The reward to claim at the end of a trek"
    )
    default TomeType reward() {
        // The reward's id list decides which added stacks the reward tracker counts. With ORES,
        // stacks of both of its ids add up (2 + 3 = 5).
        return TomeType.XP_TOME;
    }

    @ConfigItem(
            keyName = "bankXPTomes",
            name = "Bank XP tomes",
            description = "Keep the experience tomes instead of reading them"
    )
    default boolean bankXPTomes() {
        return false;
    }

    @ConfigItem(
            keyName = "stamina",
            name = "Stamina potions",
            description = "How many stamina potions to take, 0 for none"
    )
    default int stamina() {
        // This is the amount the inventory setup withdraws, so stamina=3 gives "bank withdraw
        // 12625 x3". Changing it while the plugin runs rebuilds the setup with no restart.
        return 2;
    }

    @ConfigItem(
            keyName = "food",
            name = "Food",
            description = "The food to eat"
    )
    default FoodType food() {
        return FoodType.SHARK;
    }

    @ConfigItem(
            keyName = "healInBank",
            name = "Heal in bank",
            description = "Eat up to full hitpoints at the bank"
    )
    default boolean healInBank() {
        // With this default, 99 hitpoints and 50 left, the bank step eats a held shark. With none
        // held and the bank open, it withdraws enough food to cover the gap.
        return true;
    }

    @ConfigItem(
            keyName = "hpToBank",
            name = "Hitpoints to bank",
            description = "Go to the bank at or below these hitpoints"
    )
    default int hpToBank() {
        return 20;
    }
}

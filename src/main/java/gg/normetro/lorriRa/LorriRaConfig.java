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
            description = "Withdraw the experience tomes from the bank and read them",
            position = 0
    )
    default boolean claimBankTomes() {
        return false;
    }

    @ConfigItem(
            keyName = "perTick",
            name = "Tomes per tick",
            description = "How many tomes to read each tick",
            position = 1
    )
    default int perTick() {
        return 1;
    }

    @ConfigItem(
            keyName = "reward",
            name = "Reward",
            description = "The reward to claim at the end of a trek",
            position = 2
    )
    default TomeType reward() {
        return TomeType.XP_TOME;
    }

    @ConfigItem(
            keyName = "bankXPTomes",
            name = "Bank XP tomes",
            description = "Keep the experience tomes instead of reading them",
            position = 3
    )
    default boolean bankXPTomes() {
        return false;
    }

    @ConfigItem(
            keyName = "stamina",
            name = "Stamina potions",
            description = "How many stamina potions to take, 0 for none",
            position = 4
    )
    default int stamina() {
        return 2;
    }

    @ConfigItem(
            keyName = "food",
            name = "Food",
            description = "The food to eat",
            position = 5
    )
    default FoodType food() {
        return FoodType.SHARK;
    }

    @ConfigItem(
            keyName = "healInBank",
            name = "Heal in bank",
            description = "Eat up to full hitpoints at the bank",
            position = 6
    )
    default boolean healInBank() {
        return true;
    }

    @ConfigItem(
            keyName = "hpToBank",
            name = "Hitpoints to bank",
            description = "Go to the bank at or below these hitpoints",
            position = 7
    )
    default int hpToBank() {
        return 20;
    }
}

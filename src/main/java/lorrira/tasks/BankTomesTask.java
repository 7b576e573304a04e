/*
 * Runs one banking step per call while the config enables it: with tome items in the inventory it
 * interacts with up to config.perTick() of them, and with none it opens the bank, or withdraws
 * tomes once the bank is open. It returns false when disabled or when neither the inventory nor
 * the open bank holds a tome. The interaction action comes from a static strings table that the
 * static block fills after the numbers table it is built from.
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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Banking", priority = Integer.MAX_VALUE, blocking = true)
public class BankTomesTask extends Task {
    private final LorriRaConfig config;
    private final LorriRaPlugin plugin;

    private final RewardTracker rewardTracker;
    /**
     * Ids of the XP tome type; the same list filters the inventory, the bank check and the
     * withdrawal.
     */
    private List<Integer> tomeItemIds = TomeType.XP_TOME.getItemIds();
    private Player localPlayer;

    @Inject
    public BankTomesTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker) {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        if (!config.claimBankTomes()) {
            return false;
        }

        // Collects every inventory item whose id is in tomeItemIds; an empty result sends the call
        // down the banking branch.
        List<Item> tomes = Inventory.getAll(i -> tomeItemIds.contains(i.getId()));
        if (tomes.isEmpty()) {
            // Only one bank action happens per call: opening first, then withdrawing on a later
            // call once Bank.isOpen() is true.
            if (!Bank.isOpen()) {
                Bank.open();
            } else if (Bank.contains(i -> tomeItemIds.contains(i.getId()))) {
                // Asks for up to 28 matching items as single items.
                Bank.withdraw(i -> tomeItemIds.contains(i.getId()), 28, Bank.WithdrawMode.ITEM);
            } else {
                return false;
            }

            return true;
        }

        // The bound is the smaller of perTick and the tome count, so perTick 3 with 2 tomes
        // interacts twice; perTick 0 interacts with none but still returns true.
        for (int i = 0; i < Math.min(config.perTick(), tomes.size()); i++) {
            Item tome = tomes.get(i);
            tome.interact(strings[0]);
        }

        return true;
    }




    private static String[] strings;
    private static int[] numbers;
    private static void initStrings() {
        // The array is sized by numbers[1] and filled at numbers[0], so numbers must be ready
        // before this runs.
        strings = new String[numbers[1]];
    
        strings[numbers[0]] = decrypt("", "");
    }
    private static void initNumbers() {
        numbers = new int[5];
        numbers[0] = (0x70 ^ 0x6F ^ (0x4D ^ 0x6B)) & (74 + 102 - 99 + 67 ^ 14 + 64 - -20 + 71 ^ -" ".length());
        numbers[1] = " ".length();
        numbers[2] = 0x68 ^ 0x74;
        numbers[3] = 0x7D ^ 0x48 ^ (0x7E ^ 0x43);
        numbers[4] = "  ".length();
    }
    /**
     * Hashes the key, keeps the first numbers[3] bytes as a DES key, inits the cipher in mode
     * numbers[4], Base64-decodes the input and returns the result as UTF-8; any exception is
     * printed and null is returned.
     */
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), numbers[3]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    static {
        // Numbers must come first because initStrings sizes and indexes its array with them.
        initNumbers();
    
        initStrings();
    }

}

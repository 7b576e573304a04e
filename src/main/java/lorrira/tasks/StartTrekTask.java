/*
 * Drives one step of an automation inside the RuneLite game client each time run is called. It
 * reads the input dialog, the local player, the plugin's score, the trek and start areas and the
 * config, then takes at most one action: typing an amount, using an NPC, walking or dropping
 * items. It returns true only after taking an action. It shares a ready flag with the plugin, and
 * once that flag is set run returns false at once. Every literal comes from two static tables,
 * intConstants and stringConstants, which the static block fills before any instance exists.
 */
package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Start trek task")
public class StartTrekTask extends Task {
    private final LorriRaConfig config;

    private final LorriRaPlugin plugin;
    /**
     * These field initializers read both static tables, which the static block has already filled.
     * intConstants[0] is 0, so both area corners lie on plane 0, at (3420, 3456) and (3443, 3491).
     */
    Pattern pattern = Pattern.compile(stringConstants[intConstants[0]]);
    WorldArea area = new WorldArea(new WorldPoint(intConstants[1], intConstants[2], intConstants[0]), new WorldPoint(intConstants[3], intConstants[4], intConstants[0]));
    @Inject
    public StartTrekTask(LorriRaPlugin plugin, LorriRaConfig config) {
        this.config = config;
        this.plugin = plugin;
    }

    /**
     * The checks run in a fixed order, and the first one that applies decides the result.
     */
    @Override
    public boolean run() {

        // An open amount prompt is answered with intConstants[0], which is 0, before any other
        // check, and this counts as an action.
        if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
            Dialog.enterAmount(intConstants[0]);
            return intConstants[5] != 0;
        }
        // While the plugin's ready flag is set this task does nothing; the two setReady calls
        // below are where it sets the flag itself.
        if (isNonZero(plugin.isReady() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        Player local = Players.getLocal();
        if (isNull(local)) {
            return intConstants[0] != 0;
        }
        // The task acts only while the player is idle, neither moving nor animating; otherwise run
        // falls through to false.
        if (isZero(local.isMoving() ? 1 : 0) && !isNonZero(local.isAnimating() ? 1 : 0)) {
            // A score equal to intConstants[6], which is 2, ends the step without any action.
            if (isEqual(plugin.getScore(), intConstants[6])) {
                return intConstants[0] != 0;
            }
            if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
                return intConstants[0] != 0;
            }
            if (isNonZero(plugin.getTrekArea().contains(local) ? 1 : 0)) {
                // With healing enabled, hitpoints at or below hpToBank mark the plugin ready; for
                // example, hpToBank 20 and a boosted HP of 18 qualifies.
                if (isNonZero(config.healInBank() ? 1 : 0) && isGreaterOrEqual(config.hpToBank(), Skills.getBoostedLevel(Skill.HITPOINTS))) {
                    plugin.setReady(intConstants[5] != 0);
                    return intConstants[0] != 0;
                }
                // Enough free slots (counting up to three stackable items) and, if required, a usable stamina item
                if (isNonZero(Inventory.contains(stringConstants[intConstants[5]]) ? 1 : 0) &&
                        isGreaterOrEqual(Inventory.getFreeSlots() - Math.min(intConstants[7], Inventory.getAll(stringConstants[intConstants[6]], stringConstants[intConstants[7]]).size()), intConstants[8]) &&
                        (!isNonZero(config.stamina()) || !isZero(Inventory.contains(item -> isNonZero(item.getName().contains(stringConstants[intConstants[19]]) ? 1 : 0) && isNonZero(item.hasAction(stringConstants[intConstants[20]]) ? 1 : 0)) ? 1 : 0))) {
                    // This branch needs the item in stringConstants[1], and free slots minus
                    // min(3, matching stackables) must be at least 6; for example, 8 free slots
                    // and 5 matches give 8 − 3 = 5, which fails. The NPC's name must contain
                    // stringConstants[11] and either stringConstants[13] or stringConstants[14],
                    // and it must offer the action stringConstants[12].
                    NPC nearest = NPCs.getNearest(npc -> isNonZero(npc.getName().contains(stringConstants[intConstants[15]]) ? 1 : 0) && isNonZero(npc.hasAction(stringConstants[intConstants[16]]) ? 1 : 0)
                            && (!isZero(npc.getName().contains(stringConstants[intConstants[17]]) ? 1 : 0) || isNonZero(npc.getName().contains(stringConstants[intConstants[18]]) ? 1 : 0)));
                    // When the distance is under 10, the NPC is used with stringConstants[4],
                    // followed by a sleep of 5. Otherwise, or when no NPC matches, the player
                    // walks to the trek area.
                    if (isNotNull(nearest) && isLessThan(local.distanceTo(nearest), intConstants[9])) {
                        nearest.interact(stringConstants[intConstants[10]]);
                        sleep(intConstants[11]);
                        return intConstants[5] != 0;
                    }
                    Movement.walkTo(plugin.getTrekArea());
                    return intConstants[5] != 0;
                }
                // Failing the supply check also sets the ready flag, so later calls return false
                // at once.
                plugin.setReady(intConstants[5] != 0);
                return intConstants[0] != 0;

            } else if (isNonZero(area.contains(local) ? 1 : 0)) {
                // Dropping any items named stringConstants[5] uses up this step, so walking and
                // the NPC search wait for a later call.
                if (isNonZero(Inventory.dropAll(stringConstants[intConstants[11]]) ? 1 : 0)) {
                    return intConstants[5] != 0;
                }
                // Each call walks toward the start area until the player stands inside it, and
                // only then does the NPC search run.
                if (!isNonZero(plugin.getStartArea().contains(local) ? 1 : 0)) {
                    Movement.walkTo(plugin.getStartArea());
                    return intConstants[5] != 0;
                }
                // This filter has the same shape as the one above but uses other entries: name
                // part stringConstants[7], action stringConstants[8], and either
                // stringConstants[9] or stringConstants[10]. Here !isZero is equivalent to
                // isNonZero.
                NPC nearest = NPCs.getNearest(npc -> isNonZero(npc.getName().contains(stringConstants[intConstants[12]]) ? 1 : 0) && isNonZero(npc.hasAction(stringConstants[intConstants[13]]) ? 1 : 0)
                        && (!isZero(npc.getName().contains(stringConstants[intConstants[14]]) ? 1 : 0) || isNonZero(npc.getName().contains(stringConstants[intConstants[9]]) ? 1 : 0)));
                if (isNotNull(nearest)) {
                    // intConstants[8] is 6, so the action comes from stringConstants[6].
                    nearest.interact(stringConstants[intConstants[8]]);
                    sleep(intConstants[11]);
                    return intConstants[5] != 0;
                }
            }
        }

        // This is reached when the player is busy, is in neither area, or finds no matching NPC in
        // the fixed area.
        return intConstants[0] != 0;
    }

    /**
     * The helpers below wrap plain comparisons, and the booleans passed in arrive as 1 or 0, so
     * isNonZero(b ? 1 : 0) is simply b.
     */
    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNonZero(int c) {
        return c != 0;
    }

    private static boolean isZero(int c) {
        return c == 0;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    /**
     * initStrings creates this array with intConstants[21], which is 17, slots and fills indices 0
     * to 16.
     */
    private static String[] stringConstants;

    /**
     * The key is hashed with MessageDigest and the digest becomes the secret key. The cipher runs
     * in mode intConstants[6], which is 2, the value of Cipher.DECRYPT_MODE, on the Base64-decoded
     * input. Any exception is printed and the method returns null, so a table entry can be null.
     */
    private static String cipher_decrypt(String input, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the method above, this one uses DES and cuts the digest to intConstants[13], which is
     * 8 bytes, the key length DES takes.
     */
    private static String des_decrypt(String input, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[13]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The input is Base64-decoded to text and each char is XORed with the key chars in turn; the
     * index wraps by modulo, so a 3-char key pairs with positions 0, 1, 2, 0 and so on.
     */
    private static String xor_decrypt(String input, String key) {
        String x = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];

        for (char c : x.toCharArray()) {
            c ^= keyChars[keyIndex++ % keyChars.length];
            result.append(c);
        }

        return String.valueOf(result);
    }

    private static int intConstants[];

    /**
     * These values must be in place before initStrings and the decrypt methods read them. For
     * example, [8] is 198 ^ 192 = 6 and [12] is 199 ^ 192 = 7.
     */
    private static void initInts() {
        intConstants = new int[22];
        // 253 ^ 179 is 78, and (251 ^ 181) ^ ~1 is ~79, so 78 & ~79 gives 0.
        intConstants[0] = ((55 + 119 - 50 + 129) ^ (20 + 167 - 139 + 131)) & ((15 + 105 - -125 + 6) ^ (115 + 14 - 94 + 146) ^ ~1);
        intConstants[1] = 0xf7f & ~0x223;
        intConstants[2] = -(0x5a3e & ~0x4a08) & (0x1db5 & ~0);
        intConstants[3] = 0x4df3 & ~0x4080;
        intConstants[4] = 0x1def & ~0x104c;
        intConstants[5] = 1;
        intConstants[6] = 2;
        intConstants[7] = 3;
        intConstants[8] = (28 + 166 - 120 + 124) ^ (136 + 177 - 256 + 135);
        intConstants[9] = 10;
        intConstants[10] = 4;
        intConstants[11] = 5;
        intConstants[12] = (96 + 86 - 119 + 136) ^ (16 + 157 - 129 + 148);
        intConstants[13] = 8;
        intConstants[14] = 9;
        intConstants[15] = 11;
        intConstants[16] = 12;
        intConstants[17] = 13;
        intConstants[18] = 14;
        intConstants[19] = 15;
        intConstants[20] = 16;
        intConstants[21] = 17;
    }

    // Fills the string table, indexed through intConstants
    private static void initStrings() {
        stringConstants = new String[intConstants[21]];
        stringConstants[intConstants[0]] = des_decrypt("", "");
        stringConstants[intConstants[5]] = des_decrypt("", "");
        stringConstants[intConstants[6]] = des_decrypt("", "");
        stringConstants[intConstants[7]] = cipher_decrypt("", "");
        stringConstants[intConstants[10]] = cipher_decrypt("", "");
        stringConstants[intConstants[11]] = cipher_decrypt("", "");
        stringConstants[intConstants[8]] = xor_decrypt("", "");
        stringConstants[intConstants[12]] = cipher_decrypt("", "");
        stringConstants[intConstants[13]] = cipher_decrypt("", "");
        stringConstants[intConstants[14]] = des_decrypt("", "");
        stringConstants[intConstants[9]] = cipher_decrypt("", "");
        stringConstants[intConstants[15]] = cipher_decrypt("", "");
        stringConstants[intConstants[16]] = xor_decrypt("", "");
        stringConstants[intConstants[17]] = cipher_decrypt("", "");
        stringConstants[intConstants[18]] = des_decrypt("", "");
        stringConstants[intConstants[19]] = des_decrypt("", "");
        stringConstants[intConstants[20]] = cipher_decrypt("", "");
    }



    static {
        // initInts must come first, because initStrings sizes and indexes the string table through
        // intConstants; in the other order it would throw a NullPointerException.
        initInts();
        initStrings();
    }
}

/*
 * Drives one step of a bridge-building routine each time handleEvent runs, choosing the next game
 * interaction from nearby objects, ground items, NPCs, the inventory and the plugin's current
 * stage. The static block fills two tables before any instance exists: integer constants first,
 * then strings that are decoded or decrypted from them. The constructor passes the stage values 8
 * and 11 to the base task, and handleEvent compares plugin.getStage() against the same two values.
 * Every name, action and item string used in the matching logic is read from the decoded table by
 * index.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Handling bridge")
public class BridgeTask extends LorriRaTask {

    /**
     * Constants read throughout the class; for example slot 3 holds 1 and slot 1 holds 0, so
     * `indices[3] != 0` yields true and `indices[1] != 0` yields false.
     */
    private static int[] indices;
    /**
     * Decoded names and actions, indexed through indices; an entry is null if its decryption
     * threw, and a null action or name then flows straight into the matching calls.
     */
    private static String[] strings;

   private static boolean intEquals(int x, int y) {
        return x == y;
    }

    /**
     * Must run before initStrings, since that method sizes the string table and picks its slots
     * from these values; slot 0 is 2, slot 5 is 3, slot 2 is 8 and slot 4 is 11.
     */
    private static void initIndices() {
        indices = new int[24];
        indices[0] = "  ".length();
        indices[1] = (77 ^ 31) & ~(52 ^ 102);
        indices[2] = 112 + 124 - 92 + 33 ^ 116 + 39 - 101 + 131;
        indices[3] = " ".length();
        indices[4] = 143 ^ 132;
        indices[5] = "   ".length();
        indices[6] = 52 ^ 36 ^ (103 ^ 115);
        indices[7] = 9 ^ 12;
        indices[8] = 182 ^ 176;
        indices[9] = 74 ^ 30 ^ (109 ^ 62);
        indices[10] = 35 ^ 42;
        indices[11] = 55 + 137 - 115 + 61 ^ 19 + 91 - 69 + 87;
        indices[12] = 169 ^ 165;
        indices[13] = 37 ^ 109 ^ (240 ^ 181);
        indices[14] = -(~476 & 10749) & (~16515 & 32759);
        indices[15] = -(~13852 & 32765) & (~8 & 24575);
        indices[16] = -(~14166 & 30719) & (~8452 & 30655);
        indices[17] = 158 + 151 - 223 + 93 ^ 170 + 130 - 246 + 135;
        indices[18] = 167 + 125 - 230 + 110 ^ 134 + 125 - 123 + 27;
        indices[19] = 41 ^ 83 ^ (170 ^ 192);
        indices[20] = 39 ^ 76 ^ (4 ^ 126);
        indices[21] = 25 ^ 54 ^ (62 ^ 3);
        indices[22] = 171 ^ 184;
        indices[23] = 100 ^ 112;
    }

    /**
     * Base64-decodes the first argument, then XORs each character with the key character at
     * position n modulo the key length, so the key repeats cyclically; with a three-character key,
     * the fifth character uses key[1].
     */
    private static String decodeXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] charArray = string2.toCharArray();
        int n = BridgeTask.indices[1];
        final char[] charArray2 = string.toCharArray();
        final int length = charArray2.length;
        int i = BridgeTask.indices[1];
        while (lessThan(i, length)) {
            final char c = charArray2[i];
            stringBuilder.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            // A negative length is never greater than zero, so this never returns and the loop
            // ends only when i reaches length.
            if (-"   ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    @Inject
    protected BridgeTask(LorriRaPlugin plugin) {
        // Slots 2 and 4 give 8 and 11, the same stage values that handleEvent tests.
        super(plugin, new int[] { BridgeTask.indices[2], BridgeTask.indices[4] });
    }

    private static boolean greaterOrEqual(int x, int y) {
        return x >= y;
    }

    private static boolean lessThan(int x, int y) {
        return x < y;
    }

    @Override
    public boolean handleEvent() {
        final Player local = Players.getLocal();
        // Runs before any lookup so the inherited state is current for this step.
        updateState();
        final TileObject nearest = TileObjects.getNearest(object -> isTrue(object.hasAction(new String[] { BridgeTask.strings[BridgeTask.indices[21]] }) ? 1 : 0)
                && isTrue(object.getName().equals(BridgeTask.strings[BridgeTask.indices[22]]) ? 1 : 0));
        // When the first object type is present, its world X decides the action: at or east of it
        // the player uses the second object type, otherwise the player interacts with the first.
        if (isNotNull(nearest)) {
            if (greaterOrEqual(local.getWorldX(), nearest.getWorldX())) {
                final TileObject nearest2 = TileObjects.getNearest(object -> object.hasAction(new String[] { BridgeTask.strings[BridgeTask.indices[20]] }));
                if (isNotNull(nearest2)) {
                    nearest2.interact(BridgeTask.strings[BridgeTask.indices[1]]);
                    return BridgeTask.indices[3] != 0;
                }
                // Nothing usable was found, so false is returned and no interaction is issued.
                return BridgeTask.indices[1] != 0;
            }
            else {
                nearest.interact(BridgeTask.strings[BridgeTask.indices[3]]);
                return BridgeTask.indices[3] != 0;
            }
        }
        else {
            // The name of the matched object chooses how many inventory items are required,
            // checked in order: default 3, then 3, 2 or 1 for the three name variants; for
            // example, a name containing only the third variant gives needed = 1.
            final TileObject nearest3 = TileObjects.getNearest(object -> object.getName().contains(BridgeTask.strings[BridgeTask.indices[19]]));
            if (isNotNull(nearest3)) {
                int needed = BridgeTask.indices[5];
                if (isTrue(nearest3.getName().contains(BridgeTask.strings[BridgeTask.indices[0]]) ? 1 : 0)) {
                    needed = BridgeTask.indices[5];
                }
                else if (isTrue(nearest3.getName().contains(BridgeTask.strings[BridgeTask.indices[5]]) ? 1 : 0)) {
                    needed = BridgeTask.indices[0];
                }
                else if (isTrue(nearest3.getName().contains(BridgeTask.strings[BridgeTask.indices[6]]) ? 1 : 0)) {
                    needed = BridgeTask.indices[3];
                }
                // Stage 8 uses one inventory item on the object once enough are held; otherwise it
                // interacts with a named object that has the required action to gather more.
                if (intEquals(plugin.getStage(), BridgeTask.indices[2])) {
                    if (greaterOrEqual(Inventory.getCount(new String[] { BridgeTask.strings[BridgeTask.indices[7]] }), needed)) {
                        final Item first = Inventory.getFirst(new String[] { BridgeTask.strings[BridgeTask.indices[8]] });
                        if (isNotNull(first)) {
                            first.useOn(nearest3);
                        }
                        // True is returned even when getFirst found nothing, because the count
                        // check has already passed.
                        return BridgeTask.indices[3] != 0;
                    }
                    final TileObject nearest4 = TileObjects.getNearest(object -> isTrue(object.getName().equals(BridgeTask.strings[BridgeTask.indices[17]]) ? 1 : 0)
                            && isTrue(object.hasAction(new String[] { BridgeTask.strings[BridgeTask.indices[18]] }) ? 1 : 0));
                    if (isNotNull(nearest4)) {
                        nearest4.interact(BridgeTask.strings[BridgeTask.indices[9]]);
                        return BridgeTask.indices[3] != 0;
                    }
                }
                // Stage 11 follows the same pattern, but gathers first from a ground item and
                // then, only while the player is not already interacting, from an NPC.
                if (intEquals(plugin.getStage(), BridgeTask.indices[4])) {
                    if (greaterOrEqual(Inventory.getCount(new String[] { BridgeTask.strings[BridgeTask.indices[2]] }), needed)) {
                        final Item first2 = Inventory.getFirst(new String[] { BridgeTask.strings[BridgeTask.indices[10]] });
                        if (isNotNull(first2)) {
                            first2.useOn(nearest3);
                        }
                        return BridgeTask.indices[3] != 0;
                    }
                    final TileItem nearest5 = TileItems.getNearest(new String[] { BridgeTask.strings[BridgeTask.indices[11]] });
                    if (isNotNull(nearest5)) {
                        nearest5.interact(BridgeTask.strings[BridgeTask.indices[4]]);
                        return BridgeTask.indices[3] != 0;
                    }
                    if (isNull(local.getInteracting())) {
                        final NPC nearest6 = NPCs.getNearest(npc -> isTrue(npc.getName().equals(BridgeTask.strings[BridgeTask.indices[13]]) ? 1 : 0)
                                && notEquals(npc.getAnimation(), BridgeTask.indices[14])
                                && (!notEquals(npc.getId(), BridgeTask.indices[15]) || intEquals(npc.getId(), BridgeTask.indices[16])));
                        if (isNotNull(nearest6)) {
                            nearest6.interact(BridgeTask.strings[BridgeTask.indices[12]]);
                            return BridgeTask.indices[3] != 0;
                        }
                    }
                }
            }
            // Reached when no candidate object exists, when the stage is neither value, or when no
            // gathering source was found.
            return BridgeTask.indices[1] != 0;
        }
    }

    private static boolean notEquals(int x, int y) {
        return x != y;
    }

    /**
     * The table has 20 slots (slot 23 is 20); each entry is produced by one of three decoders,
     * chosen per slot.
     */
    private static void initStrings() {
        (BridgeTask.strings = new String[BridgeTask.indices[23]])[BridgeTask.indices[1]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.indices[3]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.indices[0]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.indices[5]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.indices[6]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.indices[7]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.indices[8]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.indices[9]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.indices[2]] = decryptCipher("", "");
        BridgeTask.strings[BridgeTask.indices[10]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.indices[11]] = decryptCipher("", "");
        BridgeTask.strings[BridgeTask.indices[4]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.indices[12]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.indices[13]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.indices[17]] = decryptCipher("", "");
        BridgeTask.strings[BridgeTask.indices[18]] = decryptCipher("", "");
        BridgeTask.strings[BridgeTask.indices[19]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.indices[20]] = decryptDes("", "");
        BridgeTask.strings[BridgeTask.indices[21]] = decodeXor("", "");
        BridgeTask.strings[BridgeTask.indices[22]] = decodeXor("", "");
    }

    private static boolean isNotNull(Object objectRef) {
        return objectRef != null;
    }

    /**
     * Takes the `? 1 : 0` form of a boolean and turns it back into a boolean, nonzero meaning
     * true.
     */
    private static boolean isTrue(int booleanExpr) {
        return booleanExpr != 0;
    }

    /**
     * The key is the digest of the second argument; the first argument is Base64-decoded and then
     * decrypted in mode 2, which is Cipher.DECRYPT_MODE. Any failure prints the stack trace and
     * returns null.
     */
    private static String decryptCipher(String string, String s) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(BridgeTask.indices[0], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object objectRef) {
        return objectRef == null;
    }

    private static String decryptDes(String string, String string2) {
        try {
            // The digest is cut to 8 bytes (slot 2), the key length DES takes.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), BridgeTask.indices[2]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(BridgeTask.indices[0], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // initStrings reads indices, so this order is required.
        initIndices();
        initStrings();
    }
}

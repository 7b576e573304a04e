/*
 * Finds the nearest tile object that offers one decoded action and interacts with it using another
 * decoded action. It runs only when the inherited gate in LorriRaTask allows, and only during
 * stages 1 to 6, 10 and 12. A static initializer fills an int table first, then a string table
 * built from it. Every index, length and return flag in the class comes from those tables, so both
 * must be filled before any other member runs.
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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc (name = "Handling evade")
public class EvadeTask extends LorriRaTask {
    private static String[] strings;
    private static int[] ints;

    static {
        // The int table must come first, because the string table's length and indices are read
        // from it.
        EvadeTask.initIntTable();
        EvadeTask.initStringTable();
    }

    @Override
    public boolean handleEvent() {
        TileObject nearest = TileObjects.getNearest(object -> {
            // ints[2] is 1 and ints[1] is 0, so this builds a one-element action array holding
            // strings[1].
            String[] actions = new String[ints[2]];
            actions[ints[1]] = strings[ints[2]];
            return object.hasAction(actions);
        });
        if (EvadeTask.isNull(nearest)) {
            // ints[1] is 0, so having no match returns false; ints[2] is 1, so an interaction
            // returns true.
            return ints[1] != 0;
        }
        nearest.interact(strings[ints[1]]);
        return ints[2] != 0;
    }

    private static void initIntTable() {
        ints = new int[11];
        ints[0] = 6 ^ 0xE;
        // The left part works out to (12 & 53) ^ (74 & 51) = 4 ^ 2 = 6, but -1 ^ -1 is 0, so
        // ints[1] is 0; the whole table reads 8, 0, 1, 2, 3, 4, 5, 6, 10, 7, 12.
        ints[1] = ((0x2A ^ 0x26) & (83 ^ 102) ^ (0xE1 ^ 0xAB) & (31 ^ 44)) & (-" ".length()
                ^ -" ".length());
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 0x77 ^ 0x23 ^ (5 ^ 0x55);
        ints[6] = 0xF1 ^ 0xC2 ^ (0x5D ^ 0x6B);
        ints[7] = 118 + 52 - 67 + 26 ^ 119 + 86 - 137 + 67;
        ints[8] = 35 + 114 - 136 + 116 ^ 50 + 28 - 42 + 103;
        ints[9] = 0x6D ^ 0x6A;
        ints[10] = 0x2C ^ 0x20;
    }

    private static void initStringTable() {
        // Two slots: strings[0] is the verb passed to interact, strings[1] is the action used to
        // filter objects.
        strings = new String[ints[3]];
        EvadeTask.strings[ints[1]] = EvadeTask.decryptDes("", "");
        EvadeTask.strings[ints[2]] = EvadeTask.decodeXor("", "");
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // DES takes an 8-byte key, so the digest is cut to ints[0] bytes, which is 8.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode ints[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure in digest lookup, key setup, Base64 decoding or decryption is printed,
            // and the method returns null.
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Inject
    protected EvadeTask(LorriRaPlugin plugin) {
        super(plugin, EvadeTask.createIds());
    }

    // Stage values in which this task is allowed to run
    private static int[] createIds() {
        // Yields {1, 2, 3, 4, 5, 6, 10, 12}: indices 0 to 6 take ints[2] to ints[8], and the last
        // slot is index ints[9], which is 7, holding ints[10], which is 12.
        int[] ids = new int[ints[0]];
        ids[ints[1]] = ints[2];
        ids[ints[2]] = ints[3];
        ids[ints[3]] = ints[4];
        ids[ints[4]] = ints[5];
        ids[ints[5]] = ints[6];
        ids[ints[6]] = ints[7];
        ids[ints[7]] = ints[8];
        ids[ints[9]] = ints[10];
        return ids;
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index starts at 0 and wraps modulo the key length, so with a three-character key
        // the decoded characters use key positions 0, 1, 2, 0, 1 and so on.
        int keyIndex = ints[1];
        for (char c : encoded.toCharArray()) {
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(stringBuilder);
    }
}

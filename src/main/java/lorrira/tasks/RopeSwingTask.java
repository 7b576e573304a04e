package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
    name = "Handling rope swing"
)
public class RopeSwingTask extends LorriRaTask {
    // Decoded once at class load; every lookup goes through intTable indices.
    private static String[] strTable;
    private static int[] intTable;
    private final List<TileObject> targets = new ArrayDeque<>();

    @Inject
    protected RopeSwingTask(LorriRaPlugin plugin) {
        super(plugin, new int[]{intTable[2]});
    }

    @Override
    public boolean handleEvent() {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            String text = Dialog.getText();
            if (isPositive(text.length())
                && (!isZero(text.contains(strTable[intTable[1]]) ? 1 : 0)
                || !isZero(text.contains(strTable[intTable[0]]) ? 1 : 0)
                || isNonZero(text.contains(strTable[intTable[3]]) ? 1 : 0))) {
                return intTable[1] != 0;
            }
        }

        Player local = Players.getLocal();
        TileObject object = this.getNearestObject();
        if (isNull(object)) {
            return intTable[1] != 0;
        } else if (isAtMost(local.distanceTo(object), intTable[4])) {
            this.targets.clear();
            object.interact(new String[]{strTable[intTable[5]]});
            return intTable[0] != 0;
        } else {
            TileObject nearest = TileObjects.getNearest((o) -> {
                String[] actions = new String[intTable[0]];
                actions[intTable[1]] = strTable[intTable[16]];
                return o.hasAction(actions);
            });
            if (isNotNull(nearest) && isAtMost(nearest.distanceTo(local), intTable[6])) {
                nearest.interact(new String[]{strTable[intTable[7]]});
                return intTable[0] != 0;
            } else {
                nearest = TileObjects.getNearest((o) -> {
                    if (isNonZero(o.getName().equals(strTable[intTable[14]]) ? 1 : 0)) {
                        String[] actions = new String[intTable[0]];
                        actions[intTable[1]] = strTable[intTable[15]];
                        if (isNonZero(o.hasAction(actions)
                            ? 1
                            : 0) & (
                            "   ".length() != " ".length()
                                ? intTable[0] != 0
                                : ((0x14 ^ 0x50) & ~(0x5E ^ 0x1A) & 1) != 0)) {
                            return intTable[0] != 0;
                        }
                    }

                    return intTable[1] != 0;
                });
                if (isNotNull(nearest)) {
                    nearest.interact(new String[]{strTable[intTable[4]]});
                    return intTable[0] != 0;
                } else {
                    String[] names = new String[intTable[0]];
                    names[intTable[1]] = strTable[intTable[8]];
                    Item item;
                    if (isNonZero(Inventory.contains(names) ? 1 : 0)) {
                        names = new String[intTable[0]];
                        names[intTable[1]] = strTable[intTable[9]];
                        item = Inventory.getFirst(names);
                        names = new String[intTable[0]];
                        names[intTable[1]] = strTable[intTable[6]];
                        nearest = TileObjects.getNearest(names);
                        if (isNotNull(item) && isNotNull(nearest)) {
                            item.useOn(nearest);
                            return intTable[0] != 0;
                        }
                    } else {
                        names = new String[intTable[0]];
                        names[intTable[1]] = strTable[intTable[2]];
                        if (isAtLeast(Inventory.getCount(names), intTable[5])) {
                            names = new String[intTable[0]];
                            names[intTable[1]] = strTable[intTable[10]];
                            List<Item> all = Inventory.getAll(names);
                            item = all.get(intTable[1]);
                            Item item2 = all.get(intTable[0]);
                            if (isNotNull(item) && isNotNull(item2)) {
                                item.useOn(item2);
                                return intTable[0] != 0;
                            }
                        } else {
                            nearest = TileObjects.getNearest((o) -> {
                                if (isNonZero(o.getName().equals(strTable[intTable[12]]) ? 1 : 0)) {
                                    String[] actions = new String[intTable[0]];
                                    actions[intTable[1]] = strTable[intTable[13]];
                                    if (isNonZero(o.hasAction(actions)
                                        ? 1
                                        : 0) & (
                                        "   ".length() != 0
                                            ? intTable[0] != 0
                                            : ((0x32 ^ 0x41 ^ (0xE3 ^ 0xAA))
                                               & (0x17 ^ 0x60 ^ (0xDF ^ 0x92) ^ -" ".length()) & 1) != 0)) {
                                        return intTable[0] != 0;
                                    }
                                }

                                return intTable[1] != 0;
                            });
                            if (isNotNull(nearest)) {
                                nearest.interact(new String[]{strTable[intTable[11]]});
                                return intTable[0] != 0;
                            }
                        }
                    }

                    return intTable[1] != 0;
                }
            }
        }
    }

    private static boolean isNonZero(int var0) {
        return var0 != 0;
    }

    private static boolean isAtLeast(int var0, int var1) {
        return var0 >= var1;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isPositive(int var0) {
        return var0 > 0;
    }

    private static boolean isZero(int var0) {
        return var0 == 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isAtMost(int var0, int var1) {
        return var0 <= var1;
    }

    private static void initStrings() {
        strTable = new String[intTable[17]];
        strTable[intTable[1]] = xorDecode("",
            "");
        strTable[intTable[0]] =
            decryptWithDigestKey("",
                "");
        strTable[intTable[3]] = decryptDes("", "");
        strTable[intTable[5]] = decryptDes("", "");
        strTable[intTable[7]] = decryptDes("", "");
        strTable[intTable[4]] = xorDecode("", "");
        strTable[intTable[8]] = decryptDes("", "");
        strTable[intTable[9]] = decryptDes("", "");
        strTable[intTable[6]] = decryptDes("", "");
        strTable[intTable[2]] = xorDecode("", "");
        strTable[intTable[10]] =
            decryptWithDigestKey("",
                "");
        strTable[intTable[11]] = decryptDes("", "");
        strTable[intTable[12]] =
            decryptWithDigestKey("",
                "");
        strTable[intTable[13]] =
            decryptWithDigestKey("",
                "");
        strTable[intTable[14]] = xorDecode("", "");
        strTable[intTable[15]] = decryptDes("", "");
        strTable[intTable[16]] = decryptDes("", "");
    }

    private static String decryptWithDigestKey(final String encryptedData, final String secretKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)),
                "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[3], key);
            return new String(cipher.doFinal(Base64.getDecoder()
                .decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        intTable = new int[18];
        intTable[0] = " ".length();
        intTable[1] = (0x81 ^ 0xBE & ~0x7C) & ((0x2E ^ 0x65) & ~(0xA7 ^ 0x88));
        intTable[2] = 0x4B ^ 0x42;
        intTable[3] = "  ".length();
        intTable[4] = 0x29 ^ 0x7B ^ (0x5F ^ 0x08);
        intTable[5] = "   ".length();
        intTable[6] = 0x7A ^ 0x72;
        intTable[7] = 0x10 ^ 0x5D ^ (0xFD ^ 0xB4);
        intTable[8] = 0x85 ^ 0x83;
        intTable[9] = 0xAC ^ 0xAB;
        intTable[10] = 0xA6 ^ 0xAC;
        intTable[11] = 0x83 ^ 0x88;
        intTable[12] = 0x9C ^ 0xAE ^ (0x43 ^ 0x7D);
        intTable[13] = 106 + 4 - -33 + 2 ^ 46 + 1 - 28 + 137;
        intTable[14] = 65 + 152 - 92 + 63 ^ 139 + 123 - 110 + 26;
        intTable[15] = 4 ^ 0x14 ^ (0x45 ^ 0x5A);
        intTable[16] = 1 ^ 0x1C ^ (0x38 ^ 0x35);
        intTable[17] = 0xB2 ^ 0xC4 ^ (0x50 ^ 0x37);
    }

    private static String xorDecode(String data, final String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = intTable[1];

        for (char c : data.toCharArray()) {
            decrypted.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
            ++keyIndex;
        }

        return String.valueOf(decrypted);
    }

    private static String decryptDes(final String encrypted, final String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(
                    StandardCharsets.UTF_8)), intTable[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[3], keySpec);
            return new String(
                cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        initInts();
        initStrings();
    }
}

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
    private static String[] strings4;
    private static int[] ints3;

    static {
        EvadeTask.initIntTable2();
        EvadeTask.initStringTable2();
    }

    @Override
    public boolean handleEvent() {
        TileObject nearest = TileObjects.getNearest(object -> {
            String[] actions = new String[ints3[2]];
            actions[ints3[1]] = strings4[ints3[2]];
            return object.hasAction(actions);
        });
        if (EvadeTask.isNull(nearest)) {
            return ints3[1] != 0;
        }
        nearest.interact(strings4[ints3[1]]);
        return ints3[2] != 0;
    }

    private static void initIntTable2() {
        ints3 = new int[11];
        ints3[0] = 6 ^ 0xE;
        ints3[1] = ((0x2A ^ 0x26) & (83 ^ 102) ^ (0xE1 ^ 0xAB) & (31 ^ 44)) & (-" ".length()
                ^ -" ".length());
        ints3[2] = " ".length();
        ints3[3] = "  ".length();
        ints3[4] = "   ".length();
        ints3[5] = 0x77 ^ 0x23 ^ (5 ^ 0x55);
        ints3[6] = 0xF1 ^ 0xC2 ^ (0x5D ^ 0x6B);
        ints3[7] = 118 + 52 - 67 + 26 ^ 119 + 86 - 137 + 67;
        ints3[8] = 35 + 114 - 136 + 116 ^ 50 + 28 - 42 + 103;
        ints3[9] = 0x6D ^ 0x6A;
        ints3[10] = 0x2C ^ 0x20;
    }

    private static void initStringTable2() {
        strings4 = new String[ints3[3]];
        EvadeTask.strings4[ints3[1]] = EvadeTask.decryptDes("", "");
        EvadeTask.strings4[ints3[2]] = EvadeTask.decodeXor("", "");
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints3[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints3[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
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
        int[] ids = new int[ints3[0]];
        ids[ints3[1]] = ints3[2];
        ids[ints3[2]] = ints3[3];
        ids[ints3[3]] = ints3[4];
        ids[ints3[4]] = ints3[5];
        ids[ints3[5]] = ints3[6];
        ids[ints3[6]] = ints3[7];
        ids[ints3[7]] = ints3[8];
        ids[ints3[9]] = ints3[10];
        return ids;
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints3[1];
        for (char c : encoded.toCharArray()) {
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(stringBuilder);
    }
}

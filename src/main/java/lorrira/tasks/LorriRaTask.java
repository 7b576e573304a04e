/*
 * Base for tasks gated on plugin state. run() returns false when the plugin reports ready.
 * Otherwise it refreshes stage and score from two client varbits. It then returns false when the
 * score equals 2 or the stage is not in the subclass's allowed list, and otherwise delegates to
 * handleEvent(). Static initialization fills an int table, then a one-entry string table and the
 * two varbit ids derived from it.
 */
package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

public abstract class LorriRaTask extends Task {
    private static int[] ints;
    private static String[] strings;
    private static final int stageVarbit;
    private static final int scoreVarbit;
    protected final LorriRaPlugin plugin;
    // Stage values in which this task is allowed to run
    private final List<Integer> allowedStages;

    public TileObject getNearestObject() {
        return TileObjects.getNearest(object -> {
            // The array length ints[4] is 1 and the slot ints[0] is 0, so the filter asks for the
            // single action strings[0].
            String[] actions = new String[ints[4]];
            actions[ints[0]] = strings[ints[0]];
            return object.hasAction(actions);
        });
    }

    public abstract boolean handleEvent();

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    protected LorriRaTask(LorriRaPlugin plugin, int ... stages) {
        this.plugin = plugin;
        // The varargs stages are boxed into a List so that run() can test membership with
        // contains.
        this.allowedStages = IntStream.of(stages).boxed().collect(Collectors.toList());
    }

    public boolean run() {
        // ints[0] is 0, so every early exit returns false; a ready plugin makes run() return
        // before its state is refreshed.
        if (LorriRaTask.isNonZero(plugin.isReady() ? 1 : 0)) {
            return ints[0] != 0;
        }
        // State is read before the score and stage checks, so both compare against current varbit
        // values.
        updateState();
        // ints[3] is 2, so a score of exactly 2 stops the task.
        if (LorriRaTask.isEqual(this.plugin.getScore(), ints[3])) {
            return ints[0] != 0;
        }
        if (LorriRaTask.isZero(this.allowedStages.contains(this.plugin.getStage()) ? 1 : 0)) {
            return ints[0] != 0;
        }
        return this.handleEvent();
    }

    // Reads the trek's stage and score varbits into the plugin
    protected void updateState() {
        this.plugin.setStage(Static.getClient().getVarbitValue(stageVarbit));
        this.plugin.setScore(Static.getClient().getVarbitValue(scoreVarbit));
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // The whole digest becomes the Blowfish key; mode ints[3] is 2, Cipher.DECRYPT_MODE,
            // and any failure prints its trace and returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        LorriRaTask.initIntTable();
        LorriRaTask.initStringTable();
        // ints[2] and ints[1] evaluate to 6719 and 1957, so scoreVarbit is 6719 and stageVarbit is
        // 1957; these assignments need initIntTable to have run.
        scoreVarbit = ints[2];
        stageVarbit = ints[1];
    }

    private static void initIntTable() {
        ints = new int[5];
        // 175 ^ 156 and 56 ^ 11 are both 51, and 51 & ~51 is 0.
        LorriRaTask.ints[0] = (175 ^ 156) & ~(56 ^ 11);
        // Clearing the bits of 0x505A from 0x57FF leaves 0x07A5, which is 1957.
        LorriRaTask.ints[1] = ~0x505A & 0x57FF;
        // 8640 is 0x21C0; clearing those bits from 0x3BFF leaves 0x1A3F, which is 6719.
        LorriRaTask.ints[2] = ~8640 & 0x3BFF;
        LorriRaTask.ints[3] = "  ".length();
        LorriRaTask.ints[4] = " ".length();
    }

    private static void initStringTable() {
        strings = new String[ints[4]];
        LorriRaTask.strings[ints[0]] = LorriRaTask.decryptBlowfish("", "");
    }
}

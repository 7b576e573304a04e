/*
 * Runs a temple trekking automation plugin on top of SquirePlugin. It hands a fixed list of task
 * classes to the base class, checks gear and inventory when started, and exposes shared state
 * (laps, score, stage, areas, flags, inventory setup) through Lombok accessors. Chat messages of
 * game, welcome and spam type update messageFlag, active and laps. All numbers and texts come from
 * two static tables filled once in a static block, the texts through decoding helpers.
 */
package gg.normetro.lorriRa;

import com.google.inject.Provides;

import lorrira.tasks.BankTomesTask;
import lorrira.tasks.BankingTask;
import lorrira.tasks.BogTask;
import lorrira.tasks.BridgeTask;
import lorrira.tasks.DropTask;
import lorrira.tasks.EvadeTask;
import lorrira.tasks.LogoutTask;
import lorrira.tasks.RewardHandlerTask;
import lorrira.tasks.RewardTracker;
import lorrira.tasks.RopeSwingTask;
import lorrira.tasks.StartTrekTask;
import lorrira.tasks.StartingRouteTask;
import lorrira.tasks.StaminaHandlerTask;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;
import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@PluginDescriptor(
        name = "Squire Temple Trekking",
        description = "Zooming through temple trekking for rewards",
        tags = {"temple", "trekking", "tt"},
        enabledByDefault = false
)

public class LorriRaPlugin extends SquirePlugin {
    @Inject
    private EventBus eventBus;

    @Getter
    @Inject
    private LorriRaConfig config;

    // Guice provider so the injected config field is bound to the interface proxy built by
    // ConfigManager.
    @Provides
    LorriRaConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(LorriRaConfig.class);
    }

    @Inject
    private LorriRaInfoBox infoBox;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private RewardTracker rewardTracker;

    @Getter
    @Setter
    private int laps;

    @Getter
    @Setter
    public int score;

    @Getter
    @Setter
    private int stage;

    // Spans x 3472 to 3488 and y 3232 to 3245 on plane constants[3], which is 0; the static tables
    // are already filled because the static block runs at class load, before any instance field
    // initializer.
    @Getter
    @Setter
    public WorldArea trekArea = new WorldArea(new WorldPoint(constants[1], constants[2], constants[3]), new WorldPoint(constants[4], constants[5], constants[3]));

    // Spans x 3431 to 3442 and y 3478 to 3490 on the same plane 0.
    @Getter
    @Setter
    public WorldArea startArea = new WorldArea(new WorldPoint(constants[6], constants[7], constants[3]), new WorldPoint(constants[8], constants[9], constants[3]));

    @Setter
    @Getter
    private boolean messageFlag;

    @Getter
    @Setter
    private InventorySetup inventorySetup;

    // Starts true because constants[0] is 1; onStart later sets it to false.
    @Getter
    @Setter
    public boolean ready = constants[0] != 0;

    @Getter
    @Setter
    public int counter;

    @Getter
    @Setter
    public boolean active;

    // Task classes returned to SquirePlugin; the base class decides how they are created and run.
    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                BankTomesTask.class,
                LogoutTask.class,
                BogTask.class,
                BridgeTask.class,
                EvadeTask.class,
                RopeSwingTask.class,
                StartingRouteTask.class,
                StartTrekTask.class,
                RewardHandlerTask.class,
                BankingTask.class,
                StaminaHandlerTask.class,
                DropTask.class
        };
    }

    @Override
    protected void onStart() {
        // The gear and item checks apply only when bank tomes are not being claimed; on failure
        // the plugin stops and returns before the overlay is added or the reward tracker
        // registered.
        if (!config.claimBankTomes()) {
            boolean equipped = Equipment.contains(item -> item.getName().contains(messages[9]));

            if (!equipped) {
                forceStop();
                Log.error(messages[1]);
                return;
            }

            boolean hasItems = Inventory.contains(messages[0]);

            if (!hasItems) {
                forceStop();
                Log.error(messages[1]);
                return;
            }
        }

        System.out.println(messages[2]);

        // constants[0] is 1, so every start marks the plugin active.
        active = constants[0] != 0;
        setInventorySetup(new InventorySetup());

        // fillInventorySetup needs the local player, so with no player the setup stays empty until
        // a config change refills it.
        if (Players.getLocal() != null) fillInventorySetup();

        ready = constants[3] != 0;

        // constants[3] is 0, so the lap count restarts at zero on every start.
        laps = constants[3];
        overlayManager.add(infoBox);
        rewardTracker.resetRewardCount();
        // Registered here and unregistered in onStop, so the tracker only receives events while
        // the plugin runs; its count is reset first.
        eventBus.register(rewardTracker);
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(rewardTracker);
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {
        // Any ConfigChanged event, whatever its group, rebuilds the setup from scratch so old
        // entries are never added twice.
        setInventorySetup(new InventorySetup());
        fillInventorySetup();
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        ChatMessageType type = event.getType();
        String message = event.getMessage();

        // Only game, welcome and spam messages are inspected; player chat and other types are
        // ignored.
        if (type != ChatMessageType.GAMEMESSAGE &&
                type != ChatMessageType.WELCOME &&
                type != ChatMessageType.SPAM) {
            return;
        }

        // The four checks are independent ifs, so one message matching several texts applies each
        // change in turn.
        if (message.contains(messages[3])) {
            System.out.println(messages[4]);
            // constants[3] is 0, so this clears the flag; the next check sets it with
            // constants[0], which is 1.
            messageFlag = constants[3] != 0;
        }

        if (message.contains(messages[5])) {
            System.out.println(messages[6]);
            messageFlag = constants[0] != 0;
        }

        if (message.contains(messages[7])) {
            this.setActive(constants[3] != 0);
        }

        if (message.contains(messages[8])) {
            // Adds one lap, since constants[0] is 1, and marks the plugin active again.
            laps += constants[0];
            this.setActive(constants[0] != 0);
        }
    }

    // Needs inventorySetup to be non-null; adds item constants[20] with the configured stamina
    // count and item constants[21] with a quantity of 1.
    private void fillInventorySetup() {
        inventorySetup.add(constants[20], config.stamina());
        inventorySetup.add(constants[21], constants[0]);
    }

    // Numeric constants: flags, area coordinates, array sizes and item ids
    private static int[] constants;

    private static String[] messages;

    static {
        // initConstants must run first because initStrings sizes the messages array from
        // constants[19], which is 10, enough for indices 0 to 9.
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[22];
        constants[0] = 1;
        constants[1] = 3472;
        constants[2] = 3232;
        constants[3] = 0;
        constants[4] = 3488;
        constants[5] = 3245;
        constants[6] = 3431;
        constants[7] = 3478;
        constants[8] = 3442;
        constants[9] = 3490;
        constants[10] = 11;
        constants[11] = 2;
        constants[12] = 3;
        constants[13] = 4;
        constants[14] = 5;
        constants[15] = 6;
        constants[16] = 7;
        constants[17] = 8;
        constants[18] = 9;
        constants[19] = 10;
        constants[20] = 12625;
        constants[21] = 946;
    }

    private static void initStrings() {
        messages = new String[constants[19]];
        messages[0] = decryptDes("", "");
        messages[1] = xorDecode("", "");
        messages[2] = decryptDes("", "");
        messages[3] = decryptCipher("", "");
        messages[4] = xorDecode("", "");
        messages[5] = decryptDes("", "");
        messages[6] = xorDecode("", "");
        messages[7] = decryptCipher("", "");
        messages[8] = xorDecode("", "");
        messages[9] = xorDecode("", "");
    }

    // Hashes the key text with MessageDigest, uses the digest bytes as the cipher key,
    // Base64-decodes the input and decrypts it as UTF-8. Any exception is printed and null is
    // returned, so entries in messages can be null.
    private static String decryptCipher(String encryptedData, String secretKey) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(secretKey.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec key = new SecretKeySpec(keyBytes, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            // Truncates the digest to 4 + 4 = 8 bytes, the key length DES takes.
            byte[] desKeyBytes = Arrays.copyOf(keyBytes, "    ".length() + 4);

            SecretKeySpec key = new SecretKeySpec(desKeyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedData = cipher.doFinal(decodedData);

            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Same failure handling as decryptCipher: the stack trace is printed and null
            // returned.
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs each character with the key, repeating the key
    // cyclically; with key "ab" and three characters, they are XORed with a, b, a.
    private static String xorDecode(String encryptedData, String secretKey) {
        encryptedData = new String(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        StringBuilder output = new StringBuilder();
        char[] keyChars = secretKey.toCharArray();
        int keyLength = keyChars.length;
        int keyIndex = "".length();

        for (char symbol : encryptedData.toCharArray()) {
            // The modulo wraps keyIndex back to the start of the key once it passes the key
            // length.
            char modifier = keyChars[keyIndex % keyLength];
            output.append((char) (symbol ^ modifier));
            keyIndex++;
        }

        return String.valueOf(output);
    }
}

package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Stamina handler"
)
public class StaminaHandlerTask extends Task {
	private final LorriRaConfig config;
	private static String[] strings;
	private static int[] constants;
	private final LorriRaPlugin plugin;

	static {
		initConstants();
		initStrings();
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	// Decryption keyed by the digest of the key string
	private static String decrypt(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(StaminaHandlerTask.constants[4], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Inject
	StaminaHandlerTask(final LorriRaPlugin plugin, final LorriRaConfig config) {
		this.plugin = plugin;
		this.config = config;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static void initConstants() {
		(constants = new int[5])[0] = ((0x24 ^ 0x17) & ~(0x96 ^ 0xa5));
		StaminaHandlerTask.constants[1] = (0x13 ^ 0xd);
		StaminaHandlerTask.constants[2] = (0x60 ^ 0x6b ^ (0x46 ^ 0x71));
		StaminaHandlerTask.constants[3] = " ".length();
		StaminaHandlerTask.constants[4] = "  ".length();
	}

	private static void initStrings() {
		StaminaHandlerTask.strings = new String[StaminaHandlerTask.constants[4]];
		StaminaHandlerTask.strings[StaminaHandlerTask.constants[0]] = decrypt("", "");
		StaminaHandlerTask.strings[StaminaHandlerTask.constants[3]] = decrypt("", "");
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isAtLeast(final int n, final int n2) {
		return n >= n2;
	}

	@Override
	public boolean run() {
		final Item stamina = Inventory.getFirst(item -> item.getName().contains(StaminaHandlerTask.strings[StaminaHandlerTask.constants[3]]));
		if (isNull(stamina)) {
			return StaminaHandlerTask.constants[0] != 0;
		}
		if (isAtLeast(Movement.getRunEnergy(), StaminaHandlerTask.constants[1])) {
			return StaminaHandlerTask.constants[0] != 0;
		}
		if (isNonZero(Movement.isStaminaBoosted() ? 1 : 0)) {
			return StaminaHandlerTask.constants[0] != 0;
		}
		if (isLessThan(Movement.getRunEnergy(), StaminaHandlerTask.constants[2])) {
			stamina.interact(StaminaHandlerTask.strings[StaminaHandlerTask.constants[0]]);
			return StaminaHandlerTask.constants[3] != 0;
		}
		return StaminaHandlerTask.constants[0] != 0;
	}
}

package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
		name = "RewardHandlerTask",
		priority = 10,
		blocking = true
)
public class RewardHandlerTask extends Task {
	private final LorriRaPlugin plugin;
	private final LorriRaConfig config;
	private static String[] strings;
	private final String[] itemNames = new String[constants[0]];
	private static int[] constants;

	static {
		initConstants();
		initStrings();
	}

	// Decodes the string table once at class load
	private static void initStrings() {
		RewardHandlerTask.strings = new String[constants[17]];
		RewardHandlerTask.strings[constants[1]] = RewardHandlerTask.xorDecode("", "");
		RewardHandlerTask.strings[constants[2]] = RewardHandlerTask.xorDecode("", "");
		RewardHandlerTask.strings[constants[3]] = RewardHandlerTask.xorDecode("", "");
		RewardHandlerTask.strings[constants[4]] = RewardHandlerTask.xorDecode("", "");
		RewardHandlerTask.strings[constants[5]] = RewardHandlerTask.xorDecode("", "");
		RewardHandlerTask.strings[constants[6]] = RewardHandlerTask.decryptDes("", "");
		RewardHandlerTask.strings[constants[7]] = RewardHandlerTask.xorDecode("", "");
		RewardHandlerTask.strings[constants[0]] = RewardHandlerTask.decryptDes("", "");
		RewardHandlerTask.strings[constants[8]] = RewardHandlerTask.decrypt("", "");
		RewardHandlerTask.strings[constants[9]] = RewardHandlerTask.decryptDes("", "");
		RewardHandlerTask.strings[constants[12]] = RewardHandlerTask.xorDecode("", "");
		RewardHandlerTask.strings[constants[11]] = RewardHandlerTask.decrypt("", "");
		RewardHandlerTask.strings[constants[13]] = RewardHandlerTask.xorDecode("", "");
		RewardHandlerTask.strings[constants[14]] = RewardHandlerTask.decrypt("", "");
		RewardHandlerTask.strings[constants[15]] = RewardHandlerTask.decryptDes("", "");
		RewardHandlerTask.strings[constants[16]] = RewardHandlerTask.decryptDes("", "");
	}

	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	@Inject
	public RewardHandlerTask(final LorriRaPlugin plugin, final LorriRaConfig config) {
		this.itemNames[constants[1]] = RewardHandlerTask.strings[constants[1]];
		this.itemNames[constants[2]] = RewardHandlerTask.strings[constants[2]];
		this.itemNames[constants[3]] = RewardHandlerTask.strings[constants[3]];
		this.itemNames[constants[4]] = RewardHandlerTask.strings[constants[4]];
		this.itemNames[constants[5]] = RewardHandlerTask.strings[constants[5]];
		this.itemNames[constants[6]] = RewardHandlerTask.strings[constants[6]];
		this.itemNames[constants[7]] = RewardHandlerTask.strings[constants[7]];
		this.plugin = plugin;
		this.config = config;
	}

	// DES decryption keyed by the truncated digest of the key string
	private static String decryptDes(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), RewardHandlerTask.constants[8]), "DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(RewardHandlerTask.constants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean run() {
		if (isZero(this.config.bankXPTomes() ? 1 : 0) && isNonZero(Inventory.contains(this.itemNames) ? 1 : 0)) {
			final Item first = Inventory.getFirst(this.itemNames);
			if (isNotNull(first)) {
				first.interact(RewardHandlerTask.strings[constants[0]]);
				return RewardHandlerTask.constants[2] != 0;
			}
		}
		final String[] array = new String[RewardHandlerTask.constants[2]];
		array[RewardHandlerTask.constants[1]] = RewardHandlerTask.strings[constants[8]];
		if (isZero(Inventory.contains(array) ? 1 : 0)) {
			return RewardHandlerTask.constants[1] != 0;
		}
		final String[] array2 = new String[RewardHandlerTask.constants[2]];
		array2[RewardHandlerTask.constants[1]] = RewardHandlerTask.strings[constants[9]];
		final Item first2 = Inventory.getFirst(array2);
		if (isNotNull(first2)) {
			final Widget widget = Widgets.get(RewardHandlerTask.constants[10], RewardHandlerTask.constants[11]);
			if (isNotNull(widget) && isNonZero(widget.isVisible() ? 1 : 0)) {
				System.out.println(RewardHandlerTask.strings[constants[12]]);
				widget.interact(RewardHandlerTask.strings[constants[11]]);
				return RewardHandlerTask.constants[2] != 0;
			}
			final Widget rewardWidget = Widgets.get(RewardHandlerTask.constants[10], RewardHandlerTask.constants[7], this.config.reward().childIndex());
			if (isNotNull(rewardWidget)) {
				System.out.println(RewardHandlerTask.strings[constants[13]]);
				rewardWidget.interact(RewardHandlerTask.strings[constants[14]]);
				return RewardHandlerTask.constants[2] != 0;
			}
			System.out.println(RewardHandlerTask.strings[constants[15]]);
			first2.interact(RewardHandlerTask.strings[constants[16]]);
			return RewardHandlerTask.constants[2] != 0;
		} else {
			return RewardHandlerTask.constants[1] != 0;
		}
	}

	private static void initConstants() {
		(constants = new int[18])[0] = (111 + 72 - 30 + 37 ^ 84 + 145 - 73 + 29);
		RewardHandlerTask.constants[1] = ((0x41 ^ 0x18) & ~(0x43 ^ 0x1a));
		RewardHandlerTask.constants[2] = " ".length();
		RewardHandlerTask.constants[3] = "  ".length();
		RewardHandlerTask.constants[4] = "   ".length();
		RewardHandlerTask.constants[5] = (0x71 ^ 0x75);
		RewardHandlerTask.constants[6] = (0x2a ^ 0x2f);
		RewardHandlerTask.constants[7] = (0xba ^ 0x8e ^ (0xf6 ^ 0xc4));
		RewardHandlerTask.constants[8] = (112 + 22 - 10 + 14 ^ 105 + 62 - 96 + 59);
		RewardHandlerTask.constants[9] = (0x5a ^ 0x53);
		RewardHandlerTask.constants[10] = (-(~0x340 & 0x3fcd) & (~0x21 & 0x3dbf));
		RewardHandlerTask.constants[11] = (164 + 16 - 18 + 11 ^ 89 + 137 - 67 + 7);
		RewardHandlerTask.constants[12] = (0x20 ^ 0x4b ^ (0x2e ^ 0x4f));
		RewardHandlerTask.constants[13] = (0x5f ^ 0x7c ^ (0x9d ^ 0xb2));
		RewardHandlerTask.constants[14] = (161 + 127 - 283 + 178 ^ 3 + 153 - 96 + 126);
		RewardHandlerTask.constants[15] = (0x17 ^ 0x19);
		RewardHandlerTask.constants[16] = (0xbf ^ 0xb0);
		RewardHandlerTask.constants[17] = (0xa1 ^ 0xbe ^ (0x5e ^ 0x51));
	}

	// Decryption keyed by the full digest of the key string
	private static String decrypt(final String encoded, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher instance = Cipher.getInstance("");
			instance.init(RewardHandlerTask.constants[3], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// Base64-decodes, then XORs each char with the repeating key
	private static String xorDecode(String encoded, final String key) {
		encoded = new String(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = key.toCharArray();
		int n = RewardHandlerTask.constants[1];
		final char[] charArray2 = encoded.toCharArray();
		final int length = charArray2.length;
		int i = RewardHandlerTask.constants[1];
		while (isLessThan(i, length)) {
			sb.append((char) (charArray2[i] ^ charArray[n % charArray.length]));
			"".length();
			++n;
			++i;
			"".length();
			if (("   ".length() ^ (0x2d ^ 0x2a)) < -" ".length()) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

	private static boolean isNotNull(final Object o) {
		return o != null;
	}
}

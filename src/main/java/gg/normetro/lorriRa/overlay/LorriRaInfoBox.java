/*
 * Builds a bottom-left overlay panel that shows elapsed run time, the lap count with its hourly
 * rate, and a reward count with its hourly rate. A static block fills a table of integers and a
 * table of label and format strings once, when the class loads, and render reads both by index.
 * Each string comes from Base64 text, turned back either by a repeating-key XOR or by a cipher
 * keyed from a message digest. perHourRate turns any running total into a per-hour figure using
 * the plugin's start time.
 */
package gg.normetro.lorriRa.overlay;

import com.google.inject.Inject;

import lorrira.tasks.RewardTracker;
import lorrira.tasks.TomeType;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class LorriRaInfoBox extends OverlayPanel {

	private final LorriRaConfig config;
	private final RewardTracker rewardTracker;
	private final TaskManager taskManager;
	private final LorriRaPlugin plugin;

	static {
		// Runs once, before any instance exists, so both arrays are filled by the time render
		// first indexes them.
		initIntConstants();
		initDecodedStrings();
	}

	// DES key is the first 8 bytes of the digest of the key text
	private static String decryptWithDesKey(String ciphertext, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
			// DES takes an 8-byte key, so only the leading 8 digest bytes are kept.
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] encryptedBytes = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Key is the full digest of the key text
	private static String decryptWithDigestKey(String ciphertext, String key) {
		// On any exception this prints the trace and returns null, like the DES variant.
		try {
			MessageDigest md = MessageDigest.getInstance("");
			byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] encryptedBytes = Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	private static String decodeXor(String a, String b) {
		int constant0 = 0;
		// The input is Base64-decoded first, and the XOR then works on its UTF-8 characters, not
		// on raw bytes.
		a = new String(Base64.getDecoder().decode(a.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] key = b.toCharArray();
		int keyIndex = constant0;
		for (char c : a.toCharArray()) {
			// The key index wraps around, so a short key repeats over a longer text.
			decoded.append((char) (c ^ key[(keyIndex++) % key.length]));
		}
		return String.valueOf(decoded);
	}
	private static boolean referenceEquals(Object a, Object b) {
		return a == b;
	}
	private static boolean isNonZero(int val) {
		return val != 0;
	}
	private static boolean isZero(int val) {
		return val == 0;
	}

	private static String[] decodedStrings;

	private static void initDecodedStrings() {
		decodedStrings = new String[7];
		decodedStrings[0] = decodeXor("",
				"");
		decodedStrings[1] = decryptWithDigestKey("",
				"");
		decodedStrings[2] = decodeXor("",
				"");
		decodedStrings[3] = decodeXor("",
				"");
		decodedStrings[4] = decryptWithDesKey("",
				"");
		decodedStrings[5] = decryptWithDigestKey("",
				"");
		decodedStrings[6] = decryptWithDesKey("",
				"");
	}

    private static int[] intConstants;

    private static void initIntConstants() {
        intConstants = new int[14];
        int i = 0;
        intConstants[i++] = 10;
        intConstants[i++] = 0;
        intConstants[i++] = 193;
        intConstants[i++] = 20;
        intConstants[i++] = 1;
        intConstants[i++] = 2;
        intConstants[i++] = 3;
        intConstants[i++] = 1000;
        intConstants[i++] = 4;
        intConstants[i++] = 5;
        intConstants[i++] = 1375;
        intConstants[i++] = 6;
        intConstants[i++] = 7;
        intConstants[i++] = 8;
    }

	/**
	 * Gets the rate
	 *
	 * @param count count in some units
	 * @return units per hour
	 */
	public long perHourRate(int count) {
		// Rate is count times 3,600,000 ms divided by elapsed ms, truncated to int; for example,
		// 30 laps in 1,800,000 ms gives 60.
		Duration duration = Duration.between(plugin.getStarted(), Instant.now());

		// True only when some time has passed, which keeps the division off a zero duration; at
		// zero elapsed time the method returns 0.
		if (isZero(duration.isZero() ? 1 : 0)) {
			return ((int) ((double) count * Duration.ofHours(1L).toMillis() / duration.toMillis()));
		}

		return 0L;
	}

	@Inject
	private LorriRaInfoBox(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker) {
		this.plugin = plugin;
        this.taskManager = plugin.getManager();
		this.config = config;
		this.rewardTracker = rewardTracker;
		setPosition(OverlayPosition.BOTTOM_LEFT);
	}

	@Override
	public Dimension render(Graphics2D graphics) {
		// Returning null here draws nothing and adds no children this frame.
		if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) {
			return null;
		}

		// intConstants[0] is 10, so the panel gets 10 pixels of padding on every side.
		panelComponent.setBorder(new Rectangle(intConstants[0], intConstants[0], intConstants[0], intConstants[0]));

		String title = decodedStrings[intConstants[1]];
		panelComponent.getChildren().add(TitleComponent.builder()
				.color(ColorScheme.BRAND_ORANGE)
				.text(title)
				.build());
		// 193 plus 20 gives a preferred width of 213, with height intConstants[1], which is 0.
		int titleWidth = intConstants[2];
		panelComponent.setPreferredSize(new Dimension(titleWidth + intConstants[3],
				intConstants[1]));

		Duration duration = Duration.between(plugin.getStarted(), Instant.now());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(decodedStrings[intConstants[4]])
				.right(Time.format(duration))
				.build());

		// The hourly lap rate is truncated to int before it is formatted beside the raw lap count.
		int perHour = (int) perHourRate(plugin.getLaps());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(decodedStrings[intConstants[5]])
				.right(String.format(decodedStrings[intConstants[6]], plugin.getLaps(), perHour))
				.build());

		// Identity comparison works here because enum constants are singletons.
		if (referenceEquals(config.reward(), TomeType.XP_TOME)) {
			// The cast applies to the product before the division by 1000, so 40 rewards per hour
			// gives 40 × 1375 / 1000 = 55.
			perHour = (int) (perHourRate(rewardTracker.getRewardCount()) * 1375L) / intConstants[7];
			panelComponent.getChildren().add(LineComponent.builder()
					.left(decodedStrings[intConstants[8]])
					.right(String.format(decodedStrings[intConstants[9]],
							rewardTracker.getRewardCount()
									* intConstants[10] / intConstants[7],
							perHour))
					.build());
		} else {
			// For other reward types the count and its rate are shown unscaled, under the label
			// the config's reward type supplies.
			perHour = (int) perHourRate(rewardTracker.getRewardCount());
			panelComponent.getChildren().add(LineComponent.builder()
					.left(config.reward().getLabel())
					.right(String.format(decodedStrings[intConstants[11]],
							rewardTracker.getRewardCount(), perHour))
					.build());
		}


		// The parent class lays out and paints the title and lines added above and returns the
		// panel size.
		return super.render(graphics);
	}
}

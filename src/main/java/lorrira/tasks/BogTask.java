/*
 * Guides the player across a bog one step per handleEvent call. A call stops early on certain
 * dialog text, with no local player or with no nearest object. Within 5 tiles of that object it
 * clears the stored route and interacts with the object; otherwise it steps along the route kept
 * in the bogTiles field. With no route stored it collects matching tiles, and once there are at
 * least 50 it maps them onto a 10x10 grid, passes that to PuzzleSolver.solve, turns the solved
 * grid into an ordered tile list and may reverse it. The static block fills the numbers table
 * before the strings table that handleEvent and buildPath read.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handling bog")
public class BogTask extends LorriRaTask {
    /**
     * Route kept between calls; empty means none is planned yet.
     */
    private List<TileObject> bogTiles = new ArrayDeque<>();

    @Inject
    protected BogTask(LorriRaPlugin plugin) {
        super(plugin, new int[]{7});
    }

    @Override
    public boolean handleEvent() {
        if (Dialog.isOpen()) {
            String text = Dialog.getText();
            if (text.length() > 0) {
                // Returns false without moving when the dialog text holds any of three looked-up
                // strings.
                if (text.contains(strings[0]) || text.contains(strings[1]) || text.contains(strings[2])) {
                    return false;
                }
            }
        }
        Player local = Players.getLocal();
        if (local == null) {
            return false;
        }
        TileObject nearestObject = getNearestObject();
        if (nearestObject == null) {
            return false;
        }
        if (local.distanceTo(nearestObject) <= 5) {
            // Clearing the route makes a fresh one get built on a later call.
            bogTiles.clear();
            nearestObject.interact(strings[3]);
            return true;
        }

        if (!bogTiles.isEmpty()) {
            TileObject nextTile = findNextTile(bogTiles);
            if (nextTile != null) {
                nextTile.interact(strings[4]);
                return true;
            }
        }

        if (bogTiles.isEmpty()) {
            // This local list shadows the field; the field is replaced only by the buildPath
            // result below.
            List<TileObject> bogTiles = TileObjects.getAll(t -> t.getName().equals(strings[6]) && t.hasAction(strings[7]));
            // Sorting fixes list order, and both toGrid and buildPath rely on list index as grid
            // position.
            bogTiles.sort(new TileObjectComparator(this));
            // With fewer than 50 tiles the route stays empty and the next call tries again.
            if (bogTiles.size() >= 50) {
                this.bogTiles = buildPath(PuzzleSolver.solve(toGrid(bogTiles)), bogTiles);
                // The route is reversed when the nearest object's world Y is greater than the
                // player's.
                if (nearestObject.getWorldY() > Players.getLocal().getWorldY()) {
                    Collections.reverse(this.bogTiles);
                }
            }
        }
        // Also reached right after a route is built; its first step is taken on a later call.
        return false;
    }

    public int[][] toGrid(List<TileObject> bogTiles) {
        int[][] grid = new int[10][10];
        for (int i = 0; i < bogTiles.size(); i++) {
            TileObject tile = bogTiles.get(i);
            if (tile != null && tile.getId() == 13838) {
                // List index i goes to row i / 10 + 1 and column i % 10, so index 23 lands at
                // grid[3][3]; only tiles with id 13838 are marked.
                grid[i / 10 + 1][i % 10] = 1;
            }
        }

        // The first and seventh row are always set
        for (int i = 0; i < grid[0].length; i++) {
            grid[0][i] = 1;
            grid[6][i] = 1;
        }

        // So is the last column of the bottom three rows
        for (int i = 0; i < 3; i++) {
            grid[i + 7][9] = 1;
        }
        return grid;
    }

    /**
     * Positions are encoded as row * 10 + col, so 23 means row 2, column 3.
     */
    public List<TileObject> buildPath(int[][] grid, List<TileObject> bogTiles) {
        List<Integer> path = new ArrayList<>();

        // Stays 0 and adds nothing when row 0 of the solved grid has no 1.
        int pos = 0;
        for (int i = 0; i < grid[0].length; i++) {
            if (grid[0][i] == 1) {
                pos = i;
                path.add(pos);
                break;
            }
        }

        // The walk ends once a position in row 4 or below is reached, that is pos of 40 or more.
        while (pos < 40) {
            int row = pos / 10;
            int col = pos % 10;

            // Moves are tried in the order down, up, left, right, each only to a 1 cell not yet on
            // the path; moving down is allowed only while row + 1 < 5.
            if (row + 1 < 5 && grid[row + 1][col] == 1 && !path.contains((row + 1) * 10 + col)) {
                // move down
                pos = (row + 1) * 10 + col;
                path.add(pos);
            } else if (row - 1 >= 0 && grid[row - 1][col] == 1 && !path.contains((row - 1) * 10 + col)) {
                // move up
                pos = (row - 1) * 10 + col;
                path.add(pos);
            } else if (col - 1 >= 0 && grid[row][col - 1] == 1 && !path.contains(row * 10 + col - 1)) {
                // move left
                pos = row * 10 + col - 1;
                path.add(pos);
            } else if (col + 1 < 10 && grid[row][col + 1] == 1 && !path.contains(row * 10 + col + 1)) {
                // move right
                pos = row * 10 + col + 1;
                path.add(pos);
            }
        }

        List<TileObject> bogTilePath = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            // Each position is used directly as an index into the sorted bogTiles list.
            bogTilePath.add(bogTiles.get(path.get(i)));
        }
        System.out.println(strings[5]);
        return bogTilePath;
    }

    /**
     * Returns the tile after the one the player stands on; if the player is on no tile or on the
     * last one, it returns the first tile.
     */
    public TileObject findNextTile(List<TileObject> bogTiles) {
        for (int i = 0; i < bogTiles.size(); i++) {
            TileObject bogTile = bogTiles.get(i);
            if (bogTile != null && bogTile.getWorldLocation().equals(Players.getLocal().getWorldLocation())) {
                if (i + 1 < bogTiles.size()) {
                    return bogTiles.get(i + 1);
                }
            }
        }

        return bogTiles.get(0);
    }

    private static String[] strings;
    private static int[] numbers;
    private static void initStrings() {
        // The array is sized by numbers[13] and filled at indices taken from numbers, using two
        // decoders.
        strings = new String[numbers[13]];
    
        strings[numbers[1]] = decodeString("", "");
        strings[numbers[0]] = decrypt("", "");
        strings[numbers[3]] = decodeString("", "");
        strings[numbers[5]] = decodeString("", "");
        strings[numbers[6]] = decodeString("", "");
        strings[numbers[4]] = decodeString("", "");
        strings[numbers[10]] = decrypt("", "");
        strings[numbers[2]] = decodeString("", "");
    }
    private static void initNumbers() {
        numbers = new int[14];
        numbers[0] = " ".length();
        numbers[1] = (0x33 ^ 0x6D ^ (0x23 ^ 0x37)) & (97 + 120 - 38 + 24 ^ 24 + 40 - 38 + 103 ^ -" ".length());
        numbers[2] = 0x77 ^ 0x70;
        numbers[3] = "  ".length();
        numbers[4] = 0x6D ^ 0x68;
        numbers[5] = "   ".length();
        numbers[6] = 0x64 ^ 0x10 ^ (0x11 ^ 0x61);
        numbers[7] = 0x37 ^ 5;
        numbers[8] = 0x49 ^ 0x29 ^ (0xC4 ^ 0xAE);
        numbers[9] = ~0x41D1 & 0x77DF;
        numbers[10] = 0x9E ^ 0x98;
        numbers[11] = 0x44 ^ 0x4D;
        numbers[12] = 0x7A ^ 0x52;
        numbers[13] = 0x6F ^ 0x67;
    }
    /**
     * Same scheme as in BankTomesTask: hashed key truncated to numbers[13] bytes, DES in mode
     * numbers[3], Base64 input, null on any exception.
     */
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), numbers[13]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Base64-decodes the input, then XORs each char with the key's chars in turn, wrapping around
     * the key, with both indices starting at numbers[1].
     */
    private static String decodeString(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = numbers[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = numbers[1];
        while (lessThan(i, length)) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(builder);
    }
    static {
        // Numbers must come first because initStrings and the decoders read them.
        initNumbers();

        initStrings();
    }
    private static boolean lessThan(int left, int right) {
        return left < right;
    }
}

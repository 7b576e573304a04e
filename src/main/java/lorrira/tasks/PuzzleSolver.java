package lorrira.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Finds a path of 1-tiles through a 10 by 10 grid, from [0][0] to [9][9], by depth-first search.
 */
public class PuzzleSolver
{
    /**
     * Side of the square search grid. The static block sets it from constants[1], which is 10.
     */
    static final int gridSize;

    private static int[] constants;

    private static String[] strings;

    private static boolean isNonZero(int i)
    {
        return i != 0;
    }

    private static boolean isNonNegative(int i)
    {
        return i >= 0;
    }

    private static boolean isZero(int i)
    {
        return i == 0;
    }

    private static boolean isLess(int i, int j)
    {
        return i < j;
    }

    private static boolean isEqual(int i, int j)
    {
        return i == j;
    }

    /**
     * The grid must be at least 10 by 10, because bounds are checked against 10 and not against
     * grid.length. If no path exists, this prints the first string and returns a 5 by 10 grid of
     * zeros. Otherwise it returns rows 1 to 5 of the path.
     */
    public static int[][] solve(int[][] grid)
    {
        int[][] path = new int[gridSize][gridSize];
        int[][] visited = new int[gridSize][gridSize];
        if (isZero(findPath(grid, constants[4], constants[4], path, visited) ? 1 : 0))
        {
            System.out.print(strings[constants[4]]);
            return new int[constants[0]][constants[1]];
        }
        return trimFirstRow(path);
    }


    /**
     * Reaching [9][9] on a 1-tile ends the search before canStep runs, so the goal tile needs no
     * unvisited check. Neighbours are tried in this order: right (col + 1), below (row + 1),
     * above (row - 1), left (col - 1).
     */
    public static boolean findPath(int[][] grid, int row, int col, int[][] path, int[][] visited)
    {
        if (isEqual(row, constants[5]) && isEqual(col, constants[5]) && isEqual(grid[row][col], constants[2]))
        {
            // Add end tile to path
            path[row][col] = constants[2];
            return (constants[2] != 0);
        }

        if (isNonZero(canStep(grid, row, col, visited) ? 1 : 0))
        {
            // Add current tile to path
            path[row][col] = constants[2];
            // Mark current tile as visited
            visited[row][col] = constants[2];

            // Try path on right
            if (isNonZero(findPath(grid, row, col + constants[2], path, visited)
                    ? 1 : 0))
            {
                return (constants[2] != 0);
            }

            // Try path below
            if (isNonZero(findPath(grid, row + constants[2], col, path, visited)
                    ? 1 : 0))
            {
                return (constants[2] != 0);
            }

            // Try path above
            if (isNonZero(findPath(grid, row - constants[2], col, path, visited)
                    ? 1 : 0))
            {
                return (constants[2] != 0);
            }

            // Try path on left
            if (isNonZero(findPath(grid, row, col - constants[2], path, visited)
                    ? 1 : 0))
            {
                return (constants[2] != 0);
            }

            // No valid path, set current tile to 0
            path[row][col] = constants[4];
            return (constants[4] != 0);
        }
        return (constants[4] != 0);
    }

    public static boolean canStep(int[][] grid, int row, int col, int[][] visited)
    {
        // The tile must be inside the grid, have the value 1 and not be visited yet
        int n;
        // The bounds checks come first so that the grid and visited lookups never index out of
        // range.
        if (isNonNegative(row) && isLess(row, constants[1]) && isNonNegative(col)
                && isLess(col, constants[1]) && isEqual(grid[row][col], constants[2]) && isZero(visited[row][col]))
        {
            n = constants[2];
        }
        else
        {
            n = constants[4];
        }
        return (n & 1) != 0;
    }

    // Copies rows 1 to 5 of the grid into a new grid of five rows
    public static int[][] trimFirstRow(int[][] grid)
    {
        int[][] dupe = new int[constants[0]][constants[1]];
        int n = constants[2];
        // Runs for n = 1 to 5, so row 0 and rows 6 to 9 are dropped along with any path tiles on
        // them. Each row's ten values are copied, so the result shares no row arrays with the
        // input.
        while (isLess(n, constants[3]))
        {
            // Copy grid[n] into dupe[n - constants[2]]
            System.arraycopy(grid[n], constants[4], dupe[n - constants[2]], constants[4], constants[1]);
            ++n;
        }
        return dupe;
    }

    /**
     * Index 2 holds 1 and index 4 holds 0. They serve as true and false, step size and start
     * index.
     */
    private static void initConstants()
    {
        PuzzleSolver.constants = new int[7];
        PuzzleSolver.constants[0] = 5;
        PuzzleSolver.constants[1] = 10;
        PuzzleSolver.constants[2] = " ".length();
        PuzzleSolver.constants[3] = 1 + 4 + 0 + 1;
        PuzzleSolver.constants[4] = 0;
        PuzzleSolver.constants[5] = 9;
        PuzzleSolver.constants[6] = "  ".length();
    }

    private static void initStrings()
    {
        PuzzleSolver.strings = new String[PuzzleSolver.constants[2]];
        PuzzleSolver.strings[PuzzleSolver.constants[4]] = decryptString("MHR5NAIfLJdhbqXCqeJ4FazHL+2WNExj", "bhjQb");
    }

    // Blowfish-decrypts a Base64 string with the MD5 digest of the key
    private static String decryptString(String str, String key)
    {
        try
        {
            // The 16-byte MD5 digest of the UTF-8 key becomes the Blowfish key.
            byte[] array = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(array, "Blowfish");
            Cipher instance = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(PuzzleSolver.constants[6], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    static
    {
        // Constants must be set first, because both the string setup and gridSize read them.
        PuzzleSolver.initConstants();
        PuzzleSolver.initStrings();
        gridSize = PuzzleSolver.constants[1];
    }
}

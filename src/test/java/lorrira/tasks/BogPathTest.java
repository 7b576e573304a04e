/*
 * Checks the bog crossing. BogTask turns the sorted tile objects into a grid, PuzzleSolver.solve
 * marks the safe way through that grid, and buildPath maps the marked cells back to tiles in
 * walking order. A second test gives the solver a grid with no way across.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.normetro.lorriRa.TestGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class BogPathTest {
    /**
     * Object id of a safe bog tile; every other tile gets SAFE - 1.
     */
    private static final int SAFE = 13838;
    private static final int X = 3470;
    private static final int Y = 3250;

    private static WorldPoint at(int row, int col) {
        // Row counts southward (down in y) and col eastward, so at(1, 3) is (3473, 3249).
        return new WorldPoint(X + col, Y - row, 0);
    }

    @Test
    void findsTheOneSafeWayAcrossTheBogInWalkingOrder() throws Exception {
        // The safe way, row by row from the top, and a dead end off it at row 1
        List<WorldPoint> way = List.of(at(0, 2), at(1, 2), at(1, 3), at(1, 4), at(2, 4), at(3, 4), at(4, 4));
        Set<WorldPoint> safe = new HashSet<>(way);
        // This branch off row 1 is safe but leads nowhere, so the path must leave it out.
        safe.add(at(1, 5));
        safe.add(at(1, 6));

        List<TileObject> tiles = new ArrayList<>();
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 10; col++) {
                tiles.add(new TileObject(safe.contains(at(row, col)) ? SAFE : SAFE - 1, "Bog", at(row, col), "Step"));
            }
        }
        // A fixed seed gives the same shuffle every run. Tile order therefore comes from
        // TileObjectComparator, not from the order the tiles were added.
        Collections.shuffle(tiles, new Random(7));

        BogTask task = new TestGame().start("claimBankTomes=true").injector.getInstance(BogTask.class);
        tiles.sort(new TileObjectComparator(task));
        // The 5 × 10 tiles go through toGrid, the solver and buildPath. The result must be exactly
        // the seven tiles of the way, top to bottom.
        List<TileObject> path = task.buildPath(PuzzleSolver.solve(task.toGrid(tiles)), tiles);

        assertEquals(way, path.stream().map(TileObject::getWorldLocation).collect(Collectors.toList()));
    }

    @Test
    void solverReturnsAnEmptyPathWhenNoWayExists() {
        // Only the top and bottom rows are marked, with nothing between them, so no way exists.
        int[][] grid = new int[10][10];
        for (int col = 0; col < 10; col++) {
            grid[0][col] = 1;
            grid[9][col] = 1;
        }

        int[][] path = PuzzleSolver.solve(grid);

        // The answer has 5 rows of 10 even for this 10-row grid, and every cell is zero when there
        // is no way.
        assertEquals(5, path.length);
        for (int[] row : path) {
            assertArrayEquals(new int[10], row);
        }
    }
}

/*
 * Orders tile objects by their world position, with higher world Y coming first and world X
 * breaking ties within a row, for the owning bog task to use when sorting.
 */
package lorrira.tasks;

import java.util.Comparator;

import net.runelite.api.TileObject;

public class TileObjectComparator implements Comparator {
    private static int[] multiplier;
    final BogTask owner;
    @Override
    public int compare(Object value1, Object value2) {
        return compareByPosition((TileObject) value1, (TileObject) value2);
    }
    // Ranks objects by a weighted key of world Y (descending) and world X (ascending).
    public int compareByPosition(TileObject tileObject1, TileObject tileObject2){
        // With multiplier 10, the object at (x=5, y=3) gets key -25 and the one at (x=2, y=4) gets
        // key -38, so the second one sorts first.
        return Integer.valueOf(-tileObject1.getWorldY()*multiplier[0]+ tileObject1.getWorldX()).compareTo(Integer.valueOf(-tileObject2.getWorldY()*multiplier[0]+ tileObject2.getWorldX()));
    }

    public TileObjectComparator(BogTask owner) {
        this.owner = owner;
    }
    static {
        initConstants();
    }
    private static void initConstants(){
        multiplier = new int[1];
        multiplier[0] = 26 ^ 16;
    }
}

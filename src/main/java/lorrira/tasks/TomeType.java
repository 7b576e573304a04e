/*
 * Each reward pairs a list of item ids with a child index. The reward tracker sums added inventory
 * stacks whose id is in the chosen list, so ORES counts stacks of both its ids. Stacks of other
 * ids and removals leave the count alone.
 */
package lorrira.tasks;

import java.util.List;

/**
 * The reward claimed at the end of a trek: the overlay's label, the item ids that count as it,
 * and its child index in the reward widget.
 */
public enum TomeType {
    XP_TOME("XP tomes", new RewardIdListSeven(), 0),
    BOW_STRINGS("Bow strings", new RewardIdList1778(), 1),
    SILVER_BARS("Silver bars", new RewardIdList2356(), 2),
    RAW_LOBSTERS("Raw lobsters", new RewardIdList378(), 3),
    WATERMELON_SEEDS("Watermelon seeds", new RewardIdList5321(), 4),
    PURE_ESSENCE("Pure essence", new RewardIdList7937(), 5),
    ORES("Coal and iron ore", new RewardIdPairList(), 6);

    private final String label;

    /**
     * getItemIds returns this list object itself, so every caller shares the same list.
     */
    private final List<Integer> itemIds;

    private final int childIndex;

    TomeType(String label, List<Integer> itemIds, int childIndex) {
        this.label = label;
        this.itemIds = itemIds;
        this.childIndex = childIndex;
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getItemIds() {
        return itemIds;
    }

    public int childIndex() {
        return childIndex;
    }
}

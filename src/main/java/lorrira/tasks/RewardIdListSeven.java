/*
 * Builds a list of Integer that each new instance fills with seven ids, copied in a fixed order
 * from a static array built when the class loads.
 */
package lorrira.tasks;

import java.util.ArrayList;

class RewardIdListSeven extends ArrayList<Integer>
{
    private static int[] ids;


    /**
     * Adds the ids in array order, so a new list reads 7782, 7791, 7785, 7794, 7779, 7788, 7797
     * rather than sorted.
     */
    RewardIdListSeven()
    {
        this.add(RewardIdListSeven.ids[0]);
        this.add(RewardIdListSeven.ids[1]);
        this.add(RewardIdListSeven.ids[2]);
        this.add(RewardIdListSeven.ids[3]);
        this.add(RewardIdListSeven.ids[4]);
        this.add(RewardIdListSeven.ids[5]);
        this.add(RewardIdListSeven.ids[6]);
    }

    private static void initIds()
    {
        RewardIdListSeven.ids = new int[7];
        RewardIdListSeven.ids[0] = 7782;
        RewardIdListSeven.ids[1] = 7791;
        RewardIdListSeven.ids[2] = 7785;
        RewardIdListSeven.ids[3] = 7794;
        RewardIdListSeven.ids[4] = 7779;
        RewardIdListSeven.ids[5] = 7788;
        RewardIdListSeven.ids[6] = 7797;
    }

    static
    {
        initIds();
    }
}

/*
 * Builds a list of Integer holding two ids, 454 then 441, which the constructor adds from a static
 * array filled at class load.
 */
package lorrira.tasks;

import java.util.ArrayList;

class RewardIdPairList extends ArrayList<Integer>
{
    private static int[] ids;

    RewardIdPairList()
    {
        this.add(RewardIdPairList.ids[0]);
        this.add(RewardIdPairList.ids[1]);
    }

    private static void initIds()
    {
        RewardIdPairList.ids = new int[2];
        RewardIdPairList.ids[0] = 454;
        RewardIdPairList.ids[1] = 441;
    }

    static
    {
        initIds();
    }
}

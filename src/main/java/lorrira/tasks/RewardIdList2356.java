/*
 * Builds a list of Integer whose constructor adds one element, 2356, read from a static array
 * filled at class load.
 */
package lorrira.tasks;

import java.util.ArrayList;

class RewardIdList2356 extends ArrayList<Integer>
{
    private static int[] ids;


    RewardIdList2356()
    {
        this.add(RewardIdList2356.ids[0]);
    }

    private static void initIds()
    {
        RewardIdList2356.ids = new int[1];
        RewardIdList2356.ids[0] = 2356;
    }

    static
    {
        initIds();
    }
}

/*
 * Builds a list of Integer whose constructor adds one element, 7937, read from a static array
 * filled at class load.
 */
package lorrira.tasks;

import java.util.ArrayList;

class RewardIdList7937 extends ArrayList<Integer>
{
    private static int[] ids;

    private static void initIds()
    {
        RewardIdList7937.ids = new int[1];
        RewardIdList7937.ids[0] = 7937;
    }

    RewardIdList7937()
    {
        this.add(RewardIdList7937.ids[0]);
    }

    static
    {
        initIds();
    }
}

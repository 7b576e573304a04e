/*
 * Builds a list of Integer whose constructor adds one element, 5321, read from a static array
 * filled at class load.
 */
package lorrira.tasks;

import java.util.ArrayList;

class RewardIdList5321 extends ArrayList<Integer>
{
    private static int[] ids;

    private static void initIds()
    {
        RewardIdList5321.ids = new int[1];
        RewardIdList5321.ids[0] = 5321;
    }

    RewardIdList5321()
    {
        this.add(RewardIdList5321.ids[0]);
    }

    static
    {
        initIds();
    }
}

/*
 * Builds a list of Integer whose constructor adds one element, 378, read from a static array
 * filled at class load.
 */
package lorrira.tasks;

import java.util.ArrayList;

class RewardIdList378 extends ArrayList<Integer>
{
    private static int[] ids;


    RewardIdList378()
    {
        this.add(RewardIdList378.ids[0]);
    }

    private static void initIds()
    {
        RewardIdList378.ids = new int[1];
        RewardIdList378.ids[0] = 378;
    }

    static
    {
        initIds();
    }
}

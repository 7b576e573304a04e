/*
 * Builds a list of Integer whose constructor adds one element, 1778, read from a static array
 * filled at class load.
 */
package lorrira.tasks;

import java.util.ArrayList;

class RewardIdList1778 extends ArrayList<Integer>
{
    private static int[] ids;


    RewardIdList1778()
    {
        this.add(RewardIdList1778.ids[0]);
    }

    private static void initIds()
    {
        RewardIdList1778.ids = new int[1];
        RewardIdList1778.ids[0] = 1778;
    }

    static
    {
        initIds();
    }
}

package com.uc.platform.framework.booter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Booter task sorter.
 */
public final class TaskSorter {

    private static Comparator<BooterTask> sTaskComparator = new Comparator<BooterTask>() {
        @Override
        public int compare(BooterTask o1, BooterTask o2) {
            // Sorts by threadPriority in ascending order, so a lower value is dispatched first.
            return o1.threadPriority - o2.threadPriority;
        }
    };

    /**
     * Applies priority attribute to sort tasks.
     *
     * @param tasks The task list.
     */
    public static void sortByPriority(List<BooterTask> tasks) {
        // Empty and single-element lists are left unchanged. Collections.sort is stable, so tasks
        // with equal priority keep their ready order.
        if (tasks.size() <= 1) {
            return;
        }
        Collections.sort(tasks, sTaskComparator);
    }

}

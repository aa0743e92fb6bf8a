// Stand-in for the Bukkit API's BukkitScheduler: repeating tasks, run by the server as its ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = Math.max(period, 1);
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private long currentTick = 0;
    private int lastId = 0;

    /** Runs the task after delay ticks, then every period ticks; returns its id, above 0. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // The plugin is neither checked nor kept; Bukkit throws for a plugin that is not enabled.
        tasks.put(++lastId, new Task(task, currentTick + delay, period));
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** Runs the tasks due at this tick, then moves on to the next. */
    public void tick() {
        for (Task task : new ArrayList<Task>(tasks.values())) {
            if (task.next <= currentTick) {
                task.next += task.period;
                task.runnable.run();
            }
        }
        currentTick++;
    }
}
